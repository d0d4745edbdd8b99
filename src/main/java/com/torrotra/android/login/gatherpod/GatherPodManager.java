package com.torrotra.android.login.gatherpod;

import androidx.annotation.NonNull;

import app.login.mapping.ApiResponseMapper;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.login.PodLoginInformationRequest;
import com.torrotra.android.login.LoginStepFunction;
import com.torrotra.android.login.model.SimpleLoginData;

import rx.Observable;

/**
 * Builds the login step that finds a user's pod from their username.
 */
public class GatherPodManager {

    /**
     * Invalidates the session and requests the pod login information for the given username.
     * @param loginData login data holding the username
     * @return Observable for pod login information results
     */
    @NonNull
    public static Observable<SimpleLoginData> gatherPodFromEmail(@NonNull SimpleLoginData loginData) {
        // The session is invalidated before the pod login information request is executed. The
        // response is checked, then the pod domain is taken from it, then it goes with loginData
        // into LoginStepFunction, in that order.
        return ((BaseApp) BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer()
                .getSessionManagerBridge()
                .invalidate()
                .andThen(
                        DataServer.instance().execute(
                                new PodLoginInformationRequest(
                                        loginData.getUsername())))
                .concatMap(ApiResponseMapper.checkedResponseThird)
                .map(ApiResponseMapper.podDomain)
                .map(new LoginStepFunction(loginData, 10));
    }

}
