package com.torrotra.android.entity;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationDeepLinkMatcher {

  /**
   * Accepts both parameter orders, with "chat_with" optional. Only streamType is case-insensitive,
   * and '%' allows a percent-encoded streamId. The end is not anchored, so later parameters fall
   * outside the match.
   */
  public static final Pattern conversationLinkPattern =
      Pattern.compile(
          String.format(
              "symphony://(?:chat_with)?\\?(?:%1$s&%2$s|%2$s&%1$s)",
              "streamId=[0-9a-zA-Z%]+", "streamType=(?i)(?:IM|CHATROOM)(?-i)"));

  /**
   * This function finds conversation deeplink urls for IM and MIM in an input text and creates
   * entities for them. The streamId and streamType parameters are accepted in either order.
   *
   * @param matchText input text
   */
  @NonNull
  public static List<Entity> getMatches(@NonNull String matchText) {
    List<Entity> entityList = new ArrayList<>();
    Matcher matcher = conversationLinkPattern.matcher(matchText);
    while (matcher.find()) {
      int startIndex = matcher.start();
      int endIndex = matcher.end();
      // Only the indices and text are set.
      Entity entity = new Entity();
      entity.indexStart = startIndex;
      entity.indexEnd = endIndex;
      entity.text = matchText.subSequence(startIndex, endIndex).toString();
      entityList.add(entity);
    }

    return entityList;
  }
}
