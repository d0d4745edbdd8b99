/*
 * Binds one chat bubble row in a conversation list. The constructor looks up every child view
 * once, and bindViewHolder fills them from a MessageDetail plus a flags Bundle that carries
 * grouping, neighbour-type, time-divider and disclaimer hints. Subclasses supply the entity paints
 * and bubble drawables. ConversationNotOwnerViewHolder calls configureTimestamp after this bind
 * and resets its own views before calling this onRecycled. Every click listener built during bind
 * reaches the app through getMessageListener, which is null unless the adapter's click listener
 * implements OnMessageClickListener.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessageDetailViewHolder;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.ConversationViewUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.spannable.SymphonyCustomClickLinkMovementMethod;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.emoji.EmojiUtils;

import org.apache.commons.lang.StringUtils;

/** Base ViewHolder for conversation bubbles. */
public abstract class ConversationBubbleViewHolder extends BaseMessageDetailViewHolder {

  public static final int DEFAULT_STATE = 0;
  @NonNull public final TextView mBodyTv;
  @NonNull public final View conversationBodyBackground;

  /**
   * Kept so the listener for the previously bound message can be unsubscribed when the holder is
   * rebound or recycled; null until a rich message is first bound.
   */
  @Nullable public SingleClickListener presentationMLClickListener = null;

  @NonNull public final TextView timestampTv;

  @NonNull public final View messageBottomMargin;
  @NonNull public final View messageVeryBottomMargin;
  @NonNull public final TextView timeDividerTv;

  @NonNull public final AttachmentsPreviewView attachmentsPreview;
  @NonNull public final TextView disclaimerTv;
  @NonNull public final View quoteBackground;
  @NonNull public final View quoteGroup;
  @NonNull public final TextView quoteSenderNameTv;
  @NonNull public final View verticalColumnSpacing;
  @NonNull public final TextView quoteAttachmentsCountTv;
  @NonNull public final TextView openPresentationMlView;

  public final boolean canShowBookmark;
  @NonNull public final TextPaint entityTextPaint;
  @NonNull public final TextPaint quoteEntityTextPaint;
  public final boolean useAbsoluteTime;
  public final View bookmarkedGroup;

  public ConversationBubbleViewHolder(
      @NonNull View view,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
      boolean canShowBookmark,
      boolean useAbsoluteTime) {
    super(view, onItemClickListener);
    this.canShowBookmark = canShowBookmark;
    this.useAbsoluteTime = useAbsoluteTime;

    final Context context = view.getContext();
    mBodyTv = view.findViewById(R.id.conversation_body);
    conversationBodyBackground = view.findViewById(R.id.conversation_body_background);
    timestampTv = view.findViewById(R.id.conversation_timestamp);
    messageBottomMargin = view.findViewById(R.id.message_bottom_margin);
    messageVeryBottomMargin = view.findViewById(R.id.message_very_bottom_margin);
    timeDividerTv = view.findViewById(R.id.conversation_time_divider);
    attachmentsPreview = view.findViewById(R.id.conversation_attachments);
    disclaimerTv = view.findViewById(R.id.disclaimer_text);

    // These abstract methods run before any subclass constructor body has executed, so overrides
    // may rely only on the context argument and not on subclass fields.
    entityTextPaint = getEntityTextPaint(context);
    quoteEntityTextPaint = getQuoteEntityTextPaint(context);
    bookmarkedGroup = view.findViewById(R.id.bookmarked_group);
    quoteBackground = view.findViewById(R.id.quote_background);
    quoteGroup = view.findViewById(R.id.quote_group);
    quoteSenderNameTv = view.findViewById(R.id.quote_sender_name);

    quoteAttachmentsCountTv = view.findViewById(R.id.quote_attachments_count);
    verticalColumnSpacing = view.findViewById(R.id.vertical_column_spacing);

    // Assigns the final field declared further down the class; as a final field it must be set in
    // the constructor.
    quoteBodyTv = view.findViewById(R.id.quote_body);
    openPresentationMlView = view.findViewById(R.id.open_presentation_ml_view);
  }

  @NonNull
  public abstract TextPaint getEntityTextPaint(@NonNull Context context);

  @NonNull
  public abstract TextPaint getQuoteEntityTextPaint(@NonNull Context context);

