/*
 * Presenter for the traditional login screen. It validates the collected fields, starts one of two
 * login flows depending on whether a pod is required, maps login failures to messages, and routes
 * the reset-password and SSO buttons to other flow screens. It reaches the view through an
 * ITraditionalLoginView.Proxy passed to the base class.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.RxUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Login presenter that knows how to handle "traditional" logins.
 */
public class TraditionalLoginPresenter extends BaseLoginFlowPresenter<ITraditionalLoginView> {

    /**
     * When true, an empty pod blocks login and the custom traditional flow is used instead of the
     * plain one.
     */
    public boolean podRequired;

    public TraditionalLoginPresenter(boolean podRequired) {
        super(new ITraditionalLoginView.Proxy());
        this.podRequired = podRequired;
    }

    @Override
    public void handleSubscriptionFailure(Throwable throwable) {
        // Only TraditionalLoginException is mapped here; every other error goes to the base
        // handler.
        if (throwable instanceof TraditionalLoginManager.TraditionalLoginException) {
            TraditionalLoginManager.TraditionalLoginException ex = (TraditionalLoginManager.TraditionalLoginException) throwable;

            int errorMessage;

            // Map the login failure type to an error message
            if (ex.getFailureType() == TraditionalLoginManager.LoginFailureType.LOCKED_OUT) {
                errorMessage = R.string.str_act_login_sorry_you_ve_tried_to_sign_in_many_times;
            } else if (ex.getFailureType() == TraditionalLoginManager.LoginFailureType.SUSPENDED_ACCOUNT) {
                errorMessage = R.string.str_act_login_account_suspended;
            } else {
                // INVALID_LOGIN and CODE_EXPIRED both fall here and show the generic incorrect
                // username or password message.
                errorMessage = R.string.str_act_login_username_or_password_was_incorrect;
            }

            getView().showError(errorMessage);

        } else {
            super.handleSubscriptionFailure(throwable);
        }
    }

    public void onNextButtonClicked(SimpleLoginData collectedLoginData) {

        // Validate input and if valid, login
        if (StringUtils.isEmpty(collectedLoginData.getUsername())) {
            // Checks stop at the first failing field in the order username, password, pod, so each
            // tap shows one error; for example, an empty username and password shows only the
            // username error.
            getView().showUsernameError(R.string.str_act_login_username_must_not_be_empty);
        } else if (StringUtils.isEmpty(collectedLoginData.getPassword())) {
            getView().showPasswordError(R.string.str_act_login_password_must_not_be_empty);
        } else if (podRequired && StringUtils.isEmpty(collectedLoginData.getPod())) {
            getView().showPodError(R.string.str_act_login_pod_must_not_be_empty);
        } else {
            // The same flag that made the pod mandatory also picks the flow:
            // customLoginTraditional with a pod, traditionalLogin without.
            if (podRequired) {
                subscribeToObservable(LoginFlow.customLoginTraditional(collectedLoginData));
            } else {
                subscribeToObservable(LoginFlow.traditionalLogin(collectedLoginData));
            }
        }
    }

    /**
     * The same collected data goes to the forgot password flow once the session work is done.
     */
    public void onResetPasswordButtonClicked(@NonNull SimpleLoginData collectedLoginData) {
        // Invalidate the session, then store the entered pod as pod name and base URL, and this
        // screen's sign-in by password, then open the forgot password flow, which reads the stored pod
        SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer().getSessionManagerBridge();
        // Nothing is launched until invalidate and then commit have both completed, and getView is
        // read only at that moment.
        RxUtils.makeCompletable(sessionManagerBridge.invalidate()
                .andThen(sessionManagerBridge.editPodInformation()
                        .setPodName(collectedLoginData.getPod())
                        .setPodBaseUrl(collectedLoginData.getPod())
                        .setAuthenticationTypeUsernamePassword()
                        .commit()))
                .subscribe(() -> getView().launchLoginFlowView(LoginFlowView.FORGOT_PASSWORD, collectedLoginData));
    }

    public void onSSOButtonClicked(SimpleLoginData collectedLoginData) {
        // The collected data is passed straight through with no validation.
        getView().launchLoginFlowView(LoginFlowView.SSO_LOGIN, collectedLoginData);
    }
}
