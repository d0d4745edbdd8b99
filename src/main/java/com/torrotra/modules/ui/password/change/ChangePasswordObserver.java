/*
 * Observer that routes values from two LiveData streams into ChangePasswordFragment's views, with
 * the stream chosen by the type passed at construction. For type 0, each value is an Integer
 * strength handed to the requirements view. For any other type, each value is a LoadingViewState
 * applied through BaseUpdatePasswordFragment.Companion to the old and new password fields and then
 * set on the update button. The fragment's binding is fetched through
 * getFragmentChangePasswordBinding on every change rather than kept.
 */
package com.torrotra.modules.ui.password.change;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment;
import com.torrotra.modules.ui.password.LoadingViewState;
import com.torrotra.modules.ui.password.PasswordRequirementsView;

import kotlin.jvm.internal.Intrinsics;
public final class ChangePasswordObserver implements Observer {
  // 0 observes the password strength, anything else the loading state
  public final int type;
  public final ChangePasswordFragment fragment;

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    ChangePasswordFragment changePasswordFragment = null;
    switch (type) {
      case 0:
        changePasswordFragment = fragment;
        // The cast ties type 0 to an Integer stream; a value of any other type fails here with
        // ClassCastException.
        Integer strength = (Integer) obj;
        ChangePasswordFragment.Companion companion = ChangePasswordFragment.Companion;
        Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
        PasswordRequirementsView passwordRequirementsView =
            changePasswordFragment.getFragmentChangePasswordBinding().changePasswordRequirementsView;
        // A null strength stops at this check instead of reaching the requirements view.
        Intrinsics.checkNotNullExpressionValue(strength, "it");
        passwordRequirementsView.setPasswordStrength(strength);
        return;
      default:
        changePasswordFragment = fragment;
        // Any type other than 0 lands here, so the stream must deliver LoadingViewState values or
        // this cast throws.
        LoadingViewState loadingViewState = (LoadingViewState) obj;
        ChangePasswordFragment.Companion fragmentCompanion = ChangePasswordFragment.Companion;
        Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(loadingViewState, "it");
        BaseUpdatePasswordFragment.Companion baseCompanion = BaseUpdatePasswordFragment.Companion;
        TextInputEditText oldPasswordInputEditText =
            changePasswordFragment.getFragmentChangePasswordBinding().changePasswordOldPasswordInputEditText;
        Intrinsics.checkNotNullExpressionValue(oldPasswordInputEditText, "fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText");
        // Both fields and the button receive the same state object, which keeps all three inputs
        // in step.
        baseCompanion.setLoadingViewState(oldPasswordInputEditText, loadingViewState);
        TextInputEditText newPasswordInputEditText =
            changePasswordFragment.getFragmentChangePasswordBinding().changePasswordNewPasswordInputEditText;
        Intrinsics.checkNotNullExpressionValue(newPasswordInputEditText, "fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText");
        baseCompanion.setLoadingViewState(newPasswordInputEditText, loadingViewState);
        changePasswordFragment.getFragmentChangePasswordBinding().changePasswordUpdateButton
            .setLoadingViewState(loadingViewState);
        return;
    }
  }

  public ChangePasswordObserver(ChangePasswordFragment changePasswordFragment, int type) {
    super();
    this.type = type;
    this.fragment = changePasswordFragment;
  }
}
