/*
 * Defines the loading, key fetch, active and visible callbacks a view exposes. Proxy implements
 * the same interface, holds the real view in a volatile field and sends each call through
 * internalInvoke, so it runs on the main thread. Queries use Boolean.FALSE as their fallback
 * value.
 */
package com.torrotra.android.base;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.RxScheduler;
import com.torrotra.android.utils.RxUtils;

import rx.Observable;

public interface IBaseView {

    void onLoadingFinished(boolean success);

    void onLoadingStarted();

    void onKeyFetchStarted();

    boolean isViewActive();

    boolean isViewVisible();

    abstract class Proxy<V extends IBaseView> implements IBaseView {

        // Runs the closure on the main thread; off the main thread the caller blocks until the result is available.
        @VisibleForTesting
        public static <T, X extends Throwable> T internalInvoke(@NonNull Closure<T, X> closure) throws X {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return closure.invoke();
            }

            // ClosureEmitter is scheduled on the UI scheduler; toBlocking().first() holds the
            // calling thread until one closure is emitted, and invoking it yields the result or
            // throws X.
            Observable<Closure<T, X>> observable =
                    RxUtils.makeObservable(new ClosureEmitter(closure), RxScheduler.getUiScheduler());
            return observable.toBlocking().first().invoke();
        }

        /**
         * Volatile because setView and the main-thread calls can come from different threads; null
         * means no view is attached.
         */
        public volatile @Nullable V viewRef = null;

        @SuppressWarnings("unused")
        public final boolean hasView() {
            return viewRef != null;
        }

        /**
         * The result comes from returnThis, not from viewRef.
         */
        @NonNull
        public final V getView() {
            return this.returnThis();
        }

        public abstract @NonNull V returnThis();

        public final void setView(@Nullable V view) {
            this.viewRef = view;
        }

        @Override
        public final void onLoadingStarted() {
            // The method reference names the IBaseView method to run on the attached view.
            invoke(IBaseView::onLoadingStarted);
        }

        @Override
        public final void onLoadingFinished(final boolean success) {
            invoke(new BooleanViewSetter(success, 0));
        }

        @Override
        public final void onKeyFetchStarted() {
            invoke(IBaseView::onKeyFetchStarted);
        }

        @Override
        public final boolean isViewActive() {
            // FALSE is handed to the closure as the fallback value.
            return invoke(IBaseView::isViewActive, Boolean.FALSE);
        }

        @Override
        public final boolean isViewVisible() {
            return invoke(IBaseView::isViewVisible, Boolean.FALSE);
        }

        /**
         * Wraps the operation and fallback in a closure; any exception of type X thrown by it
         * reaches the caller.
         */
        public final <T, X extends Throwable> T invoke(@NonNull Function<T, V, X> operation, @Nullable T fallback) throws X {
            return internalInvoke((Closure<T, X>) new ProxyFunctionClosure(this, operation, fallback));
        }

        /**
         * Void form of invoke; only unchecked exceptions can come out.
         */
        public final void invoke(@NonNull Method<V> callee) {
            internalInvoke((Closure<Void, RuntimeException>) new ProxyMethodClosure(this, callee));
        }

        /**
         * Operation on the view that returns T and may throw X.
         */
        public interface Function<T, V, X extends Throwable> {
            T apply(@NonNull V view) throws X;
        }

        public interface Method<V> {
            void invoke(@NonNull V view);
        }

        public interface Closure<T, X extends Throwable> {
            T invoke() throws X;
        }
    }
}
