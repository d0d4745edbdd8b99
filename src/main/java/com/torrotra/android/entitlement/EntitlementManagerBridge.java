package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import rx.c_2;

/**
 * Deprecated bridge exposing entitlement invalidation and pre-caching as c_2 results.
 */
@Deprecated
public interface EntitlementManagerBridge {

  @NonNull
  c_2 invalidate();

  @NonNull
  c_2 preCache();
}
