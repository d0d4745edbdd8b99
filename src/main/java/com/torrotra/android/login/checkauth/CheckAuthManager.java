/*
 * Runs the check-auth request as a login step and decides from a server response whether SSO login
 * applies. checkAuth hands the request's observable, together with the login data, to
 * LoginStepOperators.applyLoginStep. CheckAuthManagerResult pairs login data with one of the
 * CheckAuthManagerResultType values.
 */
package com.torrotra.android.login.checkauth;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SymphonyCheckAuthRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.LoginStepOperators;
import com.torrotra.android.login.model.AuthenticationType;
import com.torrotra.android.login.model.SimpleLoginData;

import rx.Observable;
public class CheckAuthManager {
    public enum CheckAuthManagerResultType {
        PENDING_KEY_MANAGER_LOGIN,
        PENDING_SSO_LOGIN,
        PENDING_TRADITIONAL_LOGIN,
        PENDING_EMAIL_VERIFICATION,
        PENDING_TWO_FA_NUMBER_REGISTRATION,
        SUCCESS,
    }

    /**
     * Immutable pair; the public final fields and the getters return the same values.
     */
    public static class CheckAuthManagerResult {
        @NonNull
        public final SimpleLoginData loginData;
        @NonNull
        public final CheckAuthManagerResultType resultType;

        public CheckAuthManagerResult(
                @NonNull final SimpleLoginData loginData,
                @NonNull final CheckAuthManagerResultType resultType) {
            this.loginData = loginData;
            this.resultType = resultType;
        }

        @NonNull
        public SimpleLoginData getLoginData() {
            return loginData;
        }

        @NonNull
        public CheckAuthManagerResultType getResultType() {
            return resultType;
        }
    }

    @NonNull
    public static Observable<CheckAuthManagerResult> checkAuth(
            @NonNull final SimpleLoginData loginData) {
        // A new request is built on each call, and the conversion of the response into a
        // CheckAuthManagerResult happens inside applyLoginStep rather than here.
        return LoginStepOperators.applyLoginStep(
                loginData,
                4,
                DataServer.instance()
                          .execute(new SymphonyCheckAuthRequest()));

    }

    @VisibleForTesting
    public static boolean isSsoLogin(@NonNull final DataResponse dataResponse) {
        // Both conditions must hold: authenticationType must parse to SSO, and
        // ssoDisabledForMobile must be false. A response without that flag counts as enabled
        // because the default is false. For example, an SSO type with ssoDisabledForMobile true
        // returns false.
        boolean isSSOAuthType = AuthenticationType.SSO == AuthenticationType.fromString(
                dataResponse.getString("authenticationType"));
        boolean isSSOForMobileEnabled = !dataResponse.getBoolean("ssoDisabledForMobile", false);
        return isSSOAuthType && isSSOForMobileEnabled;
    }

}
