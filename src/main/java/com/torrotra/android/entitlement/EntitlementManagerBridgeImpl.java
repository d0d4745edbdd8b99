/*
 * Adapts the suspending entitlement manager to RxJava 1 Completables. Each method wraps one
 * manager call in Completable.create, so nothing runs until a subscriber arrives, and every
 * subscription starts a fresh call. The call goes through the runBlocking helper on the
 * subscribing thread.
 */
package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.modules.entitlement.manager.EntitlementManager;

import rx.Completable;
public class EntitlementManagerBridgeImpl implements EntitlementManagerBridge {
  @NonNull
  public final EntitlementManager entitlementManager;

  public EntitlementManagerBridgeImpl(@NonNull EntitlementManager entitlementManager) {
    this.entitlementManager = entitlementManager;
  }

  @NonNull
  @Override
  public Completable invalidate() {
    // Any exception from the manager goes to onError instead of being thrown to the caller.
    return Completable.create(
        emitter -> {
          try {
            // The continuation from the helper is passed straight into the manager's suspend call;
            // the scope argument goes unused.
            JavaCoroutinesKt.runBlocking((scope, continuation) -> entitlementManager.invalidate(continuation));
            // onCompleted is reached only after the helper returns normally; a failure skips it
            // and goes to onError instead.
            emitter.onCompleted();
          } catch (Exception e) {
            emitter.onError(e);
          }
        });
  }

  @NonNull
  @Override
  public Completable preCache() {
    return Completable.create(
        emitter -> {
          try {
            // Same wrapping as invalidate.
            JavaCoroutinesKt.runBlocking((scope, continuation) -> entitlementManager.preCache(continuation));
            emitter.onCompleted();
          } catch (Exception e) {
            emitter.onError(e);
          }
        });
  }
}
