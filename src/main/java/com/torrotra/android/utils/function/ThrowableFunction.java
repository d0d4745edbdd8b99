package com.torrotra.android.utils.function;

/**
 * Represents a function that accepts one argument and produces a result. But this can also can
 * throw a throwable.
 *
 * <p>This is a functional interface whose functional method is {@link #apply(Object)}.
 *
 * @param <T> the type of the input to the function
 * @param <R> the type of the result of the function
 * @param <X> the type of throwable to be thrown
 */
public interface ThrowableFunction<T, R, X extends Throwable> {

  /**
   * Applies this function to the given argument.
   *
   * @param t the function argument
   * @return the function result
   * @throws X potential throwable
   */
  R apply(T t) throws X;
}
