/*
 * Drives a screen that shows a loading state while an rx Observable runs, then passes the outcome
 * to subclass hooks. subscribeToObservable shows loading, wraps each emitted value in a
 * FallibleResponse, hands stream errors to onErrorReturn through a PresenterCallback, and
 * registers the subscription with the base presenter. showResponse picks the success or failure
 * hook and then hides loading. A response held in pendingResponse is shown when a view attaches in
 * takeView.
 */
package com.torrotra.android.utils.reactivescreens;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.signals.create.FunctionDispatcher;
import com.torrotra.modules.logging.Log;


import callbacks.PresenterCallback;

import rx.Observable;

/**
 * Common presenter that prompts the view to display a loading message, then collects rx data from subscription.
 * @param <R> The return type expected from the given Observable.
 * @param <V> The extending view type.
 */
public abstract class BaseReactiveScreenPresenter<R, V extends IBaseReactiveScreenView>
        extends BaseReactivePresenter<V> {
    public BaseReactiveScreenPresenter(IBaseReactiveScreenView.Proxy<V> viewProxy) {
        super(viewProxy);
    }

    /**
     * Outcome waiting for a view; takeView shows it once and then clears it, so it is never shown
     * twice.
     */
    public FallibleResponse<R> pendingResponse;

    /**
     * Logs the error and wraps it as a failure FallibleResponse, so errors can follow the same
     * path as successes.
     */
    public FallibleResponse<R> onSubscriptionError(Throwable throwable) {
        Log.e(throwable, "Unexpected unhandled error during login flow");
        return new FallibleResponse<>(throwable);
    }

    public abstract void handleSubscriptionSuccess(R response);
    public abstract void handleSubscriptionFailure(Throwable failure);

    /**
     * Exactly one hook runs: the failure hook when the wrapper holds a Throwable, otherwise the
     * success hook, even for a null response. hideLoading runs only after the hook returns.
     */
    public void showResponse(FallibleResponse<R> possibleResponse) {
        if (possibleResponse.isFailure()) {
            handleSubscriptionFailure(possibleResponse.getFailure());
        } else {
            handleSubscriptionSuccess(possibleResponse.getResponse());
        }
        getView().hideLoading();
    }

    public void subscribeToObservable(Observable<R> observable) {
        getView().showLoading();
        // Wrapping every emitted value gives success and failure one stream type,
        // FallibleResponse<R>.
        Observable<FallibleResponse<R>> requestResponse = observable
                .map(FunctionDispatcher.fallibleResponseWrapper);
        PresenterCallback showResponse = new PresenterCallback(this, 0);
        addSubscription(requestResponse.onErrorReturn(showResponse::call)
                .subscribe((rx.functions.Action1<FallibleResponse<R>>) new PresenterCallback(this, 1)::show));
    }

    @Override
    public void takeView(@NonNull V view) {
        super.takeView(view);

        if (pendingResponse != null) {
            showResponse(pendingResponse);
            pendingResponse = null;
        }
    }
}
