/*
 * Validates the pod name the user enters, stores it in the shared login data and starts the pod
 * setup stream, counting failures to pick the error text. Bad input and stream failures both go
 * through showPodError, so errorCount counts either kind. The personal-account path skips
 * validation and sets a fixed pod value.
 */
package com.torrotra.android.login.gatherpod.frominput;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Validator;

import org.apache.commons.lang.StringUtils;

/**
 * Presenter class for gather from input.
 */
class GatherPodFromInputPresenter extends BaseLoginFlowPresenter<IGatherPodFromInputView> {

    /**
     * Stops growing at 2. The first and second errors get the check-the-value message; the third
     * and every later one get the check-the-pod-name message.
     */
    public int errorCount = 0;
    public SimpleLoginData loginData;

    /**
     * Creates a new presenter for this View.
     *
     */
    public GatherPodFromInputPresenter(SimpleLoginData simpleLoginData) {
        super(new IGatherPodFromInputView.Proxy());
        this.loginData = simpleLoginData;
    }

    public void onSignInTapped() {
        // Starts the old-style login with fresh login data, not with the data gathered on this
        // screen.
        getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
    }

    @Override
    public void handleSubscriptionFailure(Throwable throwable) {
        showPodError();
    }

    public final void showPodError() {
        int errorString;
        // If they haven't errored 2+ times
        if (errorCount < 2) {
            errorString = R.string.str_act_login_login_please_make_sure_you_have_entered_the_correct_value_in_the_pod;

            errorCount++;
        } else {
            // At that point, they've entered the server incorrectly 3 times.
            errorString = R.string.str_act_login_login_please_check_the_pod_name_and_try_again;

        }
        getView().showError(errorString);
    }

    @Override
    public void takeView(@NonNull IGatherPodFromInputView view) {
        super.takeView(view);
    }

    public void onNextClicked(String pod) {
        // Empty text fails before the validator runs; on failure the login data keeps its previous
        // pod.
        if (StringUtils.isNotEmpty(pod) && Validator.isValidPodName(pod)) {
            loginData.setPod(pod);
            subscribeToObservable(LoginFlow.setupForPod(loginData));
        } else {
            showPodError();
        }
    }

    public void onPersonalAccountClicked() {
        loginData.setPod("My");
        loginData.setPod("My");
        subscribeToObservable(LoginFlow.setupForPod(this.loginData));
    }
}
