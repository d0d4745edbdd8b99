/*
 * Activity base that gathers Rx subscriptions and unsubscribes them all when the activity is
 * destroyed, before the secure base's teardown runs.
 */
package com.torrotra.android.base;

import androidx.annotation.NonNull;

import rx.Subscription;
public abstract class BaseReactiveActivity extends BaseSecureActivity {
	public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

	public final void addSubscription(@NonNull Subscription subscription) {
		subscriptions.add(subscription);
	}

	@Override
	public void onDestroy() {
		subscriptions.unsubscribe();
		super.onDestroy();
	}
}
