package com.torrotra.android.utils.function;

/**
 * Like {@link java.util.function.Consumer} but it can throw an exception.
 *
 * @param <T> the type of the input to the operation
 * @param <X> the type of throwable to be thrown
 */
public interface ThrowableConsumer<T, X extends Throwable> {

  /**
   * Performs this operation on the given argument.
   *
   * @param t the input argument
   * @throws X potential throwable
   */
  void accept(T t) throws X;
}
