/*
 * Forwards observed values from a reset-password screen into its views, with one class serving two
 * observations chosen by the integer given at construction. Type 0 expects an Integer and passes
 * it to the requirements view as the password strength. Any other type expects a LoadingViewState
 * and applies it to both the new-password input and the update button. Each call reads the binding
 * from the fragment again, so that binding must exist whenever a value arrives.
 */
package com.torrotra.modules.ui.password.reset;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment;
import com.torrotra.modules.ui.password.LoadingViewState;
import com.torrotra.modules.ui.password.PasswordRequirementsView;

public final class ResetPasswordObserver implements Observer {

    public final int observerType;
    public final ResetPasswordFragment fragment;

    public ResetPasswordObserver(ResetPasswordFragment resetPasswordFragment, int i) {
        this.observerType = i;
        this.fragment = resetPasswordFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0:
                // Password strength update
                PasswordRequirementsView requirementsView = this.fragment.getFragmentResetPasswordBinding().resetPasswordRequirementsView;
                // A value that is not an Integer fails this cast with ClassCastException before
                // the view is touched.
                requirementsView.setPasswordStrength((Integer) obj);
                return;
            default:
                // Loading state update
                LoadingViewState state = (LoadingViewState) obj;
                TextInputEditText newPasswordInputEditText = this.fragment.getFragmentResetPasswordBinding().resetPasswordNewPasswordInputEditText;
                BaseUpdatePasswordFragment.Companion.setLoadingViewState(newPasswordInputEditText, state);
                // The input and the button receive the same state object, so both show loading
                // together.
                this.fragment.getFragmentResetPasswordBinding().resetPasswordUpdateButton.setLoadingViewState(state);
                return;
        }
    }
}
