package com.torrotra.emoji.emoji;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Defines the relationship between a group of {@link Emoji} and the icon associated
 * with them.
 */
public interface EmojiCategory {
  /**
   * Returns a collection of emojis that belong to this category.
   */
  @NonNull
  Collection<? extends Emoji> getEmojis();

  /**
   * Returns the resource id of the image to use for the icon of this category.
   */
  @DrawableRes
  int getIcon();
}
