/*
 * Extends the login-flow view with one more request, returning to the login start screen. The
 * nested Proxy forwards that call to the attached view through invoke.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

public interface IVerifyEmailView extends IBaseLoginFlowView {
    void launchLoginStartView();

    final class Proxy extends IBaseLoginFlowView.Proxy<IVerifyEmailView> implements IVerifyEmailView {

        @Override
        public void launchLoginStartView() {
            invoke(IVerifyEmailView::launchLoginStartView);
        }

        @NonNull
        @Override
        public IVerifyEmailView returnThis() {
            return this;
        }
    }
}
