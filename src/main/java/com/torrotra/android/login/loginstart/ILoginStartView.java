/*
 * Declares the two login-start screen commands, launching custom SSO and showing on-boarding, plus
 * a Proxy that turns each call into a LoginStartAction constant handed to the inherited invoke.
 */
package com.torrotra.android.login.loginstart;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ILoginStartView extends IBaseLoginFlowView {
	void launchCustomSSO();
	void showOnBoardingActivity();


	final class Proxy extends IBaseLoginFlowView.Proxy<ILoginStartView> implements ILoginStartView {

		@Override
		public void launchCustomSSO() {
			invoke(LoginStartAction.LAUNCH_CUSTOM_SSO);
		}

		@Override
		public void showOnBoardingActivity() {
			invoke(LoginStartAction.SHOW_ONBOARDING);
		}

		@NonNull
		@Override
		public ILoginStartView returnThis () {
			return this;
		}
	}
}
