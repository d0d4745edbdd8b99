/*
 * Verifies an e-mail from a link's token and pod. The constructor packs them into new login data,
 * and takeView subscribes to the verification request. Only failure is handled here, by sending
 * the user back to the login start screen.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;

public class VerifyEmailPresenter extends BaseLoginFlowPresenter<IVerifyEmailView> {
    public SimpleLoginData loginData;

    public VerifyEmailPresenter(String token, String pod) {
        super(new IVerifyEmailView.Proxy());
        loginData = new SimpleLoginData();
        this.loginData.setEmailVerificationToken(token);
        this.loginData.setPod(pod);
    }

    @Override
    public void takeView(@NonNull IVerifyEmailView view) {
        super.takeView(view);

        // Because this runs in takeView, the request is sent again each time a view is attached.
        subscribeToObservable(LoginFlow.verifyEmail(loginData));
    }

    @Override
    public void handleSubscriptionFailure(Throwable t) {
        getView().launchLoginStartView();
    }
}
