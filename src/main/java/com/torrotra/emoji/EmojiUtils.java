package com.torrotra.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finding emojis in text, through the installed EmojiManager.
 */
public final class EmojiUtils {

  /**
   * A short name such as ":smile:" or ":thumbsup_tone1:".
   */
  public static final Pattern SHORT_NAME_PATTERN = Pattern.compile(":[a-zA-Z0-9_+\\-]+:");

  /**
   * Emojis written as unicode.
   */
  @NonNull
  public static List<EmojiRange> emojis(@Nullable String text) {
    return text == null ? new ArrayList<>() : EmojiManager.getInstance().findAllEmojis(text);
  }

  /**
   * Known short names; unknown ":words:" are skipped.
   */
  @NonNull
  public static List<EmojiRange> shortNameEmojis(@Nullable String text) {
    final List<EmojiRange> result = new ArrayList<>();
    if (text != null) {
      final Matcher matcher = SHORT_NAME_PATTERN.matcher(text);
      while (matcher.find()) {
        final Emoji emoji = EmojiManager.getInstance().findEmojiByShortName(matcher.group());
        if (emoji != null) {
          result.add(new EmojiRange(matcher.start(), matcher.end(), emoji));
        }
      }
    }
    return result;
  }

  /**
   * True when the text, ignoring whitespace, holds at least one emoji and nothing else.
   */
  public static boolean isOnlyEmojis(@Nullable String text) {
    if (text == null) {
      return false;
    }
    final String trimmed = text.replaceAll("\\s", "");
    if (trimmed.isEmpty()) {
      return false;
    }
    int covered = 0;
    for (EmojiRange range : emojis(trimmed)) {
      covered += range.getEnd() - range.getStart();
    }
    return covered == trimmed.length();
  }
}
