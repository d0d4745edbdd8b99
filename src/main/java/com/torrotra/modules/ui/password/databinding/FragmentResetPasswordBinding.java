/*
 * Typed holder for the reset-password screen: a ConstraintLayout root with a footer text, one
 * new-password field and its layout, a requirements view and a loading update button. inflate
 * always produces a detached view, adds it to parent only on request, and passes it to bind. bind
 * collects the five children by ID in a fixed order and stops at the first one missing. Unlike the
 * change-password binding, there is no old-password field.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.modules.ui.password.LoadingButton;
import com.torrotra.modules.ui.password.PasswordRequirementsView;
import com.torrotra.modules.ui.password.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView resetPasswordFooterTextView;

  @NonNull
  public final TextInputEditText resetPasswordNewPasswordInputEditText;

  @NonNull
  public final TextInputLayout resetPasswordNewPasswordInputLayout;

  @NonNull
  public final PasswordRequirementsView resetPasswordRequirementsView;

  @NonNull
  public final LoadingButton resetPasswordUpdateButton;

  public FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resetPasswordFooterTextView,
      @NonNull TextInputEditText resetPasswordNewPasswordInputEditText,
      @NonNull TextInputLayout resetPasswordNewPasswordInputLayout,
      @NonNull PasswordRequirementsView resetPasswordRequirementsView,
      @NonNull LoadingButton resetPasswordUpdateButton) {
    this.rootView = rootView;
    this.resetPasswordFooterTextView = resetPasswordFooterTextView;
    this.resetPasswordNewPasswordInputEditText = resetPasswordNewPasswordInputEditText;
    this.resetPasswordNewPasswordInputLayout = resetPasswordNewPasswordInputLayout;
    this.resetPasswordRequirementsView = resetPasswordRequirementsView;
    this.resetPasswordUpdateButton = resetPasswordUpdateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; the caller attaches getRoot itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. A non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, so the flag needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // If, say, the footer is present but the new-password edit text is missing, the break leaves
    // id at reset_password_new_password_input_edit_text, and later IDs are never looked up.
    missingId: {
      id = R.id.reset_password_footer_text_view;
      TextView resetPasswordFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordFooterTextView == null) {
        break missingId;
      }

      id = R.id.reset_password_new_password_input_edit_text;
      TextInputEditText resetPasswordNewPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNewPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.reset_password_new_password_input_layout;
      TextInputLayout resetPasswordNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.reset_password_requirements_view;
      PasswordRequirementsView resetPasswordRequirementsView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordRequirementsView == null) {
        break missingId;
      }

      id = R.id.reset_password_update_button;
      LoadingButton resetPasswordUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordUpdateButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only a root of that type and fails
      // with ClassCastException otherwise.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, resetPasswordFooterTextView,
          resetPasswordNewPasswordInputEditText, resetPasswordNewPasswordInputLayout, resetPasswordRequirementsView,
          resetPasswordUpdateButton);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
