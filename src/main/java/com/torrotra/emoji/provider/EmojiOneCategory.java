/*
 * One EmojiOne category holds an icon drawable id, a sort position among categories and a growable
 * emoji list; the JSON provider fills the list through addEmoji and then orders it with
 * sortEmojiList.
 */
package com.torrotra.emoji.provider;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Group that helps associate emojis from EmojiOne with an icon.
 */
class EmojiOneCategory implements EmojiCategory {

  @DrawableRes public final int icon;
  public final int order;
  @NonNull public final List<EmojiOneEmoji> emojis;

  public EmojiOneCategory(@DrawableRes int icon, int order) {
    this.icon = icon;
    this.order = order;
    emojis = new ArrayList<>();
  }

  public void addEmoji(EmojiOneEmoji emoji) {
    emojis.add(emoji);
  }

  @Override
  @NonNull
  public Collection<? extends Emoji> getEmojis() {
    // Returns the live backing list, so later addEmoji or sortEmojiList calls show through to
    // callers.
    return emojis;
  }

  @Override
  public int getIcon() {
    return icon;
  }

  public int getOrder() {
    return order;
  }
  
  public void sortEmojiList() {
    // Sorts in place by each emoji's order value, lowest first; Collections.sort is stable, so
    // emojis with equal order keep their insertion order.
    Collections.sort(emojis, OrderComparator.emojiOrder);
  }
}
