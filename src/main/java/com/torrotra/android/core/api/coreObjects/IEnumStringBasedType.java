/*
 * Gives string-backed enums a shared lookup that turns a string into one of their constants or a
 * supplied default.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import org.apache.commons.lang.StringUtils;

public interface IEnumStringBasedType {

  @NonNull
  String getValue();


  @NonNull
  public static <T extends Enum & IEnumStringBasedType> T fromString(@NonNull final Class<T> useless,
                                                                     @NonNull final T[] values,
                                                                     @Nullable final String value,
                                                                     @NonNull final T defaultValue) {
    // A null value returns the default without logging; a non-null value with no case-insensitive
    // match logs a warning naming the enum class passed as useless, then returns the default.
    if (value == null) {
      return defaultValue;
    }
    for (T e : values) {
      if (StringUtils.equalsIgnoreCase(value, e.getValue())) {
        return e;
      }
    }
    Log.w(new EnumConstantNotPresentException(useless, value));
    return defaultValue;
  }
}
