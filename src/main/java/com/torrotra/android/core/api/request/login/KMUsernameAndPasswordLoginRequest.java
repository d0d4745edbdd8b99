/*
 * Logs in to the key manager with a user name and hashed password, tagged with os "android";
 * KMLoginRequest parses the response into a LoginInfo.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.RequestType;

/**
 * Calls below path to login to Key Manager
 */
public class KMUsernameAndPasswordLoginRequest extends KMLoginRequest {

    public KMUsernameAndPasswordLoginRequest(@Nullable final String username, @Nullable final String hpswd) {
        super(RequestType.KM_USERNAME_AND_PASSWORD_LOGIN);
        addParameter("userName", username);
        addParameter("hPassword", hpswd);
        addParameter("os", "android");
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "username_password";
    }

}
