/*
 * Converts nullable Boolean values and strings to primitive booleans, filling nulls with a chosen
 * default.
 */
package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

public class BooleanUtils {
  public static boolean nullToDefault(@Nullable Boolean b, boolean defaultValue) {
    return b != null ? b : defaultValue;
  }

  @Nullable
  public static Boolean invert(@Nullable Boolean b) {
    // Null stays null rather than falling back to a default.
    return b == null ? null : !b;
  }

  public static boolean nullToFalse(@Nullable Boolean b) {
    return nullToDefault(b, false);
  }

  public static boolean nullToTrue(@Nullable Boolean b) {
    return nullToDefault(b, true);
  }

  public static boolean parseBooleanSafely(@Nullable String s) {
    try {
      // parseBoolean gives true only for "true" in any letter case; null, empty and every other
      // string give false.
      return Boolean.parseBoolean(s);
    } catch (NumberFormatException e) {
      Log.w(e, "Error while parsing '%s' to boolean.", s);
      return false;
    }
  }
}
