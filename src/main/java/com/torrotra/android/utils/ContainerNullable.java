/*
 * A lazy holder that caches a nullable result, null included, so load runs at most once per
 * instance.
 */
package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ContactSettings;

public interface ContainerNullable<T> {
  @Nullable
  T get();

  abstract class LazyLoader<T> implements ContainerNullable<T> {
    public static class Wrapper<T> {
      @Nullable public final T value;

      public Wrapper(@Nullable T value) {
        this.value = value;
      }
    }

    /**
     * Null means load has not run yet; a Wrapper holding null means load ran and returned null.
     */
    @Nullable public Wrapper<T> holder;

    @Nullable
    public abstract T load();

    @Override
    @Nullable
    public final T get() {
      if (holder == null) {
        holder = new Wrapper<T>(load());
      }
      return holder.value;
    }
  }

  /**
   * The pod id is read on the first get; if the settings are missing at that point, null stays
   * cached for the life of this container.
   */
  static ContainerNullable<Integer> createPodIdContainer() {
    return new LazyLoader<Integer>() {
      @Nullable
      @Override
      public Integer load() {
        ContactSettings contactSettings = DataServer.instance().getSettings();
        return contactSettings == null ? null : contactSettings.getPodId();
      }
    };
  }
}
