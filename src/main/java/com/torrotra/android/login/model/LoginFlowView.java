package com.torrotra.android.login.model;

/**
 * The type of screen to display on the login flow
 */
public enum LoginFlowView {
	/**
	 * View where the user can enter the pod
	 */
	GATHER_POD_EMAIL,

	/**
	 * View where the user will be asked for pod
	 */
	GATHER_POD_INPUT,

	/**
	 * View where the login flow will start, this is where the user is typing the credentials
	 */
	TRADITIONAL_LOGIN,

	/**
	 * View where the login flow will start, this is where the user is typing the credentials for "My" pod
	 */
	OLD_STYLE_LOGIN,

	/**
	 * View where the user will be asked to configure SSO login.
	 */
	CUSTOM_SSO_LOGIN,

	/**
	 * View where SSO will be performed.
 	 */
	SSO_LOGIN,

	/**
	 * View where the user can open his POD email.
	 */
	OPEN_EMAIL,

	/**
	 * View where the user will add phone number for 2FA validation on his login flow.
	 */
	TWO_FA_ADD_NUMBER_LOGIN,

	/**
	 * View where the user will verify his number.
	 */
	TWO_FA_VERIFY_CODE_LOGIN,

	/**
	 * View where the user should update the app from the store.
	 *
	 * This should be a full screen view and not modal.
	 */
	UPDATE_NEEDED,

	FORGOT_PASSWORD,

	/**
	 * Registration counterparts of the 2FA login screens, kept as separate values so the two flows
	 * can be told apart.
	 */
	TWO_FA_ADD_NUMBER_REGISTRATION,

	TWO_FA_VERIFY_CODE_REGISTRATION,

	/**
	 * LOGIN_COMPLETION and LOGIN_COMPLETE are distinct values, and code switching on this enum
	 * must handle each one.
	 */
	LOGIN_COMPLETION,

	LOGIN_COMPLETE
}
