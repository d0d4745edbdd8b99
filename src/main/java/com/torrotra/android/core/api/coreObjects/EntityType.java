/*
 * Classifies entity type strings, where USER_MENTION is looked up by "USER_FOLLOW" rather than by
 * its own name.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum EntityType implements IEnumStringBasedType {
  USER_MENTION("USER_FOLLOW"),
  KEYWORD("KEYWORD"),
  WEB_URL("URL"),
  UNDEFINED("UNDEFINED");

  @NonNull
  private final String value;

  EntityType(@NonNull final String value) { this.value = value; }

  @NonNull
  public String getValue() {
    return value; }

  @NonNull
  public static EntityType fromString(@Nullable final String typeValue) {
    // Any string ending in "URL", such as "EXPANDED_URL", is taken as WEB_URL before the exact
    // lookup; this suffix check is case-sensitive.
    if (typeValue != null && typeValue.endsWith(WEB_URL.getValue())) {
      return WEB_URL;
    }
    return IEnumStringBasedType.fromString(EntityType.class, values(), typeValue, UNDEFINED);
  }
}
