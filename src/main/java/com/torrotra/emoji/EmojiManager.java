package com.torrotra.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.emoji.EmojiCategory;
import com.torrotra.modules.emoji.one.EmojiOneManagerInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Holds the installed emoji set: categories for the keyboard, and lookups by unicode and by short
 * name (":name:") for parsing text. install must run before any lookup. It also serves the short
 * names to the message parser (EmojiOneManager), which builds its trie once told of the install.
 */
public final class EmojiManager implements EmojiOneManagerInterface {

  private static final EmojiManager INSTANCE = new EmojiManager();

  /**
   * Every emoji and variant, keyed by its unicode.
   */
  @NonNull
  public final Map<String, Emoji> emojiMap = new LinkedHashMap<>();
  @NonNull
  public final Map<String, Emoji> shortNameMap = new HashMap<>();
  @NonNull
  public EmojiCategory[] categories = new EmojiCategory[0];
  @Nullable
  public Pattern emojiPattern;
  @Nullable
  private InstallListener installListener;

  @NonNull
  public static EmojiManager getInstance() {
    return INSTANCE;
  }

  public void install(@NonNull EmojiProvider provider) {
    categories = provider.getCategories();
    emojiMap.clear();
    shortNameMap.clear();
    for (EmojiCategory category : categories) {
      for (Emoji emoji : category.getEmojis()) {
        add(emoji);
      }
    }
    // Longest first, so a sequence wins over the single emoji it starts with.
    final List<String> unicodes = new ArrayList<>(emojiMap.keySet());
    Collections.sort(unicodes, new Comparator<String>() {
      @Override
      public int compare(String first, String second) {
        return second.length() - first.length();
      }
    });
    final StringBuilder pattern = new StringBuilder();
    for (String unicode : unicodes) {
      if (pattern.length() > 0) {
        pattern.append('|');
      }
      pattern.append(Pattern.quote(unicode));
    }
    emojiPattern = unicodes.isEmpty() ? null : Pattern.compile(pattern.toString());
    if (installListener != null) {
      installListener.onInstall();
    }
  }

  @Override
  public void setInstallListener(@NonNull InstallListener listener) {
    installListener = listener;
  }

  @NonNull
  @Override
  public Iterable<Pair<String, String>> emojis() {
    final List<Pair<String, String>> pairs = new ArrayList<>();
    for (Map.Entry<String, Emoji> entry : shortNameMap.entrySet()) {
      pairs.add(new Pair<>(entry.getKey(), entry.getValue().getUnicode()));
    }
    return pairs;
  }

  private void add(@NonNull Emoji emoji) {
    emojiMap.put(emoji.getUnicode(), emoji);
    for (String shortName : emoji.getShortNames()) {
      shortNameMap.put(shortName, emoji);
    }
    for (Emoji variant : emoji.getVariants()) {
      add(variant);
    }
  }

  @NonNull
  public Iterable<Emoji> getEmojis() {
    return new EmojiManagerIterable(this);
  }

  @Nullable
  public Emoji findEmojiByShortName(@NonNull String shortName) {
    return shortNameMap.get(shortName);
  }

  /**
   * All emojis in the text, in order.
   */
  @NonNull
  public List<EmojiRange> findAllEmojis(@NonNull CharSequence text) {
    final List<EmojiRange> result = new ArrayList<>();
    if (emojiPattern != null) {
      final Matcher matcher = emojiPattern.matcher(text);
      while (matcher.find()) {
        result.add(new EmojiRange(matcher.start(), matcher.end(), emojiMap.get(matcher.group())));
      }
    }
    return result;
  }
}
