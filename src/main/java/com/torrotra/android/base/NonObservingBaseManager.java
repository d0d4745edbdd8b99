/*
 * Listeners live in a HashSet, so each equal listener is kept once and calls reach them in no
 * fixed order. allListeners copies the set, so a proxy only reaches listeners registered when it
 * was made.
 */
package com.torrotra.android.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a set of listeners of type {@code T} and dispatches calls to all of them through a proxy of the listener
 * interface.
 */
public abstract class NonObservingBaseManager<T> {

  public final @NonNull Set<T> listeners;
  public final @NonNull Class<T> listenerType;

  public NonObservingBaseManager(@NonNull Class<T> listenerType) {
    listeners = new HashSet<>();
    this.listenerType = listenerType;
  }

  /**
   * Null is ignored; adding an equal listener again has no effect.
   */
  public void addListener(@Nullable T listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Each call builds a new proxy over a copy of the set, so adding or removing listeners while a
   * call is dispatched cannot disturb the loop.
   */
  public @NonNull T allListeners() {
    //noinspection unchecked
    return (T) Proxy.newProxyInstance(
        listenerType.getClassLoader(), new Class[]{listenerType},
        new ListenerInvocationHandler<>(new HashSet<>(listeners))
    );
  }

  /**
   * Returns the backing set itself, not a copy, so changes made through it change the
   * registrations.
   */
  public @NonNull Set<T> getListeners() {
    return listeners;
  }

  public void removeListener(@Nullable T listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  public class ListenerInvocationHandler<T> implements InvocationHandler {

    public final @NonNull Set<T> listeners;

    public ListenerInvocationHandler(final @NonNull Set<T> listeners) {
      this.listeners = listeners;
    }

    /**
     * Calls the method on each listener with the same arguments and returns the last result, or
     * null when there are none. A listener's exception is unwrapped from InvocationTargetException
     * and rethrown, so listeners after it are skipped.
     */
    @Override
    public Object invoke(final Object proxy, final Method m, final Object[] args) throws Throwable {
      try {
        Object rv = null;
        for (final T delegate : listeners) {
          rv = m.invoke(delegate, args);
        }

        return rv;
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
  }
}
