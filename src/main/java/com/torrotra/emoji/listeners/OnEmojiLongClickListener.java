package com.torrotra.emoji.listeners;

import androidx.annotation.NonNull;

import com.torrotra.emoji.EmojiItemView;
import com.torrotra.emoji.emoji.Emoji;

/**
 * Invoked when an emoji is long clicked (held) by the user.
 */
public interface OnEmojiLongClickListener {

  /**
   * On emoji item long click.
   *
   * @param emojiItemView emoji item
   * @param emoji emoji
   */
  void onEmojiLongClick(@NonNull EmojiItemView emojiItemView, @NonNull Emoji emoji);
}
