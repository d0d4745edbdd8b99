/*
 * Drives the open-email screen. A resend tap subscribes to the verification-email request for the
 * stored username. The base class then routes the outcome to handleSubscriptionSuccess or
 * handleSubscriptionFailure, and both report a message through showError, even on success. An open
 * tap asks the view to launch a mail client and shows a hint when it reports false.
 */
package com.torrotra.android.login.emailverification.openemail;

import com.torrotra.android.R;
import com.torrotra.android.login.emailverification.EmailVerificationManager;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.BaseReactiveScreenPresenter;

public class OpenEmailPresenter extends BaseReactiveScreenPresenter<Void, IOpenEmailView> {
    public SimpleLoginData loginData;

    public OpenEmailPresenter(SimpleLoginData loginData) {
        super(new IOpenEmailView.Proxy());
        this.loginData = loginData;
    }

    @Override
    public void handleSubscriptionSuccess(Void result) {
        getView().showError(R.string.str_open_email_resent_email);
    }

    @Override
    public void handleSubscriptionFailure(Throwable t) {
        getView().showError(R.string.str_open_email_resending_email_failed);
    }

    public void onResendEmailClicked() {
        subscribeToObservable(EmailVerificationManager.sendVerificationEmail(loginData.getUsername()));
    }

    public void onOpenEmailClick() {
        if (!getView().startExternalEmailView()) {
            getView().showError(R.string.str_open_email_please_install_or_enable_gmail);
        }
    }
}