  /**
   * Create background resource image for the conversation bubble
   *
   * @param ignoreJumbo true when the bubble shows an attachment or a quote, false for a text only
   *     bubble
   * @return Background resource image id
   */
  public abstract int getBackgroundImageResource(boolean ignoreJumbo);

  @Override
  public void onRecycled() {
    // Detaching and unsubscribing means a click on the recycled view cannot reach the listener of
    // a message that is no longer bound.
    if (presentationMLClickListener != null) {
      openPresentationMlView.setOnClickListener(null);
      presentationMLClickListener.unsubscribe();
    }
    // Clears any line limit left on the body view, so the next message bound into this reused view
    // starts with unlimited lines.
    mBodyTv.setMaxLines(Integer.MAX_VALUE);
    ViewUtils.setVisibility(openPresentationMlView, false);
    super.onRecycled();
  }

  /** {@inheritDoc} */
  @Override
  public void bindViewHolder(
      @NonNull Context context,
      @NonNull MessageDetail messageDetail,
      @Nullable Bundle formatFlagsBundle) {
    super.bindViewHolder(context, messageDetail, formatFlagsBundle);

    Message message = messageDetail.getMessage();
    // Read early but applied only at the end of the method, where it overrides the bottom margin
    // chosen in between.
    boolean isLastMessageInConversation = isLast(formatFlagsBundle);
    String disclaimer =
        formatFlagsBundle != null
            ? formatFlagsBundle.getString("EXTRA_MESSAGE_DISCLAIMER")
            : null;
    Quote quote = MessageUtil.getQuote(message);
    // A new long-click dispatcher is attached on every bind because the holder instance is reused
    // across messages.
    itemView.setOnLongClickListener(new DispatchingLongClickListener(this));
    // With a quote, the sender name, formatted quote body and attachment count are filled, and
    // tapping the quote background opens the original message. Without one, every quote view is
    // hidden and the click listener is removed, so a recycled row keeps no stale quote handler.
    if (quote != null) {
      ViewUtils.setVisibility(quoteGroup, true);
      quoteSenderNameTv.setText(quote.getSenderName());
      ConversationViewUtils.displayQuote(
          quoteBodyTv.getContext(),
          quoteBodyTv,
          quoteEntityTextPaint,
          new BubbleEntityClickListener(this, 1),
          getMessageListener(),
          quote);
      quoteBodyTv.setMovementMethod(
          new SymphonyCustomClickLinkMovementMethod(
              itemView.getContext(), new BubbleEntityClickListener(this, 0)));
      // The count is passed twice, once to pick the plural form and once as the format argument;
      // the view is then hidden when the count is zero.
      quoteAttachmentsCountTv.setText(
          quoteAttachmentsCountTv
              .getResources()
              .getQuantityString(
                  R.plurals.attachments, quote.getAttachmentCount(), quote.getAttachmentCount()));
      boolean hasQuotAttachments = quote.getAttachmentCount() > 0;
      ViewUtils.setVisibility(quoteAttachmentsCountTv, hasQuotAttachments);

      quoteBackground.setOnClickListener(new QuoteClickListener(this, quote));
    } else {
      ViewUtils.setVisibility(quoteBodyTv, false);
      ViewUtils.setVisibility(quoteGroup, false);
      ViewUtils.setVisibility(quoteAttachmentsCountTv, false);
      quoteBackground.setOnClickListener(null);
    }

    final boolean isQuotedMessage = quote != null;
    final ConstraintLayout.LayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) verticalColumnSpacing.getLayoutParams();
    // The spacer takes no weight when the message is quoted.
    layoutParams.horizontalWeight = isQuotedMessage ? 0 : 1;
    // If message is quoted the spacer keeps a minimum width
    layoutParams.matchConstraintMinWidth =
        isQuotedMessage
            ? verticalColumnSpacing.getResources().getDimensionPixelSize(R.dimen.conversation_quote_margin)
            : 0;
    // Reassigning the params is needed for the changed weight and minimum width to take effect.
    verticalColumnSpacing.setLayoutParams(layoutParams);

    attachmentsPreview.configureForMessage(messageDetail, getMessageListener(), isQuotedMessage);

