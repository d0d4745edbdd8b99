/*
 * Names the supported versions; fromString ignores case, so "v3" resolves to V3, and any null or
 * unmatched string becomes UNKNOWN.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum EFVersion implements IEnumStringBasedType {
  UNKNOWN("UNKNOWN"),
  V3("V3");

  @NonNull
  private final String value;

  EFVersion(@NonNull final String value) {
    this.value = value;
  }

  @NonNull
  public String getValue() {
    return value;
  }

  @NonNull
  public static EFVersion fromString(@Nullable final String value) {
    return IEnumStringBasedType.fromString(EFVersion.class, values(), value, UNKNOWN);
  }

}
