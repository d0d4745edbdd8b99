package com.torrotra.android.views.toolbar;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.view.View;

/**
 * Steps of the transitions between the softkeyboard and the emojikeyboard, posted to the emoji
 * view or run as start and end actions of its animations.
 */
public final class EmojiKeyboardTask implements Runnable {

  /**
   * SHOW and HIDE are posted by the helper. The other four run only as start or end actions of the
   * animations set up here.
   */
  static final int SHOW = 0;
  static final int HIDE = 1;
  static final int HIDE_START = 2;
  static final int HIDE_END = 3;
  static final int SHOW_START = 4;
  static final int SHOW_END = 5;

  public final int action;
  public final EmojiKeyboardHelper keyboardHelper;

  public EmojiKeyboardTask(int action, EmojiKeyboardHelper keyboardHelper) {
    this.action = action;
    this.keyboardHelper = keyboardHelper;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case SHOW:
        // slide the emoji keyboard up into place
        keyboardHelper.emojiView.clearAnimation();
        keyboardHelper.emojiView.animate().translationY(0)
            .withStartAction(new EmojiKeyboardTask(SHOW_START, keyboardHelper))
            .withEndAction(new EmojiKeyboardTask(SHOW_END, keyboardHelper));
        // The flag is set when the slide is set up, not when it ends.
        keyboardHelper.showingEmojiKeyboard = true;
        return;
      case HIDE:
        // slide the emoji keyboard down out of sight
        keyboardHelper.showingEmojiKeyboard = false;
        keyboardHelper.emojiView.dismiss();
        keyboardHelper.emojiView.clearAnimation();
        // The target is the view's own height, for example 300 px, so the view ends just below its
        // resting position.
        keyboardHelper.emojiView.animate().translationY(keyboardHelper.emojiView.getHeight())
            .withStartAction(new EmojiKeyboardTask(HIDE_START, keyboardHelper))
            .withEndAction(new EmojiKeyboardTask(HIDE_END, keyboardHelper));
        return;
      case HIDE_START:
        // Snaps back to 0 so the slide out always starts from the resting position.
        keyboardHelper.emojiView.setTranslationY(0);
        return;
      case HIDE_END:
        // the emoji keyboard is gone, let the SoftKeyboard resize the layout again
        keyboardHelper.emojiView.setVisibility(View.GONE);
        // The GONE view is parked one height down, the same offset SHOW_START uses, ready for the
        // next show.
        keyboardHelper.emojiView.setTranslationY(keyboardHelper.emojiView.getHeight());
        keyboardHelper.setActivitySoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        return;
      case SHOW_START:
        // start below its final position so it can slide up
        keyboardHelper.emojiView.setTranslationY(keyboardHelper.emojiView.getHeight());
        keyboardHelper.emojiView.setVisibility(View.VISIBLE);
        keyboardHelper.setActivitySoftInputMode(SOFT_INPUT_ADJUST_NOTHING);
        return;
      // Any action value without its own case runs this step.
      default:
        // SHOW_END
        keyboardHelper.emojiView.setTranslationY(0);
        return;
    }
  }
}
