package com.torrotra.android.base;

import androidx.annotation.NonNull;

import k9.n_2;

public class BaseReactiveFragment<T extends BasePresenter> extends BaseFragment<T> {
	/**
	 * Holds what addSubscription receives until onDestroy.
	 */
	public final z9.b_2 subscriptions = new z9.b_2();

	public final void addSubscription(@NonNull n_2 subscription) {
		subscriptions.a(subscription);
	}

	@Override
	public void onDestroy() {
		// Unsubscribe runs before the superclass teardown.
		subscriptions.unsubscribe();
		super.onDestroy();
	}
}
