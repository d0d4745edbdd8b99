package com.torrotra.android.login.kmlogin;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.KMInfoRequest;
import com.torrotra.android.core.api.request.login.KMSaltRequest;
import com.torrotra.android.core.api.request.login.LoginRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.LoginStepOperators;
import com.torrotra.android.login.model.SimpleLoginData;

import java.util.Objects;

import k9.e_2;

import app.login.mapping.ApiResponseMapper;

import functional.d_2;

import o9.u0_2;

import rx.c_2;
import rx.i_2;
import rx.l_2;
import rx.n_2;

import w9.q_2;

public class KeyManagerLoginManager {

    public enum KeyManagerLoginResponse {
        SUCCESS
    }

    /**
     * Login with keyManagerSalt
     * @param loginData login info
     */
    public static l_2<KeyManagerLoginResponse> loginWithKeyManagerSalt(final SimpleLoginData loginData) {
        // The salt request is keyed only by the user name from the login data.
        l_2 loginObservable = DataServer.instance().execute(new KMSaltRequest(loginData.getUsername()))
                .a(ApiResponseMapper.checkedResponseSixth)
                .g(ApiResponseMapper.salt);
        // Passes step 12 to LoginStepOperators, while doKMLogin passes 11. Both use the same login
        // data.
        return LoginStepOperators.applyLoginStep(loginData, 12, loginObservable).a(ApiResponseMapper.keyManagerLoginSecond);
    }

    /**
     * Requests the key manager info to set up key manager.
     *
     * @param data LoginData
     * @return observable
     */
    public static l_2<KeyManagerLoginResponse>doKMLogin(final SimpleLoginData data) {
        l_2 kmkLoginObservable = DataServer.instance().execute(new KMInfoRequest());
        return LoginStepOperators.applyLoginStep(data, 11, kmkLoginObservable);
    }

    /**
     * Passes the key manager authentication from the login response to the session manager bridge.
     *
     * @return An observable emitting SUCCESS
     */
    public static l_2 handleKeyManagerResponse(DataResponse data) {
        // Expects a LoginRequest.LoginInfo under "loginResponse". Without one, the field reads
        // below throw before any authentication is set.
        LoginRequest.LoginInfo loginInfo = (LoginRequest.LoginInfo) data.get("loginResponse");
        String skey = loginInfo.skey;
        String antiCsrf = loginInfo.antiCsrf;

        // Hands the session key and anti-CSRF token to the session manager bridge, and the
        // returned value is what the observable below wraps.
        c_2 authentication = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge()
                .setKeyManagerAuthentication(skey, antiCsrf);
        KeyManagerLoginResponse response = KeyManagerLoginResponse.SUCCESS;
        Objects.requireNonNull(response);
        // Wraps the completable in an observable that emits SUCCESS
        e_2 successValue = new e_2(authentication, response);
        n_2.e_2<Object> onSubscribe = new i_2(authentication, successValue);
        d_2<n_2.e_2, n_2.e_2> createHook = q_2.c;
        // An installed hook may replace the subscribe function. With no hook, the original is used
        // unchanged.
        n_2.e_2 hookedOnSubscribe = createHook != null ? createHook.call_2(onSubscribe) : onSubscribe;
        return l_2.r(new u0_2<>(hookedOnSubscribe));
    }
}
