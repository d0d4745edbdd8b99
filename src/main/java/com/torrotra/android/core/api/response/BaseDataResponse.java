package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.BaseDataRequest;

/**
 * Result of a {@link BaseDataRequest}: the HTTP status, body length, the server's "status" and
 * "message", and the exception when no usable response arrived.
 */
public class BaseDataResponse {

    /** Reported by {@link #getNetworkErrorCode()} when the request failed without an HTTP status. */
    public static final int NO_RESPONSE_ERROR_CODE = -1;

    @NonNull
    public final BaseDataRequest request;
    public boolean isError;
    public int statusCode;
    public long length;
    @Nullable
    public String status;
    @Nullable
    public String message;
    @Nullable
    public Exception networkError;

    public BaseDataResponse(@NonNull BaseDataRequest request) {
        this.request = request;
    }

    @NonNull
    public BaseDataRequest getRequest() {
        return request;
    }

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public Exception getNetworkError() {
        return networkError;
    }

    public void setNetworkError(@Nullable Exception networkError) {
        this.networkError = networkError;
    }

    /**
     * The HTTP status code, or {@link #NO_RESPONSE_ERROR_CODE} when the request failed before any
     * status arrived.
     */
    public int getNetworkErrorCode() {
        return statusCode == 0 && networkError != null ? NO_RESPONSE_ERROR_CODE : statusCode;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{request=" + request.getClass().getSimpleName()
                + ", isError=" + isError + ", statusCode=" + statusCode + ", status=" + status
                + ", message=" + message + "}";
    }
}
