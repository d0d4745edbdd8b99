/*
 * Turns login-flow responses and errors into view calls. A successful response either finishes
 * login or opens the next screen, and a failure is mapped to one of three error messages.
 */
package com.torrotra.android.login.base;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.reactivescreens.BaseReactiveScreenPresenter;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

public abstract class BaseLoginFlowPresenter<T extends IBaseLoginFlowView>
        extends BaseReactiveScreenPresenter<LoginFlowResponse, T> {

    public BaseLoginFlowPresenter(IBaseLoginFlowView.Proxy<T> proxy) {
        super(proxy);
    }

    @Override
    public void handleSubscriptionSuccess(LoginFlowResponse loginFlowResponse) {
        // LOGIN_COMPLETE is the only transition that ends the flow; any other value goes to
        // launchLoginFlowView together with the response's login data.
        if (loginFlowResponse.getScreenTransition() == LoginFlowView.LOGIN_COMPLETE) {
            getView().completeLogin();
        } else {
            getView().launchLoginFlowView(loginFlowResponse.getScreenTransition(),
                    loginFlowResponse.getLoginData());
        }
    }

    @Override
    public void handleSubscriptionFailure(Throwable e) {
        // The order of checks matters. An unexpected server response shows the login error even
        // when the device is offline. Otherwise an offline device gets the connection message, and
        // any other failure, such as a timeout while online, gets the pod-unavailable message.
        if (e instanceof UnexpectedResponseException) {
            getView().showError(R.string.str_act_login_there_was_an_error_during_login);
        } else if (!NetworkUtils.isOnline(BaseApp.getContext())) {
            getView().showError(R.string.str_act_login_your_internet_connection_appears_to_be_offline);
        } else {
            getView().showError(R.string.str_act_login_sorry_your_pod_is_currently_unavailable);
        }
    }

    public void onLogoTapped() {
        getView().launchShowLogActivity();
    }

}
