/*
 * Lists the rule kinds a rule result can report, each tied to the string that fromString matches
 * against.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum EFRuleType implements IEnumStringBasedType {
  UNKNOWN("UNKNOWN"),
  TEXT_MATCH("TEXT_MATCH"),
  FILE_EXTENSION("FILE_EXTENSION"),
  FILE_SIZE("FILE_SIZE"),
  FILE_PASSWORD("FILE_PASSWORD"),
  FILE_CLASSIFIER("FILE_CLASSIFIER");

  @NonNull
  private final String value;

  EFRuleType(@NonNull final String value) {
    this.value = value;
  }

  @NonNull
  public String getValue() {
    return value;
  }

  @NonNull
  public static EFRuleType fromString(@Nullable final String value) {
    // Matching ignores case, and a null or unmatched string gives UNKNOWN instead of failing; an
    // unmatched one also logs a warning.
    return IEnumStringBasedType.fromString(EFRuleType.class, values(), value, UNKNOWN);
  }
}
