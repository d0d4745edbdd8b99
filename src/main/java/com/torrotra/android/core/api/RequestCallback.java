/*
 * Receives the outcome of one HTTP call and passes it to a task that works with the waiting
 * subscriber. A transport failure goes to DataWriteTask with the IOException. A response is first
 * parsed into a map by RemoteDataManager.parseResponseBody and then goes to MessageWriteTask with
 * that map and the raw response. Each task is wrapped by RxUtils.makeCompletable and subscribed at
 * once.
 */
package com.torrotra.android.core.api;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.RxUtils;

import java.io.IOException;
import java.util.Map;

import rx.Subscriber;
/**
 * Callback for Http requests.
 */
class RequestCallback implements Client.Callback {

    /**
     * Raw-typed. It is passed unchanged to whichever write task runs.
     */
    private final Subscriber subscriber;

    private final RemoteDataManager remoteDataManager;

    private final BaseDataRequest dataRequest;

    private final Request originalRequest;

    RequestCallback(final RemoteDataManager remoteDataManager, final BaseDataRequest dataRequest, final Subscriber subscriber, final Request originalRequest) {
        this.remoteDataManager = remoteDataManager;
        this.dataRequest = dataRequest;
        this.subscriber = subscriber;
        this.originalRequest = originalRequest;
    }

    @Override
    public void onFailure(@NonNull IOException e) {
        RxUtils.makeCompletable(new DataWriteTask(e, dataRequest, subscriber)).subscribe();
    }

    @Override
    public void onResponse(@NonNull Response response) {
        // Parsing runs on the callback's thread before the task is scheduled. A body that is not
        // valid JSON becomes a list entry or a raw-text entry rather than an error.
        Map<String, Object> bodyMap = RemoteDataManager.parseResponseBody(originalRequest, response);
        RxUtils.makeCompletable(new MessageWriteTask(dataRequest, bodyMap, response, subscriber)).subscribe();
    }

}
