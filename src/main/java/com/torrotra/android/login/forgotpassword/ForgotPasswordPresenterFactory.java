/*
 * Serves as the presenter factory for the forgot-password screen and as a method proxy that calls
 * one ForgotPasswordView method chosen by the action code. createPresenter always returns a new
 * ForgotPasswordPresenter, whatever the action; invoke casts its target to ForgotPasswordView, so
 * any other target type throws ClassCastException.
 */
package com.torrotra.android.login.forgotpassword;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;

/**
 * Type-specific {@link IPresenterFactory} instances for {@link ForgotPasswordView} calls.
 */
public final class ForgotPasswordPresenterFactory implements IPresenterFactory, IBaseView.Proxy.Method {

    public static final ForgotPasswordPresenterFactory SET_USER_EMAIL = new ForgotPasswordPresenterFactory(0);
    public static final ForgotPasswordPresenterFactory HIDE_LOADING = new ForgotPasswordPresenterFactory(1);
    public static final ForgotPasswordPresenterFactory SHOW_LOADING = new ForgotPasswordPresenterFactory(2);
    public static final ForgotPasswordPresenterFactory DEFAULT_ACTION = new ForgotPasswordPresenterFactory(3);

    public final int action;

    public ForgotPasswordPresenterFactory(int action) {
        this.action = action;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ForgotPasswordPresenter();
    }

    @Override
    public void invoke(Object target) {
        // Action 1 hides and 2 shows the loading indicator; 0, 3 and any other code fall to the
        // default branch and call setUserEmail.
        switch (action) {
            case 1:
                ((ForgotPasswordView) target).hideLoading();
                break;
            case 2:
                ((ForgotPasswordView) target).showLoading();
                break;
            default:
                ((ForgotPasswordView) target).setUserEmail();
                break;
        }
    }
}
