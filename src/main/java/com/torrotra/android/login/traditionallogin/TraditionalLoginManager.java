/*
 * Holds the traditional login request chain and the types it produces. doLogin sends a salt
 * request for the username, flagging it as a username when it does not validate as an email. The
 * result then passes through LoginStepFunction steps 13 and 14, is wrapped by applyLoginStep with
 * step 15, and finishes with step 16. TraditionalLoginException carries a LoginFailureType that
 * callers map to messages, and TraditionalLoginResponse pairs login data with the response type.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.login.SaltRequest;
import com.torrotra.android.login.LoginStepFunction;
import com.torrotra.android.login.LoginStepOperators;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Validator;

import rx.Observable;

/**
 * Helper class for handling Traditional Style Logins.
 */
public class TraditionalLoginManager {

    public static Observable<TraditionalLoginResponse> doLogin(SimpleLoginData loginData) {
        boolean isUsername = !Validator.isValidEmail(loginData.getUsername());
        SaltRequest leftRequest = new SaltRequest(loginData.getUsername(), isUsername);
        return LoginStepOperators.applyLoginStep(loginData, 15,
                DataServer.instance().execute(leftRequest)
                        .flatMap(new LoginStepFunction(loginData, 13))
                        .map(new LoginStepFunction(loginData, 14))
        ).flatMap(new LoginStepFunction(loginData, 16));
    }

    public enum LoginResponseType {
        NEED_2FA_NUMBER,
        NEED_2FA_CODE,
        SUCCESS,
    }

    public enum LoginFailureType {
        INVALID_LOGIN,
        CODE_EXPIRED,
        LOCKED_OUT,
        SUSPENDED_ACCOUNT
    }

    /**
     * Unchecked, so it can pass through the observable's error path and be matched by type in the
     * presenter.
     */
    public static class TraditionalLoginException extends RuntimeException {

        @NonNull
        private final LoginFailureType loginFailureType;

        public TraditionalLoginException(@NonNull LoginFailureType loginFailureType) {
            this.loginFailureType = loginFailureType;
        }

        @NonNull
        public LoginFailureType getFailureType() {
            return loginFailureType;
        }
    }


    public static class TraditionalLoginResponse {

        @NonNull
        public final LoginResponseType type;

        @NonNull
        public final SimpleLoginData loginData;

        public TraditionalLoginResponse(SimpleLoginData loginData, LoginResponseType type) {
            this.loginData = loginData;
            this.type = type;
        }

        public SimpleLoginData getLoginData() {
            return loginData;
        }

        public LoginResponseType getType() {
            return type;
        }
    }
}
