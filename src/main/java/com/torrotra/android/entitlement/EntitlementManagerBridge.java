package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import rx.Completable;
/**
 * Deprecated bridge exposing entitlement invalidation and pre-caching as Completable results.
 */
@Deprecated
public interface EntitlementManagerBridge {

  @NonNull
  Completable invalidate();

  @NonNull
  Completable preCache();
}
