/*
 * Gathers the string keys, request codes and messages shared by the login classes.
 */
package com.torrotra.android.login.model;

public class LoginConstants {

	/**
	 * Names the public pod; LoginFlowView.OLD_STYLE_LOGIN describes its credential screen as the
	 * one for the "My" pod.
	 */
	public final static String PUBLIC_POD = "My";

	/**
	 * Constant used to identify two factor authentication rest api arguments
	 */
	public static class TwoFa {
		public final static String PARAMETER_CODE = "code";
		public final static String PARAMETER_NUMBER = "number";
		public final static String PARAMETER_DESCRIPTION = "description";
		public final static String PARAMETER_PHONE_NUMBER = "phoneNumber";
		public final static String PARAMETER_DATA = "data";
		public final static String PARAMETER_USERNAME = "userName";
		public final static String PARAMETER_PASSWORD = "hPassword";
		public final static String PARAMETER_USER_CREDENTIAL = "userCredential";
	}

	/**
	 * Utility static class managing naming of analytics parameters and events.
	 */
	public static class Analytics {
		public final static String PARAM_RESULT = "result";
		public final static String PARAM_ERROR_CODE = "ErrorCode";

		public final static String ARG_FAILURE = "failure";
		public final static String ARG_SUCCESS = "success";
	}

	/**
	 * Utility static class managing JSON response constants.
	 */
	public static class Keys {
		public static final String RESPONSE_TYPE_KEY = "type";
		public static final String RESPONSE_MESSAGE_KEY = "message";
		public static final String RESPONSE_ID_KEY = "id";
		public static final String LOGINRESPONSE_KEY = "loginResponse";
		public static final String SESSION_COOKIE_KEY = "session_cookie";
		public static final String ANTI_CSRF = "anti-csrf-cookie";
		public static final String ERROR_MESSAGE = "error_message";
		public static final String ERROR_ID = "error_id";
		public static final String ERRORS_KEY = "errors";
	}

	public static class Extras {
		public static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";
		/**
		 * LoginStartFragment reads this key for both SSOData and SimpleLoginData results, so login
		 * activities must put either type under it.
		 */
		public static final String ARG_CREDENTIALS = "extra.sso.data";
		public static final String ARG_SSO_URL = "ARG_SSO_URL";
	}

	public static class SaveInstanceState {
		public static final String ARG_USER_AGENT = "ARG_USER_AGENT";
	}

	public static class ActivityCommunication {
		/**
		 * The fragment tells results apart by these codes, so they must stay distinct from each
		 * other and from any other request code it uses.
		 */
		public static final int REQUEST_CUSTOM_LOGIN_ACTIVITY = 58;
		public static final int REQUEST_SSO_ACTIVITY = 557;
	}

	public static class SingleSignOn {
		/**
		 * Used as the IllegalArgumentException message when a login result lacks usable
		 * credentials.
		 */
		public static final String ARG_CUSTOM_LOGIN_RETRIEVAL_FAILED = "Custom Login Activity must return SSOData or SimpleLoginData object";
	}
}
