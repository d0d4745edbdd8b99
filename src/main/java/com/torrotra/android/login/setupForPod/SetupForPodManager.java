/*
 * Resets the session and points it at the pod named in the login data. It then asks the server for
 * app-version information and maps the reply into a SetupForPodResponse that says whether an
 * update is needed. The steps run in sequence, each starting only after the previous one
 * completes, and nothing runs until the returned Observable is subscribed.
 */
package com.torrotra.android.login.setupForPod;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.AppVersionRequest;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;

import app.login.mapping.ApiResponseMapper;

import rx.Observable;
public class SetupForPodManager {

    @NonNull
    public static Observable<SetupForPodResponse> setupForPod(@NonNull SimpleLoginData loginData) {
        final SessionManagerBridge bridge = ((BaseApp) BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer().getSessionManagerBridge();
        // Both the pod name and the pod base URL are set from the same getPod() value.
        return bridge.invalidate()
                .andThen(bridge.editPodInformation().setPodName(loginData
                        .getPod()).setPodBaseUrl(loginData.getPod()).commit())
                .andThen(DataServer.instance().execute(new AppVersionRequest()))
                .map(ApiResponseMapper.setupForPodResponse);
    }

    public static class SetupForPodResponse {
        public boolean updateNeeded;

        public SetupForPodResponse(boolean updateNeeded) {
            this.updateNeeded = updateNeeded;
        }

        public boolean isUpdateNeeded() {
            return updateNeeded;
        }
    }
}
