/*
 * Bundles emoji ranges, their matching change objects and the converted string. The public final
 * fields and the getters hand out the same references, so the lists are shared rather than copied.
 */
package com.torrotra.android.emoji;

import androidx.annotation.NonNull;

import com.torrotra.android.formatting.Change;
import com.torrotra.android.formatting.Range;

import java.util.List;

public class EmojiResults {

  @NonNull
  public final List<Range> ranges;

  @NonNull
  public final List<Change> changes;

  @NonNull
  public final String emojiString;

  public EmojiResults(@NonNull List<Range> ranges, @NonNull List<Change> changes,
      @NonNull String emojiString) {
    // No null checks are made here; the three values are stored in range, change, string order
    // exactly as passed.
    this.ranges = ranges;
    this.changes = changes;
    this.emojiString = emojiString;
  }

  @NonNull
  public List<Change> getEmojiChanges() {
    return changes;
  }

  @NonNull
  public List<Range> getEmojiRanges() {
    return ranges;
  }

  @NonNull
  public String getEmojiString() {
    return emojiString;
  }
}
