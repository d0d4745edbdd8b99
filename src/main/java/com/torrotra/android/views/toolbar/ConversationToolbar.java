/*
 * A message composer bar that wires together a text composer, a send button, a thumbs-up
 * quick-action button, an emoji keyboard helper and a profanity warning view. init inflates the
 * layout and registers this class as the click listener and text watcher, so typing drives
 * updateSendButtonState and notifies the IConversationToolbarListener. Three flags, sendEnabled,
 * quickActionsAllowed and emojisEnabled, decide whether the thumbs-up button replaces the send
 * button. setListener must be called before any text change or send, and setStreamId before bind,
 * because bind builds its mentions manager from the stream id.
 */
package com.torrotra.android.views.toolbar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.conversations.ConversationMentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.emoji.EmojizerUtils;
import com.torrotra.android.profanity.ProfanitySpan;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.composer.ITextComposer;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.emoji.EmojiView;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConversationToolbar extends LinearLayout implements ConversationToolbarInterface {
  /**
   * Built once when the class loads, by emojizing the shortcode. The same string serves as the
   * quick-action button label and as the emoji passed to onEmojiClick.
   */
  public static final String thumbsUpEmoji = EmojizerUtils.emojize(":thumbsup:").getEmojiString();

  public ImageView sendButton;
  public TextView emojiButton;
  public ITextComposer textComposer;
  public ImageView emojiKeyboardButton;
  public ProfanityViolationView profanityView;
  public IConversationToolbarListener listener;
  public String streamId;
  public EmojiKeyboardHelper emojiKeyboardHelper;
  // Represents whether the text input has been disabled by our logic
  public boolean sendEnabled = true;
  // quick actions are enabled for the given conversation.
  // by default they're not enabled.
  public boolean quickActionsAllowed = false;
  // the toolbar may have emoji disabled.
  public boolean emojisEnabled = true;

  public ConversationToolbar(Context context) {
    super(context);
    init();
  }

  public ConversationToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ConversationToolbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.conversation_toolbar, this);

    // In the layout editor no child is bound or wired, so these fields stay null there.
    if (!isInEditMode()) {
      sendButton = findViewById(R.id.toolbar_send);
      textComposer = findViewById(R.id.toolbar_edit_text);
      profanityView = findViewById(R.id.profanity_view);
      emojiKeyboardButton = findViewById(R.id.toolbar_emoji_keyboard_button);
      EmojiView emojiView = findViewById(R.id.toolbar_emoji_keyboard);
      emojiKeyboardHelper = new EmojiKeyboardHelper(emojiView, textComposer, emojiKeyboardButton);
      // Starts disabled; updateSendButtonState enables it later from the text length and the
      // sendEnabled flag.
      sendButton.setEnabled(false);
      sendButton.setOnClickListener(this);
      emojiButton = findViewById(R.id.emoji_btn);
      emojiButton.setOnClickListener(this);
      textComposer.addTextChangedListener(this);
      textComposer.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class, profanityView));
      textComposer.setPasteDataSource(new ToolbarCallbacks.InjectPastedMessage(this));
    }
  }

  @Override
  public void onClick(View v) {
    // Send passes the plain string, the composer's message form of the text and the current
    // mentions. Blank or whitespace-only text sends nothing.
    if (v == sendButton) {
      Editable editable = this.getText();
      String outgoingMessage = editable.toString();
      if (StringUtils.isNotBlank(outgoingMessage)) {
        this.listener.onSendClick(outgoingMessage, getTextForMessage().toString(), getMentions());
      }
    } else if (v == emojiButton && listener != null) {
      listener.onEmojiClick(thumbsUpEmoji);
    }
  }

  @Override
  public void setTypedMessage(@Nullable String messageText) {
    ViewUtils.setTextKeepingSelection(textComposer.asEditText(), messageText);
  }

  @Override
  public void setSpannableTypedMessage(@Nullable Spanned messageText) {
    ViewUtils.setTextKeepingSelection(textComposer.asEditText(), messageText);
  }

  @Override
  public void setUpForActivity(Activity parentActivity) {
    this.emojiKeyboardHelper.setParentActivity(parentActivity);
  }

  @Override
  public void showProfanityViolationView(String textTyped, int violationCount) {
    this.profanityView.show(textTyped, violationCount);
  }

  @Override
  public void hideProfanityViolationView() {
    this.profanityView.hide();
  }

  @Override
  public boolean isShowingEmojiKeyboard() {
    return emojiKeyboardHelper.isShowingEmojiKeyboard();
  }

  public void showEmojiKeyboard() {
    emojiKeyboardHelper.showEmojiKeyboard();
  }

  public void toggleEmojiKeyboard() {
    emojiKeyboardHelper.toggleBetweenEmojiAndSoftKeyboard();
  }

  @Override
  public void hideEmojiKeyboard() {
    emojiKeyboardHelper.hideEmojiKeyboard();
  }

  @Override
  public void persistRecentEmoji() {
    emojiKeyboardHelper.persistRecentEmoji();
  }

  @Override
  public void mention(Contact contact) {
    textComposer.mention(contact);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The button state is recomputed only for a pure insertion (before is 0) or a pure deletion
    // (count is 0). Typing one character (before 0, count 1) updates it, but replacing 3
    // characters with 4 does not.
    if (before == 0 || count == 0) {
      updateSendButtonState();
    }
    // The listener is notified on every change, after any button-state update.
    listener.onTextChanged();
  }

  @Override
  public void afterTextChanged(Editable s) {
    // At 15000 characters or more, every further change shows the length-limit toast. The text
    // itself is not trimmed here.
    if (s.length() >= 15000) {
      ToastUtils.showMessageLengthLimitReached(getContext(), 15000);
    }
  }

  @Override
  public void allowQuickActions(boolean allow) {
    this.quickActionsAllowed = allow;
    updateSendButtonState();
  }

  @NonNull
  @Override
  public Editable getText() {
    return textComposer.getText();
  }

  @NonNull
  @Override
  public Editable getTextForMessage() {
    return textComposer.getTextForMessage();
  }

  @Override
  public void setListener(IConversationToolbarListener listener) {
    this.listener = listener;
  }

  @Override
  public void clearTypedMessage() {
    // Setting null text runs the registered watchers, so the button state and the listener update
    // as they would for any edit.
    textComposer.setText(null);
  }

  public void addTextChangedListener(TextWatcher watcher) {
    this.textComposer.addTextChangedListener(watcher);
  }

  @Override
  public void setEmojisEnabled(boolean enableEmoji) {
    emojisEnabled = enableEmoji;
    // Turning emoji off also removes the thumbs-up quick action, because updateSendButtonState
    // requires emojisEnabled.
    emojiKeyboardHelper.setEmojiKeyboardEnabled(enableEmoji);
    updateSendButtonState();
  }

  public final void updateSendButtonState() {
    // The thumbs-up appears only when all three flags hold and the text is empty. Otherwise the
    // send button shows, enabled only if sending is allowed and the composer reports a valid
    // length.
    if (emojisEnabled && quickActionsAllowed && sendEnabled && StringUtils.isEmpty(getText().toString())) {
      sendButton.setVisibility(View.GONE);
      emojiButton.setVisibility(View.VISIBLE);
      emojiButton.setText(thumbsUpEmoji);
    } else {
      sendButton.setVisibility(View.VISIBLE);
      emojiButton.setVisibility(View.GONE);
      boolean canSend = sendEnabled && textComposer.hasValidTextLength();
      sendButton.setEnabled(canSend);
      sendButton.setClickable(canSend);
      // disabled = gray, enabled = primary color.
      sendButton.setImageResource(R.drawable.ic_send_button);
      // The icon is reset before tinting, and the colour is read back from isEnabled right after
      // setEnabled(canSend), so the tint matches canSend.
      int color = getContext().getResources()
        .getColor(sendButton.isEnabled() ? R.color.colorPrimary : R.color.disabled_gray);
      sendButton.setColorFilter(color);
    }
  }

  @Override
  public void setStreamId(@NonNull String streamId) {
    this.streamId = streamId;
  }

  @NonNull
  @Override
  public ITextComposer getTextComposer() {
    return textComposer;
  }

  @Override
  public void bind(@NonNull GrowingAutoComplete growingAutoComplete) {
    // Each bind creates a new mentions manager from the current streamId.
    ConversationMentionsManager conversationMentionsManager = new ConversationMentionsManager(streamId);
    textComposer.bind(growingAutoComplete, conversationMentionsManager);
  }

  @NonNull
  @Override
  public List<Entity> getMentions() {
    return textComposer.getMentions();
  }

  @Override
  public void setMessage(@Nullable Spanned spannable, @Nullable Message originalMessage) {
    textComposer.setMessage(spannable, originalMessage);
  }

  @Override
  public void setConversationBarState(@Nullable DisabledInputReason reason, boolean quickActionsBlocked) {
    // Any non-null reason disables the composer, emoji input and sending. enableSendButton
    // recomputes the button before quickActionsAllowed changes, and allowQuickActions then
    // recomputes it with both flags current. Example: a null reason with quickActionsBlocked false
    // re-enables everything and allows the thumbs-up.
    boolean inputEnabled = reason == null;
    textComposer.enable(inputEnabled);
    emojiKeyboardHelper.setInputEnabledEnabled(inputEnabled);
    enableSendButton(inputEnabled);
    // don't enable quick actions if they're blocked or the input itself is disabled
    allowQuickActions(inputEnabled && !quickActionsBlocked);
  }

  /**
   * Enable or disable the Send Button in the ConversationToolbar.
   *
   * @param enabled Whether the send button should be enabled.
   */
  public void enableSendButton(boolean enabled) {
    this.sendEnabled = enabled;
    updateSendButtonState(); // ensure we update the state, e.g. emojiButton.
  }

  public interface IConversationToolbarListener {
    /**
     * Occurs when the user taps the send button
     *
     * @param originalMessage the text the user sent
     */
    void onSendClick(@NonNull String originalMessage, @NonNull String mmlMessage, @NonNull List<Entity> mentions);

    /**
     * Occurs when the user taps the emoji button
     *
     * @param emoji the emoji the user tapped
     */
    void onEmojiClick(@NonNull String emoji);

    /**
     * Returns null when there is no pasted message to supply.
     */
    @Nullable
    Message getPastedMessage();

    /**
     * Called on every text change, after the toolbar has updated its send-button state where
     * needed.
     */
    void onTextChanged();
  }
}
