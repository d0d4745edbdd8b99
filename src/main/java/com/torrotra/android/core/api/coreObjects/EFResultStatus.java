/*
 * Enumerates the status values that an EF check can report; each constant's string equals its
 * name. fromString delegates to the shared IEnumStringBasedType lookup, passing UNKNOWN as the
 * fallback.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Enum type describing the result status of an EF check.
 */
public enum EFResultStatus implements IEnumStringBasedType {
  UNKNOWN("UNKNOWN"),
  ERROR("ERROR"),
  OK("OK"),
  BLOCK("BLOCK"),
  WARN("WARN");

  @NonNull
  private final String value;

  EFResultStatus(@NonNull String value) {
    this.value = value;
  }

  @NonNull
  public static EFResultStatus fromString(@Nullable String value) {
    // Used for the overall status in EFResponse and for the per-result status in EFResultV3 and
    // EFPolicyResult.
    return IEnumStringBasedType.fromString(
        EFResultStatus.class,
        EFResultStatus.values(),
        value,
        UNKNOWN);
  }

  @NonNull
  public String getValue() {
    return value;
  }
}
