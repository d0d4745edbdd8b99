/*
 * Presenter for the SSO launcher screen. It keeps the login data from construction, and when the
 * fragment reports the SSO result, it subscribes to LoginFlow.ssoLogin with both. After the base
 * class handles a successful response, it tells the view to close.
 */
package com.torrotra.android.login.sso;

import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;

public class SSOLauncherPresenter extends BaseLoginFlowPresenter<ISSOLauncherView> {

    public SimpleLoginData loginData;

    public SSOLauncherPresenter(SimpleLoginData loginData) {
        super(new ISSOLauncherView.Proxy());
        this.loginData = loginData;
    }

    public void onGotSSOResponse(SSOData data) {
        subscribeToObservable(LoginFlow.ssoLogin(loginData, data));
    }

    @Override
    public void handleSubscriptionSuccess(LoginFlowResponse loginFlowResponse) {
        super.handleSubscriptionSuccess(loginFlowResponse);
        getView().closeActivity();
    }

}
