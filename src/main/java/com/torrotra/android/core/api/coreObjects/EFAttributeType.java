/*
 * Enumerates the kind of content that an EF result's attribute refers to; each constant's string
 * equals its name. fromString hands the constants to the shared IEnumStringBasedType lookup, with
 * UNKNOWN as the fallback argument.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An enum describing what type of content is contained in the attribute referenced in a
 * corresponding EFResponse.
 */
public enum EFAttributeType implements IEnumStringBasedType {
  UNKNOWN("UNKNOWN"),
  TEXT("TEXT"),
  ENTITY("ENTITY"),
  ATTACHMENT_NAME("ATTACHMENT_NAME"),
  ATTACHMENT("ATTACHMENT"),
  ROOM_NAME("ROOM_NAME"),
  ROOM_DESCRIPTION("ROOM_DESCRIPTION"),
  SIGNAL_NAME("SIGNAL_NAME"),
  MEDIA("MEDIA");

  @NonNull
  private final String value;

  EFAttributeType(@NonNull String value) {
    this.value = value;
  }

  @NonNull
  public static EFAttributeType fromString(@Nullable String value) {
    // UNKNOWN is passed as the default, which keeps the @NonNull return contract for null or
    // unmatched input.
    return IEnumStringBasedType.fromString(
        EFAttributeType.class,
        EFAttributeType.values(),
        value,
        UNKNOWN);

  }

  @NonNull
  public String getValue() {
    return value;
  }
}
