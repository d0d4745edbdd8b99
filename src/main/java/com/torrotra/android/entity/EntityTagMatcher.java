/*
 * Finds hashtag and cashtag keywords by splitting text on whitespace, checking each token's prefix
 * and validating the rest of the token against a pattern. Matches become KEYWORD entities with
 * offsets into the input. getMatches runs the shared scan once for "#" and once for "$", so all
 * hashtag entities come before all cashtag entities.
 */
package com.torrotra.android.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class EntityTagMatcher {
  /**
   * Applied to the token minus its prefix; the body needs at least one character outside the
   * listed punctuation, so "#!!" fails while "#a!" passes.
   */
  public static final Pattern hashtagPattern =
      Pattern.compile("^[\\S]*[^\\s!@#$%^&*()+=<>,.\\/?`~:;'\"\\|-]+[\\S]*$");
  /**
   * Also rejects bodies made only of digits, commas and dots, or such a number plus one suffix
   * like m, bn, + or a bracket: "$100" and "$5m" fail while "$AAPL" passes, and the body may not
   * contain another "$".
   */
  public static final Pattern cashtagPattern =
      Pattern.compile(
          "^(?!(?:[0-9,.]+$))(?!(?:[0-9,.]+(m|b|t|mm|bn|BN|MM|M|B|T|\\+|\\-|\\)|\\(|\\[|\\]|\\*|\\/)$))[^\\s\\$]*[^\\s!@#$%^&*()+=<>,.\\/?`~:;'\"|\\-]+[^\\s\\$]*$");

  /**
   * Common logic for hashtags and cashtags
   *
   * @param stringToSearch string input to search against
   * @param keywords list of keywords to search on cashtag("$") and/or hashtag("#")
   * @param regexPattern regex to filter against match
   * @return entity list
   */
  @NonNull
  public static List<Entity> collectKeywordMatches(
      @Nullable String stringToSearch, @NonNull String[] keywords, @NonNull Pattern regexPattern) {
    List<Entity> entityList = new ArrayList<>();
    if (StringUtils.isEmpty(stringToSearch)) return entityList;
    // Every separator is a single character, so adding token length plus one keeps curIndex on the
    // next token's start, even across empty tokens. For "hi #tag", "#tag" gets indexStart 3 and
    // indexEnd 7.
    String[] stringArrayToSearch = stringToSearch.split("\\s|\\n");
    int curIndex = 0;
    for (String potentialKeyword : stringArrayToSearch) {
      for (String keyword : keywords) {
        // The prefix test ignores case, and substring(1) drops exactly one character, matching the
        // one-character keywords passed in. A bare "#" leaves an empty body, which the pattern
        // rejects.
        if (potentialKeyword.toLowerCase().startsWith(keyword.toLowerCase())
            && regexPattern.matcher(potentialKeyword.substring(1)).matches()) {
          Entity entity = new Entity();
          entity.indexStart = curIndex;
          entity.indexEnd = curIndex + potentialKeyword.length();
          entity.entityId = potentialKeyword;
          entity.typeString = "KEYWORD";
          entity.text = potentialKeyword;
          entity.expandedUrl = potentialKeyword;

          entityList.add(entity);
        }
      }

      // Increment curIndex with spaces
      curIndex = curIndex + potentialKeyword.length() + 1;
    }
    return entityList;
  }

  @NonNull
  public static List<Entity> getMatches(@Nullable String stringToSearch) {
    List<Entity> entityList = new ArrayList<>();
    String[] hashtagTokens = new String[] {"#"};
    String[] cashtags = new String[] {"$"};

    entityList.addAll(collectKeywordMatches(stringToSearch, hashtagTokens, hashtagPattern));
    entityList.addAll(collectKeywordMatches(stringToSearch, cashtags, cashtagPattern));
    return entityList;
  }
}
