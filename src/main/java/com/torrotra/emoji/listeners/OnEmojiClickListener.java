package com.torrotra.emoji.listeners;

import androidx.annotation.NonNull;

import com.torrotra.emoji.EmojiItemView;
import com.torrotra.emoji.emoji.Emoji;

/**
 * Invoked when an emoji is clicked by the user.
 */
public interface OnEmojiClickListener {

  /**
   * On emoji item click.
   *
   * @param emojiItemView emoji item
   * @param emoji emoji
   */
  void onEmojiClick(@NonNull EmojiItemView emojiItemView, @NonNull Emoji emoji);
}
