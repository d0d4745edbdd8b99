/*
 * Keeps DataSourceFactoryWrapper supplied with a usable data source. When the current source is
 * invalidated, a replacement is built from the wrapper's factory and stored in the wrapper's
 * shared AtomicReference, and then the wrapper's onInvalidated hook runs.
 */
package com.torrotra.modules.ui.conversations.paging;

import androidx.paging.DataSource;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
public final class DataSourceInvalidatedCallback implements DataSource.InvalidatedCallback {
  public final DataSourceFactoryWrapper factoryWrapper;

  @Override
  public final void onInvalidated() {
    DataSourceFactoryWrapper wrapper = factoryWrapper;
    Intrinsics.checkNotNullParameter(wrapper, "this$0");
    // Swap in a fresh data source that watches for its own invalidation in turn
    AtomicReference atomicReference = (AtomicReference) wrapper.positionalDataSource.getValue();
    DataSource newDataSource = wrapper.factory.create();
    newDataSource.addInvalidatedCallback(new DataSourceInvalidatedCallback(wrapper));
    atomicReference.set(newDataSource);
    // This runs after set, so the hook already sees the replacement in the reference.
    wrapper.onInvalidated.invoke();
  }

  public DataSourceInvalidatedCallback(DataSourceFactoryWrapper factoryWrapper) {
    super();
    this.factoryWrapper = factoryWrapper;
  }
}
