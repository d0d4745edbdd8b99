/*
 * Turns a closure into an Rx Observable source that emits exactly one ValueOrErrorClosure, holding
 * the result or the thrown error, and then completes.
 */
package com.torrotra.android.base;

import rx.Subscriber;
import rx.Observable;
public final class ClosureEmitter implements Observable.OnSubscribe {

    public final IBaseView.Proxy.Closure closure;

    public ClosureEmitter(IBaseView.Proxy.Closure closure) {
        this.closure = closure;
    }

    @Override
    public final void call(Object obj) {
        Subscriber resultSubscriber = (Subscriber) obj;
        try {
            resultSubscriber.onNext(new ValueOrErrorClosure(closure.invoke()));
        } catch (Throwable th) {
            // The error travels as an item, not through onError, so a subscriber only sees it when
            // it invokes that item.
            resultSubscriber.onNext(new ValueOrErrorClosure(th));
        }
        resultSubscriber.onCompleted();
    }
}