    String body = message.body;
    // Three body cases: non-empty text is formatted into the bubble, a null body shows the
    // decryption-error disclaimer, and an empty body hides the text view.
    if (StringUtils.isNotEmpty(body)) {
      ConversationViewUtils.displayMessageInConversationBubble(
          mBodyTv.getContext(),
          mBodyTv,
          8,
          entityTextPaint,
          new BubbleEntityClickListener(this, 1),
          getMessageListener(),
          message,
          quote);
    } else {
      if (body == null) {
        ConversationViewUtils.showDecryptMessageErrorDisclaimer(mBodyTv.getContext(), mBodyTv);
      } else {
        mBodyTv.setVisibility(View.GONE);
      }
    }
    // The movement method is set in all three body cases, so taps on entities in the body go
    // through a BubbleEntityClickListener.
    mBodyTv.setMovementMethod(
        new SymphonyCustomClickLinkMovementMethod(
            itemView.getContext(), new BubbleEntityClickListener(this, 0)));

    // calculate background resource to be used for this message:
    // 0 (transparent background) for emoji only messages, otherwise the bubble background
    // given by the subclass
    final boolean hasAttachmentOrQuote = quote != null || attachmentsPreview.hasAttachment();
    int backgroundRes;
    // Example: a text-only message made only of emoji gets 0 and shows no bubble; the same emoji
    // with a quote or attachment still gets getBackgroundImageResource(true), because the emoji
    // check is skipped in that branch.
    if (hasAttachmentOrQuote) {
      backgroundRes = getBackgroundImageResource(true);
    } else {
      // The emoji test runs on the formatted non-interactive text, not the raw body; a null span
      // or an empty body falls back to the bubble drawable.
      final SpannableStringBuilder span =
          MessageFormatterChain.nonInteractableChain().format(message);
      backgroundRes =
          StringUtils.isNotEmpty(message.body)
                  && span != null
                  && EmojiUtils.isOnlyEmojis(span.toString())
              ? 0
              : getBackgroundImageResource(false);
    }

