/*
 * Immutable record of one matched text fragment and its start and end offsets. create reads these
 * from a parsed map using the "match", "offsetStart" and "offsetEnd" keys defined in EFResponse.
 */
package com.torrotra.android.core.api.coreObjects;

import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_MATCH;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_OFFSET_END;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_OFFSET_START;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

/**
 * This details an individual object describing a match and its offsets.
 */
public class EFMatch implements Serializable {
  @Nullable public final String match;
  public final int offsetStart;
  public final int offsetEnd;


  /**
   * Tests build instances directly here; parsed data goes through create instead.
   */
  @VisibleForTesting
  public EFMatch(@Nullable String match, int offsetStart, int offsetEnd) {
    this.match = match;
    this.offsetStart = offsetStart;
    this.offsetEnd = offsetEnd;
  }

  /**
   * Reads the three keys from the map handed in; what a missing key turns into is decided by
   * MapParser's getStringValue and getIntValue.
   */
  @NonNull
  public static EFMatch create(@NonNull MapParser mapParser) {
    return new EFMatch(
        mapParser.getStringValue(ATTR_MATCH),
        mapParser.getIntValue(ATTR_OFFSET_START),
        mapParser.getIntValue(ATTR_OFFSET_END));
  }

  @Override
  public String toString() {
    return "Match{"
        + "match=" + match
        + ",offsetStart=" + offsetStart
        + ",offsetEnd=" + offsetEnd
        + '}';
  }

  public String getMatch() {
    return match;
  }

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return offsetEnd;
  }
}
