package com.torrotra.emoji;

import androidx.annotation.NonNull;

import com.torrotra.emoji.emoji.EmojiCategory;

/**
 * Source of the emoji set that EmojiManager installs.
 */
public interface EmojiProvider {

  @NonNull
  EmojiCategory[] getCategories();
}
