/*
 * Pairs the login data gathered so far with the LoginFlowView screen the flow should move to next;
 * both fields are public and set by the constructor.
 */
package com.torrotra.android.login.model;

public class LoginFlowResponse {
	public SimpleLoginData loginData;
	public LoginFlowView screenTransition;

	public SimpleLoginData getLoginData() {
		return loginData;
	}

	public LoginFlowView getScreenTransition() {
		return screenTransition;
	}

	public LoginFlowResponse(SimpleLoginData loginData, LoginFlowView screenTransition) {
		this.loginData = loginData;
		this.screenTransition = screenTransition;
	}
}
