/*
 * Lets an EmojiManager's emojis be used in a for-each loop by wrapping its emojiMap and yielding
 * each map value, in whatever order that map's entry set iterates.
 */
package com.torrotra.emoji;

import androidx.annotation.NonNull;

import com.torrotra.emoji.emoji.Emoji;

import java.util.Iterator;
import java.util.Map;

public final class EmojiManagerIterable implements Iterable<Emoji> {

  @NonNull
  public final EmojiManager emojiManager;

  public EmojiManagerIterable(@NonNull final EmojiManager emojiManager) {
    this.emojiManager = emojiManager;
  }

  @NonNull
  @Override
  public Iterator<Emoji> iterator() {
    // A new entry iterator is taken on every iterator() call, so each loop starts its own pass
    // over the map as it is at that moment.
    final Iterator<Map.Entry<String, Emoji>> entries = this.emojiManager.emojiMap.entrySet().iterator();
    // Walks the registered emojis, handing out the values of the manager's map
    return new Iterator<Emoji>() {
      @Override
      public boolean hasNext() {
        return entries.hasNext();
      }

      @Override
      public Emoji next() {
        return entries.next().getValue();
      }
    };
  }
}
