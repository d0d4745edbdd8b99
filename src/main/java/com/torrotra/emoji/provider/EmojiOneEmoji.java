package com.torrotra.emoji.provider;

import androidx.annotation.NonNull;

import com.torrotra.emoji.emoji.Emoji;

import java.util.List;

/**
 * The {@link Emoji} from EmojiOne with order
 */
class EmojiOneEmoji extends Emoji {
  /**
   * Position of this emoji within its category.
   */
  private final int order;

  /**
   * order is used only for sorting within a category. It is not part of equals or hashCode, so
   * emojis differing only in order are equal.
   */
  public EmojiOneEmoji(@NonNull List<String> shortNames, @NonNull int[] codePoints,
    @NonNull List<Emoji> variants, int order) {
    super(shortNames, codePoints, variants);
    this.order = order;
  }

  public int getOrder() {
    return order;
  }
}
