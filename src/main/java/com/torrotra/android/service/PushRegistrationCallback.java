/*
 * Handles the outcome of a push registration request on behalf of PushRegistrationService. Kind 0
 * takes a DataResponse: an error response schedules a retry, and a response with both channel and
 * subscribeKey stores them, then the device token, through the SessionManagerBridge. Any other
 * kind treats the argument as a failure and also schedules a retry.
 */
package com.torrotra.android.service;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.RxUtils;

import functional.Action;

public final class PushRegistrationCallback implements Action {
    public final int kind;
    public final PushRegistrationService service;

    public PushRegistrationCallback(PushRegistrationService pushRegistrationService, int kind) {
        this.kind = kind;
        this.service = pushRegistrationService;
    }

    @Override
    public final void call(Object obj) {
        int kind = this.kind;
        PushRegistrationService pushRegistrationService = this.service;
        int defaultValue = PushRegistrationService.DEFAULT_VALUE;
        switch (kind) {
            case 0:
                DataResponse dataResponse = (DataResponse) obj;
                if (dataResponse.isError()) {
                    pushRegistrationService.scheduleRegistrationRetry();
                    return;
                }
                String channel = dataResponse.getString("channel");
                String subscribeKey = dataResponse.getString("subscribeKey");
                // A successful response missing either value ends here with nothing stored and no
                // retry scheduled.
                if (channel != null && subscribeKey != null) {
                    // The push channel and subscribe key, and the push token read back from the
                    // request (sign-out unregisters with it), are applied through the session
                    // manager bridge as a completable tied to a DispatchRunnable for the service.
                    SessionManagerBridge bridge = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();
                    // andThen starts the token write only after the configuration write completes,
                    // so if the first step fails the token is not set.
                    RxUtils.makeCompletable(bridge.setPubNubConfiguration(channel, subscribeKey)
                            .andThen(bridge.setFirebaseCloudMessagingToken((String) dataResponse.getRequest().getAdditionalProperty("deviceToken"))))
                            .subscribe(new DispatchRunnable(pushRegistrationService));
                    return;
                }
                return;
            default:
                // The throwable is not inspected; every failure gets the same retry one minute
                // later.
                Throwable throwable = (Throwable) obj;
                pushRegistrationService.scheduleRegistrationRetry();
                return;
        }
    }
}
