/*
 * Drives the login start screen. It starts login flows from the sign-in button and from custom
 * login and SSO results, and it picks the first action when the screen first appears.
 */
package com.torrotra.android.login.loginstart;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.FirstLoginSettings;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;

import org.apache.commons.lang.StringUtils;

public class LoginStartPresenter extends BaseLoginFlowPresenter<ILoginStartView> {
	public LoginStartPresenter () {
		super(new ILoginStartView.Proxy());
	}

	public void onCustomLoginResult (@NonNull final SimpleLoginData simpleLoginData) {
		subscribeToObservable(
				LoginFlow.customLoginTraditional(simpleLoginData)
		);
	}

	public void onCustomSSOResult (@NonNull final SSOData credentials) {
		subscribeToObservable(LoginFlow.customLoginSSO(credentials));
	}

	@Override
	public void onLogoTapped () {
		getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
	}

	public void onSignInClicked () {
		subscribeToObservable(LoginFlow.startSignInFlow());
	}

	/**
	 * Chooses by app policy in a fixed order. A non-empty SSO server URL launches SSO; otherwise a
	 * non-empty pod domain starts pod setup; otherwise on-boarding is requested for a first login
	 * unless the introduction is disabled. For example, a policy with an empty or null SSO URL and
	 * a pod domain set goes to setupForPod with only that pod filled in.
	 */
	public void onViewFirstDisplayed () {
		if (StringUtils.isNotEmpty(BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl())) {
			getView().launchCustomSSO();
		} else if (StringUtils.isNotEmpty(BaseApp.getCoreComponentFactory().getAppPolicy().podDomain())){
			SimpleLoginData simpleLoginData = new SimpleLoginData();
			simpleLoginData.setPod(BaseApp.getCoreComponentFactory().getAppPolicy().podDomain());

			subscribeToObservable(LoginFlow.setupForPod(simpleLoginData));
		} else {
			boolean startOnBoarding = FirstLoginSettings.get().getIsFirstLogin() && !BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().disableIntroduction();
			// on-boarding activity is not implemented
			if (startOnBoarding) {
				getView().showOnBoardingActivity();
			}
		}
	}
}
