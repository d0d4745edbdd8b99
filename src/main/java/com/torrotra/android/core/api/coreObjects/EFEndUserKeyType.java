/*
 * Enumerates which key type produced an EF rule result, and each constant's string equals its
 * name. fromString delegates to the shared IEnumStringBasedType lookup, passing UNKNOWN_KEY as the
 * fallback.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An enum describing what key was used that resulted in a corresponding EFRuleResult.
 */
public enum EFEndUserKeyType implements IEnumStringBasedType {
  UNKNOWN_KEY("UNKNOWN_KEY"),
  CONTENT_KEY("CONTENT_KEY"),
  PUBLIC_KEY("PUBLIC_KEY");

  @NonNull
  private final String value;

  EFEndUserKeyType(@NonNull String value) {
    this.value = value;
  }

  @NonNull
  public static EFEndUserKeyType fromString(@Nullable String value) {
    return IEnumStringBasedType.fromString(
        EFEndUserKeyType.class,
        EFEndUserKeyType.values(),
        value,
        UNKNOWN_KEY);
  }

  @NonNull
  public String getValue() {
    return value;
  }
}
