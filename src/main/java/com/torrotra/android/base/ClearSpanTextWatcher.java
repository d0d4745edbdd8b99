/*
 * Text watcher that strips spans of one class from the edited text, one edit after they are first
 * seen, and hides the profanity violation view when it does. The pendingClear flag carries this
 * state between calls, and reset removes the spans at once.
 */
package com.torrotra.android.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torrotra.android.views.layout.ProfanityViolationView;

public class ClearSpanTextWatcher<T> implements TextWatcher {
  public Class<T> spanType;
  public ProfanityViolationView violationView;
  public boolean pendingClear = false;

  public ClearSpanTextWatcher(Class<T> spanType, ProfanityViolationView violationView) {
    super();
    this.spanType = spanType;
    this.violationView = violationView;
  }

  /**
   * Example: after an edit, two spans of the type exist, so pendingClear becomes true and nothing
   * is removed; on the next edit both are removed, the view is hidden and the flag is reset.
   */
  @Override
  public void afterTextChanged(Editable s) {
    T[] spans = s.getSpans(0, s.length(), spanType);
    if (pendingClear) {
      for (T span: spans) {
        s.removeSpan(span);
      }
      if (violationView != null) {
        violationView.hide();
      }
      pendingClear = false;
    }
    else {
      pendingClear = (spans.length > 0);
    }
  }

  /**
   * Unlike the delayed path, this leaves violationView as it is.
   */
  public void reset(EditText et) {
    Editable s = et.getText();
    T[] spans = s.getSpans(0, s.length(), spanType);
    for (T span: spans) {
      s.removeSpan(span);
    }
    pendingClear = false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    return;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    return;
  }
}
