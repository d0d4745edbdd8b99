package com.torrotra.android.utils.reactivescreens;

/**
 * Wrapper to send error/result to either failure/success observer methods.
 * @param <T> The expected response type.
 */
public class FallibleResponse<T> {
    /**
     * Exactly one of response and failure is set by the constructors.
     */
    public final T response;
    public final Throwable failure;

    public FallibleResponse(T response) {
        this.response = response;
        this.failure = null;
    }

    public FallibleResponse(Throwable failure) {
        this.response = null;
        this.failure = failure;
    }

    /**
     * Failure is decided only by a non-null failure, never by the response.
     */
    public boolean isFailure() {
        return failure != null;
    }

    public Throwable getFailure() {
        return failure;
    }

    public T getResponse() {
        return response;
    }
}
