/*
 * Shares one focus listener among three unrelated targets, with kind fixed by the constructor that
 * ran. The search view form shows the keyboard on gaining focus. The header holder form recolors
 * the focused EditText's underline. The key-codes edit text form moves the cursor to the end on
 * gaining focus.
 */
package com.torrotra.android.search;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.signals.create.CreateSignalFragment;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(GlobalSearchView searchView) {
        super();
        this.kind = 0;
        this.target = searchView;
    }

    public FocusChangeHandler(CreateSignalFragment.CreateSignalHeaderViewHolder holder) {
        super();
        this.kind = 1;
        this.target = holder;
    }

    public FocusChangeHandler(IKeyCodesEditText editText) {
        super();
        this.kind = 2;
        this.target = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus does anything here; losing focus leaves the keyboard as it is.
        if (kind == 0) {
            if (hasFocus) {
                AndroidUtils.showKeyboard(view);
            }
        }
        else if (kind == 1) {
            // Tint the underline with the primary color while the field has focus
            EditText editText = (EditText) view;
            // The View passed to the callback is recolored, not target, so this form works only
            // when the listener is attached to an EditText.
            int colorRes = hasFocus ? R.color.colorPrimary : R.color.underline_gray;
            editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
        }
        else {
            IEditTextFinalMethods editText = (IKeyCodesEditText) target;
            if (hasFocus) {
                // A selection at length() puts the cursor after the last character, for example at
                // position 5 for five characters, with nothing selected.
                editText.setSelection(editText.length());
            }
        }
    }
}
