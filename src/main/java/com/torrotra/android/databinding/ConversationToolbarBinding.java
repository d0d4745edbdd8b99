/*
 * Binds the conversation_toolbar layout to public final fields: a LinearLayout root holding seven
 * required children, including TextComposer, ProfanityViolationView, EmojiView and EmojiTextView
 * instances. inflate builds the tree and delegates to bind. bind looks up each child by id in a
 * fixed order and constructs the binding only when all seven are found; otherwise it throws,
 * naming the first id it could not resolve.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.composer.TextComposer;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.emoji.EmojiTextView;
import com.torrotra.emoji.EmojiView;

public final class ConversationToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emojiBtn;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final FrameLayout sendFrame;

  @NonNull
  public final TextComposer toolbarEditText;

  @NonNull
  public final EmojiView toolbarEmojiKeyboard;

  @NonNull
  public final ImageView toolbarEmojiKeyboardButton;

  @NonNull
  public final ImageView toolbarSend;

  /**
   * Assigns the views without checking them; only bind verifies that each one exists before
   * calling this.
   */
  public ConversationToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView emojiBtn, @NonNull ProfanityViolationView profanityView,
      @NonNull FrameLayout sendFrame, @NonNull TextComposer toolbarEditText,
      @NonNull EmojiView toolbarEmojiKeyboard, @NonNull ImageView toolbarEmojiKeyboardButton,
      @NonNull ImageView toolbarSend) {
    this.rootView = rootView;
    this.emojiBtn = emojiBtn;
    this.profanityView = profanityView;
    this.sendFrame = sendFrame;
    this.toolbarEditText = toolbarEditText;
    this.toolbarEmojiKeyboard = toolbarEmojiKeyboard;
    this.toolbarEmojiKeyboardButton = toolbarEmojiKeyboardButton;
    this.toolbarSend = toolbarSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward means parent only contributes layout params
    // during inflation. With a null parent, no layout params are derived for the root.
    View root = inflater.inflate(R.layout.conversation_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationToolbarBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the code after the labeled block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.emoji_btn;
      // findChildViewById searches below rootView, and the assignment fixes the expected type. A
      // view with this id but another class would fail here with a ClassCastException.
      EmojiTextView emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.send_frame;
      FrameLayout sendFrame = ViewBindings.findChildViewById(rootView, id);
      if (sendFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_text;
      TextComposer toolbarEditText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditText == null) {
        break missingId;
      }

      id = R.id.toolbar_emoji_keyboard;
      EmojiView toolbarEmojiKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmojiKeyboard == null) {
        break missingId;
      }

      id = R.id.toolbar_emoji_keyboard_button;
      ImageView toolbarEmojiKeyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmojiKeyboardButton == null) {
        break missingId;
      }

      // Last of the seven lookups. A miss at toolbar_send still breaks out, discarding the six
      // views already found.
      id = R.id.toolbar_send;
      ImageView toolbarSend = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSend == null) {
        break missingId;
      }

      return new ConversationToolbarBinding((LinearLayout) rootView, emojiBtn, profanityView,
          sendFrame, toolbarEditText, toolbarEmojiKeyboard, toolbarEmojiKeyboardButton, toolbarSend);
    }
    // Builds the message from the resource name of the id held when the block broke, for example
    // the entry for profanity_view if that was the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
