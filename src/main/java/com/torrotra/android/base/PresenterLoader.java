/*
 * Loader that keeps one presenter alive for its owner. onStartLoading delivers the existing
 * presenter or forces a load, which builds one through the factory and restores saved state once.
 * onReset destroys the presenter so the next start builds a new one.
 */
package com.torrotra.android.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

/**
 * Handles creating the presenter and delivering it.
 *
 * @param <P> - subtype of {@link BasePresenter}
 */
public class PresenterLoader<P extends BasePresenter> extends Loader<P> {

  @Nullable
  public P presenter;
  public IPresenterFactory<P> factory;
  public Bundle savedState;

  public PresenterLoader(@NonNull Context context,
                         @NonNull IPresenterFactory<P> factory,
                         @Nullable Bundle savedState) {
    super(context);
    this.factory = factory;
    this.savedState = savedState;
  }

  @Override
  public void onForceLoad() {
    // savedState is cleared after its first use, so a later forced load builds a fresh presenter
    // without reapplying old state.
    presenter = factory.createPresenter();
    if (savedState != null) {
      presenter.restoreInstanceState(savedState);
      savedState = null;
    }
    deliverResult(presenter);
  }

  /**
   * The presenter is nulled after onDestroyed, so onStartLoading will force a new load.
   */
  @Override
  public void onReset() {
    if (presenter != null) {
      presenter.onDestroyed();
      presenter = null;
    }
  }

  @Override
  public void onStartLoading() {
    if (presenter != null) {
      deliverResult(presenter);
    } else {
      forceLoad();
    }
  }
}
