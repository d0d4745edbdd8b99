package com.torrotra.emoji.listeners;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the backspace button is clicked.
 */
public interface OnEmojiBackspaceClickListener {
  /**
   * Called when the backspace button is clicked.
   *
   * @param v the view that was clicked.
   */
  void onEmojiBackspaceClick(View v);
}