    // Resource 0 removes the background drawable.
    conversationBodyBackground.setBackgroundResource(backgroundRes);
    boolean showTimeDivider =
        formatFlagsBundle != null
            && formatFlagsBundle.getBoolean("SHOULD_SHOW_TIME_DIVIDER");
    int previousMessageType =
        formatFlagsBundle != null
            ? formatFlagsBundle.getInt("PREVIOUS_MESSAGE_TYPE", 0)
            : 0;
    // The divider padding is set in two steps: first the bottom from this message's event type,
    // then the top from the previous row's type, each call keeping the other sides as they are.
    // Example: a Message event after a maestro row gets padding_daystamp_bubble below and
    // padding_maestro_daystamp above; an unrecognised previous type gets a top of 0.
    if (!showTimeDivider) {
      timeDividerTv.setVisibility(View.GONE);
    } else {
      if (message.eventType == Message.EventType.Message) {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            timeDividerTv.getPaddingTop(),
            timeDividerTv.getPaddingRight(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_bubble));
      } else {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            timeDividerTv.getPaddingTop(),
            timeDividerTv.getPaddingRight(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
      }
      // previous message type: 1 for a maestro message, 2 for a bubble message
      if (previousMessageType == 1) {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_daystamp),
            timeDividerTv.getPaddingRight(),
            timeDividerTv.getPaddingBottom());
      } else if (previousMessageType == 2) {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_bubble_daystamp),
            timeDividerTv.getPaddingRight(),
            timeDividerTv.getPaddingBottom());
      } else {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            0,
            timeDividerTv.getPaddingRight(),
            timeDividerTv.getPaddingBottom());
      }
      String timeDividerText = MessageUtil.getTimeDividerText(message);
      timeDividerTv.setText(timeDividerText);
      timeDividerTv.setVisibility(View.VISIBLE);
    }

    int nextMessageType =
        formatFlagsBundle == null
            ? 0
            : formatFlagsBundle.getInt("NEXT_MESSAGE_TYPE", 0);
    boolean isGroupedWithNextMessage = isGrouped(formatFlagsBundle);
    boolean isLastMessage = isLast(formatFlagsBundle);

    // Example: an ungrouped message followed by a bubble row (next type 2) shows the margin, a
    // grouped message shows it only when it is the last of its group, and non-Message events never
    // show it.
    boolean showBottomMargin =
        message.eventType == Message.EventType.Message
            && ((isGroupedWithNextMessage && isLastMessage)
                || (!isGroupedWithNextMessage
                    && nextMessageType == 2));
    ViewUtils.setVisibility(messageBottomMargin, showBottomMargin);
    if (!showBottomMargin) {
      // without the bottom margin the item's bottom padding is dropped as well
      itemView.setPadding(
          itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
    }

    // The disclaimer comes from the flags bundle and is shown only when non-empty; a null bundle
    // hides it.
    if (StringUtils.isNotEmpty(disclaimer)) {
      disclaimerTv.setText(disclaimer);
      disclaimerTv.setVisibility(View.VISIBLE);
    } else {
      disclaimerTv.setVisibility(View.GONE);
    }

    ViewUtils.setVisibility(bookmarkedGroup, canShowBookmark && message.isBookmarked);
    // The previous listener is unsubscribed before being replaced, because the same holder may be
    // rebound to another rich message without being recycled in between.
    if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
      ViewUtils.setVisibility(openPresentationMlView, true);
      if (presentationMLClickListener != null) {
        presentationMLClickListener.unsubscribe();
      }
      presentationMLClickListener = new PresentationMLClickListener(this, message);
      openPresentationMlView.setOnClickListener(presentationMLClickListener);
    } else {
      ViewUtils.setVisibility(openPresentationMlView, false);
    }

    // Applied last so it wins over showBottomMargin: the final row of the conversation uses the
    // very-bottom margin and hides the regular one.
    if (isLastMessageInConversation) {
      messageVeryBottomMargin.setVisibility(View.VISIBLE);
      messageBottomMargin.setVisibility(View.GONE);
    } else {
      messageVeryBottomMargin.setVisibility(View.GONE);
    }
  }

  /**
   * Filled through ConversationViewUtils.displayQuote only when the message has a quote; hidden
   * otherwise.
   */
  @NonNull public final TextView quoteBodyTv;

  /**
   * These flag readers return false when the bundle is null or the key is absent, so a missing
   * bundle makes a row behave as ungrouped, not first and not last.
   */
  public boolean isGrouped(@Nullable Bundle formatFlagsBundle) {
    return formatFlagsBundle != null
        && formatFlagsBundle.getBoolean("is_grouped");
  }

  public boolean isFirst(@Nullable Bundle formatFlagsBundle) {
    return formatFlagsBundle != null
        && formatFlagsBundle.getBoolean("is_first");
  }

  public boolean isLast(@Nullable Bundle formatFlagsBundle) {
    return formatFlagsBundle != null
        && formatFlagsBundle.getBoolean("is_last");
  }

  public void configureTimestamp(
      @NonNull Message message, boolean isGrouped, boolean isFirstOfGroup) {
    // Example: in a group of three successfully sent messages only the first shows a time, an
    // ungrouped sent message shows one, and a message not successfully sent never does.
    // useAbsoluteTime picks full date-time over relative time from ingestionDate.
    if (MessageUtil.isMessageSuccessfullySent(message) && (!isGrouped || isFirstOfGroup)) {
      timestampTv.setVisibility(View.VISIBLE);
      String time =
          useAbsoluteTime
              ? TimeHelper.formattedDateTime(message.ingestionDate)
              : TimeHelper.formattedRelativeTime(message.ingestionDate);
      timestampTv.setText(time);
    } else {
      hideTimestamp();
    }
  }

  public void hideTimestamp() {
    timestampTv.setVisibility(View.GONE);
  }

  /**
   * Returns the adapter's item-click listener only when it also implements OnMessageClickListener;
   * callers and the click listeners built in bind must handle null.
   */
  @Nullable
  public OnMessageClickListener getMessageListener() {
    if (mOnItemClickListener != null && mOnItemClickListener instanceof OnMessageClickListener) {
      return (OnMessageClickListener) mOnItemClickListener;
    } else {
      return null;
    }
  }

  /**
   * Same narrowing as getMessageListener, used for avatar clicks.
   */
  @Nullable
  public OnAvatarClickListener getAvatarListener() {
    if (mOnItemClickListener != null && mOnItemClickListener instanceof OnAvatarClickListener) {
      return (OnAvatarClickListener) mOnItemClickListener;
    } else {
      return null;
    }
  }
}
