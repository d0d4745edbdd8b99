/*
 * Base presenter that holds its view through a proxy and reloads on refresh events. Each instance
 * registers with the default EventBus when it is built, so onDestroyed must be called to
 * unregister it.
 */
package com.torrotra.android.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.BaseApp;
import com.torrotra.android.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter<V extends IBaseView> {
	@NonNull
	public final IBaseView.Proxy<V> viewProxy;

	public BasePresenter(@NonNull IBaseView.Proxy<V> proxy) {
		viewProxy = proxy;
		// Registering here means a RefreshEvent reaches the presenter from the moment it is built,
		// even before a view is taken.
		EventBus.getDefault().register(this);
	}

	public void saveInstanceState(@NonNull Bundle state) {
		// Do nothing by default
	}

	public void restoreInstanceState(@NonNull Bundle state) {
		// Do nothing by default
	}

	public void takeView(@NonNull V view) {
		viewProxy.setView(view);
	}

	public void dropView() {
		// After this getView relies on the proxy, so callers should check hasView first.
		viewProxy.setView(null);
	}

	@NonNull
	public V getView() {
		return viewProxy.getView();
	}

	public boolean hasView() {
		return viewProxy.hasView();
	}

	public void load() {
		// Do nothing by default
	}

	@NonNull
	public final String getString(@StringRes int res) {
		return BaseApp.getContext().getString(res);
	}

	public void onDestroyed() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread, so load runs there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(RefreshEvent event) {
		load();
	}
}
