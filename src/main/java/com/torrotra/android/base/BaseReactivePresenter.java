/*
 * Presenter that collects Rx subscriptions and cancels them in onDestroyed, before the base
 * presenter unregisters from the event bus, so cleanup stays tied to presenter destruction.
 */
package com.torrotra.android.base;

import androidx.annotation.NonNull;

import rx.Subscription;
public abstract class BaseReactivePresenter<V extends IBaseView> extends BasePresenter<V> {
	public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

	public BaseReactivePresenter(IBaseView.Proxy<V> proxy) {
		super(proxy);
	}

	public final void addSubscription(@NonNull Subscription subscription) {
		subscriptions.add(subscription);
	}

	@Override
	public void onDestroyed() {
		subscriptions.unsubscribe();
		super.onDestroyed();
	}
}
