/*
 * Callback used when text breaks the emoji ban rule.
 */
package com.torrotra.android.profanity;

public interface OnEmojiCheckListener {

    void onEmojiCheckFail();
}
