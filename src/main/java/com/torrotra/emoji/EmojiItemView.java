/*
 * One key of the emoji keyboard. setEmoji shows the emoji's unicode as text and remembers which
 * emoji it is, and the two setters store the listeners. The click and long-click handlers are
 * built around this view in the constructor.
 */
package com.torrotra.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.listeners.OnEmojiClickListener;
import com.torrotra.emoji.listeners.OnEmojiLongClickListener;

/**
 * One key of the emoji keyboard, showing its emoji as text. Clicks and long clicks are reported
 * with the emoji to the listeners set here.
 */
public class EmojiItemView extends AppCompatTextView {

  /**
   * The emoji the key shows now; null until setEmoji is first called.
   */
  @Nullable
  public Emoji currentEmoji;
  @Nullable
  public OnEmojiClickListener clickListener;
  @Nullable
  public OnEmojiLongClickListener longClickListener;

  public EmojiItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // These handlers are given this view, so they reach its emoji and listeners through these
    // fields rather than copies.
    setOnClickListener(new MultiClickListener(this));
    setOnLongClickListener(new DispatchingLongClickListener(this));
  }

  public void setEmoji(@NonNull Emoji emoji) {
    // Kept along with the text, so a later event reports the emoji shown, even after the popup
    // swaps in a variant.
    currentEmoji = emoji;
    setText(emoji.getUnicode());
  }

  public void setOnEmojiClickListener(@Nullable OnEmojiClickListener listener) {
    clickListener = listener;
  }

  public void setOnEmojiLongClickListener(@Nullable OnEmojiLongClickListener listener) {
    longClickListener = listener;
  }
}
