/*
 * Casts through Class.cast: null passes through, and a mismatched type throws ClassCastException.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CastUtils {
  @Nullable
  public static <T> T cast(@NonNull Class<T> clazz, @Nullable Object object) {
    return clazz.cast(object);
  }
}
