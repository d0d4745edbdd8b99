/*
 * Typed holder for the change-password screen: a ScrollView root holding old and new password
 * fields with their layouts, a requirements view and a loading update button. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and then hand the inflated
 * view to bind. bind looks up each child by ID and builds the binding only when all six are found.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.modules.ui.password.LoadingButton;
import com.torrotra.modules.ui.password.PasswordRequirementsView;
import com.torrotra.modules.ui.password.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextInputEditText changePasswordNewPasswordInputEditText;

  @NonNull
  public final TextInputLayout changePasswordNewPasswordInputLayout;

  @NonNull
  public final TextInputEditText changePasswordOldPasswordInputEditText;

  @NonNull
  public final TextInputLayout changePasswordOldPasswordInputLayout;

  @NonNull
  public final PasswordRequirementsView changePasswordRequirementsView;

  @NonNull
  public final LoadingButton changePasswordUpdateButton;

  public FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText changePasswordNewPasswordInputEditText,
      @NonNull TextInputLayout changePasswordNewPasswordInputLayout,
      @NonNull TextInputEditText changePasswordOldPasswordInputEditText,
      @NonNull TextInputLayout changePasswordOldPasswordInputLayout,
      @NonNull PasswordRequirementsView changePasswordRequirementsView,
      @NonNull LoadingButton changePasswordUpdateButton) {
    this.rootView = rootView;
    this.changePasswordNewPasswordInputEditText = changePasswordNewPasswordInputEditText;
    this.changePasswordNewPasswordInputLayout = changePasswordNewPasswordInputLayout;
    this.changePasswordOldPasswordInputEditText = changePasswordOldPasswordInputEditText;
    this.changePasswordOldPasswordInputLayout = changePasswordOldPasswordInputLayout;
    this.changePasswordRequirementsView = changePasswordRequirementsView;
    this.changePasswordUpdateButton = changePasswordUpdateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until something else gives the root its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself. A given
    // parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of this block
    // with id naming the first missing view. The order is new edit text, new layout, old edit
    // text, old layout, requirements view, then button.
    missingId: {
      id = R.id.change_password_new_password_input_edit_text;
      TextInputEditText changePasswordNewPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.change_password_new_password_input_layout;
      TextInputLayout changePasswordNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.change_password_old_password_input_edit_text;
      TextInputEditText changePasswordOldPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.change_password_old_password_input_layout;
      TextInputLayout changePasswordOldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.change_password_requirements_view;
      PasswordRequirementsView changePasswordRequirementsView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementsView == null) {
        break missingId;
      }

      id = R.id.change_password_update_button;
      LoadingButton changePasswordUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordUpdateButton == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; any other root type fails here with
      // ClassCastException, even when all six children were found.
      return new FragmentChangePasswordBinding((ScrollView) rootView, changePasswordNewPasswordInputEditText,
          changePasswordNewPasswordInputLayout, changePasswordOldPasswordInputEditText,
          changePasswordOldPasswordInputLayout, changePasswordRequirementsView, changePasswordUpdateButton);
    }
    // Reached only through a break; the message carries the full resource name of the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
