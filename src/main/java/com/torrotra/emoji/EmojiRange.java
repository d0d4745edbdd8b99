package com.torrotra.emoji;

import androidx.annotation.NonNull;

import com.torrotra.emoji.emoji.Emoji;

/**
 * An emoji found in a text, from start (inclusive) to end (exclusive).
 */
public final class EmojiRange {

  public final int start;
  public final int end;
  @NonNull
  public final Emoji emoji;

  public EmojiRange(int start, int end, @NonNull Emoji emoji) {
    this.start = start;
    this.end = end;
    this.emoji = emoji;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  @NonNull
  public Emoji getEmoji() {
    return emoji;
  }
}
