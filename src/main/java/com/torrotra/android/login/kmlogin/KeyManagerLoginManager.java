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

import app.login.mapping.ApiResponseMapper;

import rx.Completable;
import rx.Observable;

public class KeyManagerLoginManager {

    public enum KeyManagerLoginResponse {
        SUCCESS
    }

    /**
     * Login with keyManagerSalt
     * @param loginData login info
     */
    public static Observable<KeyManagerLoginResponse> loginWithKeyManagerSalt(final SimpleLoginData loginData) {
        // The salt request is keyed only by the user name from the login data.
        Observable loginObservable = DataServer.instance().execute(new KMSaltRequest(loginData.getUsername()))
                .concatMap(ApiResponseMapper.checkedResponseSixth)
                .map(ApiResponseMapper.salt);
        // Passes step 12 to LoginStepOperators, while doKMLogin passes 11. Both use the same login
        // data.
        return LoginStepOperators.applyLoginStep(loginData, 12, loginObservable).concatMap(ApiResponseMapper.keyManagerLoginSecond);
    }

    /**
     * Requests the key manager info to set up key manager.
     *
     * @param data LoginData
     * @return observable
     */
    public static Observable<KeyManagerLoginResponse>doKMLogin(final SimpleLoginData data) {
        Observable kmkLoginObservable = DataServer.instance().execute(new KMInfoRequest());
        return LoginStepOperators.applyLoginStep(data, 11, kmkLoginObservable);
    }

    /**
     * Passes the key manager authentication from the login response to the session manager bridge.
     *
     * @return An observable emitting SUCCESS
     */
    public static Observable handleKeyManagerResponse(DataResponse data) {
        // Expects a LoginRequest.LoginInfo under "loginResponse". Without one, the field reads
        // below throw before any authentication is set.
        LoginRequest.LoginInfo loginInfo = (LoginRequest.LoginInfo) data.get("loginResponse");
        String skey = loginInfo.skey;
        String antiCsrf = loginInfo.antiCsrf;

        // Hands the session key and anti-CSRF token to the session manager bridge, and the
        // returned value is what the observable below wraps.
        Completable authentication = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge()
                .setKeyManagerAuthentication(skey, antiCsrf);
        KeyManagerLoginResponse response = KeyManagerLoginResponse.SUCCESS;
        Objects.requireNonNull(response);
        // Wraps the completable in an observable that emits SUCCESS
        return authentication.toSingleDefault(response).toObservable();
    }
}
