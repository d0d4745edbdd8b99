/*
 * Holds the credentials and flow details collected during login, all optional and null by default.
 * It is Serializable so it can travel in intent extras, as LoginStartFragment does, and the
 * presenter passes it into LoginFlow calls.
 */
package com.torrotra.android.login.model;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;

import java.io.Serializable;

public class SimpleLoginData implements Serializable {

	@Nullable
	private String mUsername = null;

	@Nullable
	private String mPassword = null;

	@Nullable
	private String mSalt = null;

	@Nullable
	private String mPod = null;

	@Nullable
	private String mTwofa = null;

	@Nullable
	private String mEmailVerificationToken = null;

	@Nullable
	private String mSSOUrl = null;

	@Nullable
	private String mPhoneNumber = null;

	@Nullable
	public String getEmailVerificationToken() {
		return mEmailVerificationToken;
	}

	@Nullable
	public String getPassword() {
		return mPassword;
	}

	@Nullable
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	@Nullable
	public String getPod() {
		return mPod;
	}

	@Nullable
	public String getSSOUrl() {
		return mSSOUrl;
	}

	@Nullable
	public String getSalt() {
		return mSalt;
	}

	@Nullable
	public String getTwofa() {
		return mTwofa;
	}

	@Nullable
	public String getUsername() {
		return mUsername;
	}

	public void setEmailVerificationToken(@Nullable final String emailVerificationToken) {
		this.mEmailVerificationToken = emailVerificationToken;
	}

	public void setPassword(@Nullable final String password) {
		this.mPassword = password;
	}

	public void setPhoneNumber(@Nullable final String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
	}

	public void setPod(@Nullable final String pod) {
		this.mPod = pod;
	}

	public void setSSOUrl(@Nullable final String ssoUrl) {
		this.mSSOUrl = ssoUrl;
	}

	public void setSalt(@Nullable final String salt) {
		this.mSalt = salt;
	}

	public void setTwofa(@Nullable final String twofa) {
		this.mTwofa = twofa;
	}

	/**
	 * Only the username is normalized: surrounding whitespace is trimmed, so " bob " is stored as
	 * "bob", while null stays null. The other setters store values unchanged.
	 */
	public void setUsername(@Nullable final String username) {
		if (username != null) {
			this.mUsername = username.trim();
		} else {
			this.mUsername = null;
		}
	}

	/**
	 * Renders through JsonConverter.convertMapToJson instead of listing fields by hand, so the
	 * output follows whatever that converter produces for this object.
	 */
	@Override
	public String toString() {
		return JsonConverter.convertMapToJson(this);
	}
}
