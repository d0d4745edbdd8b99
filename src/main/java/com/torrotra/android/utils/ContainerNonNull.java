/*
 * A lazy holder for a non-null value: the loader runs on the first get, and runs again after
 * invalidate clears the cache.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ContainerNonNull<T> {
  @NonNull
  T get();

  /**
   * Does nothing by default; only LazyLoader drops its value.
   */
  default void invalidate() {

  }

  abstract class LazyLoader<T> implements ContainerNonNull<T> {
    @Nullable public T cached;

    @NonNull
    public abstract T load();

    @Override
    @NonNull
    public final T get() {
      if (cached == null) {
        cached = load();
      }
      return cached;
    }

    @Override
    public final void invalidate() {
      cached = null;
    }
  }
}
