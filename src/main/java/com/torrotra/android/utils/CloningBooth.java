/*
 * Defines a pluggable copy strategy, plus static helpers that copy nullable values, lists and maps
 * element by element through a given strategy. NoDuplication returns the same instance, and the
 * shared Boolean, String and Object constants use it.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CloningBooth<T> {
  @NonNull T clone(@NonNull T t);

  class NoDuplication<T> implements CloningBooth<T> {
    @NonNull
    @Override
    public final T clone(@NonNull T t) {
      // The argument itself is returned, so a copied container holds the same element objects as
      // its source.
      return t;
    }
  }

  class Enum<E extends java.lang.Enum<E>> extends NoDuplication<E> {}

  CloningBooth<Boolean> BOOLEAN_CLONING_BOOTH = new NoDuplication<Boolean>();

  CloningBooth<String> STRING_CLONING_BOOTH = new NoDuplication<String>();

  CloningBooth<Object> OBJECT_CLONING_BOOTH = new NoDuplication<Object>();

  @Nullable
  static <T> T clone(@Nullable T t, @NonNull CloningBooth<T> cloningBooth) {
    // Null is returned as is, so strategies only ever receive non-null input.
    return t == null ? null : cloningBooth.clone(t);
  }

  @Nullable
  static <T> List<T> clone(@Nullable List<T> l, @NonNull CloningBooth<T> cloningBooth) {
    if (l == null) {
      return null;
    }
    // The result is always a new ArrayList in source order, and null elements stay null.
    List<T> clone = new ArrayList<T>();
    for (T t : l) {
      clone.add(clone(t, cloningBooth));
    }
    return clone;
  }

  @Nullable
  static <K, V> HashMap<K, V> clone(@Nullable Map<K, V> m, @NonNull CloningBooth<K> keyCloningBooth, @NonNull CloningBooth<V> valueCloningBooth) {
    if (m == null) {
      return null;
    }
    // The result is a HashMap whatever the source type, so entry order is lost; if two keys copy
    // to equal keys, the later entry wins.
    HashMap<K, V> clone = new HashMap<K, V>();
    for (Map.Entry<K, V> entry : m.entrySet()) {
      clone.put(clone(entry.getKey(), keyCloningBooth), clone(entry.getValue(), valueCloningBooth));
    }
    return clone;
  }
}
