/*
 * Binds the dialog_stacked_options_button_item layout, whose root is itself a TextView, so bind
 * performs no child lookups and both fields refer to that same view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class DialogStackedOptionsButtonItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Always the same object as rootView, since bind passes the root twice.
   */
  @NonNull
  public final TextView actionTextView;

  public DialogStackedOptionsButtonItemBinding(@NonNull TextView rootView,
      @NonNull TextView actionTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStackedOptionsButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStackedOptionsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_stacked_options_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStackedOptionsButtonItemBinding bind(@NonNull View rootView) {
    // A null root fails here, before the cast, with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is not a TextView; this binding builds no
    // resource-name message.
    TextView textView = (TextView) rootView;

    return new DialogStackedOptionsButtonItemBinding((TextView) rootView, textView);
  }
}
