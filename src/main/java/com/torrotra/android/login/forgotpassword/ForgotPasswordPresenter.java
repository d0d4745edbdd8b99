/*
 * Presenter for the forgot-password screen that adds nothing to its base; it only supplies a
 * ForgotPasswordView proxy.
 */
package com.torrotra.android.login.forgotpassword;

import com.torrotra.android.base.BaseReactivePresenter;

class ForgotPasswordPresenter extends BaseReactivePresenter<ForgotPasswordView> {
    public ForgotPasswordPresenter() {
        super(new ForgotPasswordView.Proxy());
    }
}
