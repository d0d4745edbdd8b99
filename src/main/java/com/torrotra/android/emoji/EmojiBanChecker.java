package com.torrotra.android.emoji;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.emoji.EmojiUtils;

/**
 * Where the app policy forbids sending emojis, tells whether a text holds any.
 */
public final class EmojiBanChecker {

  private EmojiBanChecker() {
  }

  /**
   * True when emojis may not be sent and the text holds an emoji, or, with checkShortNames, a
   * known short name such as ":smile:".
   */
  public static boolean violatesEmojiBan(@Nullable CharSequence text, boolean checkShortNames) {
    if (text == null || BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableSendingEmojis()) {
      return false;
    }
    final String string = text.toString();
    return !EmojiUtils.emojis(string).isEmpty()
        || (checkShortNames && !EmojiUtils.shortNameEmojis(string).isEmpty());
  }
}
