/*
 * A Kotlin Continuation that reports the coroutine context it was built with and discards whatever
 * result it is resumed with, failures included.
 */
package com.torrotra.android.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import androidx.annotation.NonNull;

public class EmptyContinuation implements Continuation<Object> {

  @NonNull
  public final CoroutineContext context;

  public EmptyContinuation(@NonNull CoroutineContext context) {
    this.context = context;
  }

  @NonNull
  @Override
  public CoroutineContext getContext() {
    return context;
  }

  @Override
  public void resumeWith(@NonNull Object result) {
  }
}
