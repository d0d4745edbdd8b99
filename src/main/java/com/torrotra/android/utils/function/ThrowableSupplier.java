package com.torrotra.android.utils.function;

/**
 * Represents a supplier of results. But this can also can throw a throwable.
 *
 * <p>There is no requirement that a new or distinct result be returned each time the supplier is
 * invoked.
 *
 * <p>This is a functional interface whose functional method is {@link #get()}.
 *
 * @param <R> the type of results supplied by this supplier
 * @param <X> the type of throwable to be thrown
 */
public interface ThrowableSupplier<R, X extends Throwable> {

  /**
   * Gets a result.
   *
   * @return a result
   * @throws X potential throwable
   */
  R get() throws X;
}
