package com.torrotra.android.emoji;

import android.text.Editable;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.formatting.Change;
import com.torrotra.android.formatting.Range;
import com.torrotra.emoji.EmojiRange;
import com.torrotra.emoji.EmojiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class EmojizerUtils {

  /**
   * Adds {@link DemojizeSpan}s to the editable
   *
   * @param editable The editable object {@link Editable}
   */
  public static void addDemojizeSpans(@NonNull Editable editable) {
    // Spans are added only when the app policy allows sending emojis.
    if (BaseApp.getCoreComponentFactory()
        .getAppPolicy()
        .basicAllows()
        .enableSendingEmojis()) {
      List<EmojiRange> emojiRanges = EmojiUtils.emojis(editable.toString());
      for (EmojiRange emojiRange : emojiRanges) {
        // Only the first short name is used; a null one leaves the emoji without a span.
        String shortName = emojiRange.getEmoji().getShortNames().get(0);
        if (shortName != null) {
          shortName = shortName + " "; // Adds a trailing space after the Emoji short name.
          // Exclusive-exclusive, so text typed at either edge stays outside the span.
          editable.setSpan(new DemojizeSpan(shortName), emojiRange.getStart(), emojiRange.getEnd(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
  }

  /**
   * Converts Emoji short names in the given string to their unicode form. It also returns the
   * ranges of the short names in the input and the change objects from short name to unicode.
   *
   * @param emojiString The Emoji string which contains the Emoji short names.
   * @return The list of ranges in which the Emojis are present along with the corresponding change
   * from short name to unicode, and the string with the short names replaced by unicode.
   */
  @NonNull
  public static EmojiResults emojize(@NonNull String emojiString) {
    List<Range> emojiRanges = new ArrayList<>();
    List<Change> emojiChanges = new ArrayList<>();
    List<EmojiRange> ranges = EmojiUtils.shortNameEmojis(emojiString);
    String emojizedString = emojiString;
    for (EmojiRange range : ranges) {
      final String rawString = emojiString.substring(range.getStart(), range.getEnd());
      final String emojiStr = range.getEmoji().getUnicode();
      // Replaces every occurrence of the literal short name, so a repeated name is already gone on
      // its later ranges; the ranges keep the input's coordinates.
      emojizedString = emojizedString.replaceAll(Pattern.quote(rawString), emojiStr);
      // Range takes start and length: ":smile:" at 4..11 gives Range(4, 7).
      final Range finalRange = new Range(range.getStart(), range.getEnd() - range.getStart());

      emojiRanges.add(finalRange);
      emojiChanges.add(Change.createNonOverlappingChange(finalRange, emojiStr, null));
    }

    return new EmojiResults(emojiRanges, emojiChanges, emojizedString);
  }
}
