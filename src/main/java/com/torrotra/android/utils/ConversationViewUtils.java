/*
 * Renders messages and quotes into TextViews for conversation bubbles, the rich text editor and
 * quote previews. createFormattedMessageBody chooses between a PresentationML preview and the
 * default formatter chain. The display methods call it, then apply text appearance, line limits
 * and text size, then set the text, clear compound drawables and show the view. The decrypt-error
 * disclaimer reuses the same kind of view, adding an icon, padding and italic colored text.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.formatting.OnEntityClickListener;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.emoji.EmojiUtils;

import org.apache.commons.lang.StringUtils;

public class ConversationViewUtils {
  public static SpannableStringBuilder createFormattedMessageBody(
      @NonNull Context context,
      @Nullable TextPaint entityPaint,
      @Nullable OnEntityClickListener onEntityClickListener,
      @Nullable OnMessageClickListener onMessageClickListener,
      @NonNull Message message,
      @Nullable Quote root) {
    // Rich messages get a placeholder preview built with the preview-unavailable string; the click
    // listeners are not passed to that call.
    if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
      return PresentationMLManager
          .createPoorManPreview(
              message,
              context.getResources().getString(R.string.str_message_preview_unavailable),
              entityPaint,
              root);
    }

    // Plain messages go through the default formatter chain, which gets the paint and both
    // listeners; root is passed to format along with the message.
    return MessageFormatterChain
        .defaultChain(entityPaint, onEntityClickListener, onMessageClickListener)
        .format(message, root);
  }

  public static void displayMessageInConversationBubble(
      @NonNull Context context,
      @NonNull TextView view,
      int maxLines,
      @Nullable TextPaint entityPaint,
      @Nullable OnEntityClickListener onEntityClickListener,
      @Nullable OnMessageClickListener onMessageClickListener,
      @NonNull Message message,
      @Nullable Quote root) {

    SpannableStringBuilder messageToDisplay = createFormattedMessageBody(
        context,
        entityPaint,
        onEntityClickListener,
        onMessageClickListener,
        message,
        root);

    // Repeats the rich check to choose the style, and the owner flag then picks between the owner
    // and non-owner appearance.
    if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
      // Max lines is only applied to rich messages; the plain path has no line limit.
      view.setMaxLines(maxLines);
      if (message.isOwner()) {
        TextViewCompat.setTextAppearance(view, R.style.OwnerPresentationMLBubbleMessage);
      } else {
        TextViewCompat.setTextAppearance(view, R.style.NotOwnerPresentationMLBubbleMessage);
      }
    } else {
      // Integer.MAX_VALUE clears any line limit set earlier on this view.
      view.setMaxLines(Integer.MAX_VALUE);
      // The text appearance is applied before the emoji size so that the larger size overrides the
      // size from the style.
      if (message.isOwner()) {
        TextViewCompat.setTextAppearance(view, R.style.OwnerBubbleMessage);
      } else {
        TextViewCompat.setTextAppearance(view, R.style.NotOwnerBubbleMessage);
      }

      // Messages made only of emojis are shown with a larger text size
      String msg = messageToDisplay == null ? null : messageToDisplay.toString();
      if (msg != null && EmojiUtils.isOnlyEmojis(msg)) {
        // The dimension comes back in pixels, which is why COMPLEX_UNIT_PX is used.
        float textSize = context.getResources().getDimension(R.dimen.emoji_only_message_text_size);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
    }

    // The text is set after styling; clearing compound drawables and padding removes an icon that
    // showDecryptMessageErrorDisclaimer may have left on the same view.
    view.setText(messageToDisplay);
    view.setCompoundDrawables(null, null, null, null);
    view.setCompoundDrawablePadding(0);
    view.setVisibility(View.VISIBLE);
  }

  /**
   * Unlike the bubble path, no text appearance, line limit or emoji size is applied; only the
   * text, the drawables and the visibility change.
   */
  public static void displayMessageInRte(
      @NonNull Context context,
      @NonNull TextView view,
      @Nullable TextPaint entityPaint,
      @Nullable OnEntityClickListener onEntityClickListener,
      @Nullable OnMessageClickListener onMessageClickListener,
      @NonNull Message message,
      @Nullable Quote root) {

    SpannableStringBuilder messageToDisplay = createFormattedMessageBody(
        context,
        entityPaint,
        onEntityClickListener,
        onMessageClickListener,
        message,
        root);

    view.setText(messageToDisplay);
    view.setCompoundDrawables(null, null, null, null);
    view.setCompoundDrawablePadding(0);
    view.setVisibility(View.VISIBLE);
  }

  public static void displayQuote(
      @NonNull Context context,
      @NonNull TextView view,
      @Nullable TextPaint entityPaint,
      @Nullable OnEntityClickListener onEntityClickListener,
      @Nullable OnMessageClickListener onMessageClickListener,
      @NonNull Quote quote) {

    SpannableStringBuilder content;

    // Rich quotes get a preview with a fixed PresentationML size and a dark quote color; plain
    // quotes keep whatever size and color the view already has.
    if (PresentationMLManager.shouldRenderAsRichQuote(quote)) {
      content = PresentationMLManager
          .createPoorManPreview(
              quote,
              context.getResources().getString(R.string.str_message_preview_unavailable),
              entityPaint);
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.presentation_ml_message_text_size));
      view.setTextColor(ContextCompat.getColor(context, R.color.conversation_quote_presentation_ml_text_color_dark));
    } else {
      content = MessageFormatterChain
          .defaultChain(entityPaint, onEntityClickListener, onMessageClickListener)
          .format(quote);
    }

    view.setText(content);
    // The view is shown only when the formatted content is non-null and non-empty.
    ViewUtils.setVisibility(view, content != null && StringUtils.isNotEmpty(content.toString()));
  }

  public static void showDecryptMessageErrorDisclaimer(
      @NonNull Context context,
      @NonNull TextView view) {
    String text = context.getResources().getString(R.string.str_message_decrypt_error_disclaimer);
    SpannableStringBuilder disclaimerText = new SpannableStringBuilder(text);

    StyleSpan disclaimerStyle = new StyleSpan(Typeface.ITALIC);
    ForegroundColorSpan disclaimerColor = new ForegroundColorSpan(
        context.getResources().getColor(R.color.ic_info_decrypt_error));

    // INCLUSIVE_INCLUSIVE spans cover the whole string and would also extend over text inserted at
    // either end.
    disclaimerText.setSpan(disclaimerStyle, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    disclaimerText.setSpan(disclaimerColor, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    view.setText(disclaimerText);
    // The icon uses its intrinsic bounds and 10 is raw pixels of padding; the text size is reset
    // last to the regular message size, replacing a larger emoji size left on the view.
    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_decrypt_error, 0, 0, 0);
    view.setCompoundDrawablePadding(10);
    view.setVisibility(View.VISIBLE);
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.message_text_size));
  }
}
