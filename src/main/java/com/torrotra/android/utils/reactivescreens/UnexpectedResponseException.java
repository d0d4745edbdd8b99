/*
 * Turns an error DataResponse into an exception. checkForErrorAndCast throws one whose message
 * carries the request type, API path, status code and network error code. Otherwise it returns the
 * response as a single-item Observable. The throw happens when the method is called, so a caller
 * using it inside an rx operator sees it as the stream's error.
 */
package com.torrotra.android.utils.reactivescreens;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public class UnexpectedResponseException extends RuntimeException {

    public UnexpectedResponseException(@NonNull DataResponse response) {
        super(String.format(
                "Request failed with unexpected response. " +
                        "requestType=%s apiPath=%s statusCode=%s networkErrorCode=%s",
                response.getRequest().getRequestType(),
                response.getRequest().getApiPath(),
                response.getStatusCode(),
                response.getNetworkErrorCode()
        ));
    }

    /**
     * Throws an UnexpectedResponseException when DataResponse#isError() returns true,
     * otherwise emits the response.
     * @throws UnexpectedResponseException - see DataResponse#isError()
     */
    @NonNull
    public static Observable<DataResponse> checkForErrorAndCast(@NonNull DataResponse response)
            throws UnexpectedResponseException {
        if (response.isError()) {
            throw new UnexpectedResponseException(response);
        }

        // ScalarSynchronousObservable emits the one response synchronously to each subscriber and
        // then completes.
        return ScalarSynchronousObservable.create(response);
    }
}
