/*
 * Adds sender name and avatar handling to the shared bubble for messages from other users.
 * bindViewHolder runs the base bind first and then uses the grouping flags. The name appears only
 * on an ungrouped message or the first of a group, and the avatar only on an ungrouped message or
 * the last of a group. The timestamp follows configureTimestamp's rules. onRecycled cancels avatar
 * loads and resets the body style before handing over to the base reset.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** ViewHolder used for OtherUser's messages in conversation */
class ConversationNotOwnerViewHolder extends ConversationBubbleViewHolder {

  public static final int NOT_OWNER_DEFAULT_STATE = 0;

  @SuppressWarnings("NullableProblems")
  @NonNull public final TextView senderNameTv;
  @SuppressWarnings("NullableProblems")
  @NonNull public final ImageView avatarIv;

  public ConversationNotOwnerViewHolder(
      @NonNull View view,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
      boolean canShowBookmark,
      boolean useAbsoluteTime) {
    super(view, onItemClickListener, canShowBookmark, useAbsoluteTime);
    avatarIv = view.findViewById(R.id.conversation_avatar);
    senderNameTv = view.findViewById(R.id.sender_name);
  }

  /**
   * Get background resource id to be used for {@link ConversationBubbleViewHolder}
   *
   * @param hasAttachmentOrQuote whether the bubble shows an attachment or a quote
   * @return correct background resource image.
   */
  @Override
  public int getBackgroundImageResource(boolean hasAttachmentOrQuote) {
    // The drawable differs only by whether the bubble also shows an attachment or quote; for
    // text-only emoji bubbles the base bind skips this method and uses 0.
    return hasAttachmentOrQuote
        ? R.drawable.rsc_not_owner_chat_bubble_with_attachment_or_quote
        : R.drawable.rsc_not_owner_chat_bubble;
  }

  @Override
  @NonNull
  public TextPaint getEntityTextPaint(@NonNull final Context context) {
    return ColorsUtil.getEntityTextPaint(context, false);
  }

  @Override
  @NonNull
  public TextPaint getQuoteEntityTextPaint(@NonNull final Context context) {
    return ColorsUtil.getQuoteEntityTextPaint(context, false);
  }

  /** {@inheritDoc} */
  @Override
  public void onRecycled() {
    // Cancelling pending requests before clearing the drawable keeps a slow avatar load for the
    // previous sender from landing in the reused view.
    AvatarManager.getInstance().cancelAvatarRequests(avatarIv);
    avatarIv.setImageDrawable(null);
    // Resets the body text to the NotOwnerBubbleMessage style, so the next bind starts from it.
    TextViewCompat.setTextAppearance(mBodyTv, R.style.NotOwnerBubbleMessage);

    super.onRecycled();
  }

  /** {@inheritDoc} */
  @NonNull
  @Override
  public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
    // Builds a new list each call, holding only the sender name view paired with the
    // black_alpha_54 color resource.
    List<Pair<TextView, Integer>> elements = new ArrayList<>();
    elements.add(new Pair<>(senderNameTv, R.color.black_alpha_54));
    return elements;
  }

  /** {@inheritDoc} */
  @Override
  public void bindViewHolder(
      @NonNull Context context,
      @NonNull MessageDetail messageDetail,
      @Nullable Bundle formatFlagsBundle) {
    super.bindViewHolder(context, messageDetail, formatFlagsBundle);
    final Message message = messageDetail.getMessage();

    final boolean isGrouped = isGrouped(formatFlagsBundle);
    final boolean isFirst = isFirst(formatFlagsBundle);

    // Example for a group of three: the first shows the name and an invisible avatar, the middle
    // hides both, and the last hides the name and shows the avatar with its click handlers.
    if (!isFirst && isGrouped) {
      senderNameTv.setVisibility(View.GONE);
    } else {
      senderNameTv.setVisibility(View.VISIBLE);
      senderNameTv.setText(message.prettyName);
    }

    final boolean isLast = isLast(formatFlagsBundle);
    if (!isGrouped || isLast) {
      avatarIv.setOnClickListener(new BubbleClickListener(this, message));
      avatarIv.setOnLongClickListener(new AvatarLongClickListener(this, message));
      avatarIv.setVisibility(View.VISIBLE);
      AvatarManager.getInstance().loadAvatarForContact(avatarIv, context, message.from);
    } else {
      avatarIv.setOnClickListener(null);
      avatarIv.setOnLongClickListener(null);

      // INVISIBLE rather than GONE keeps the avatar's space, so bubbles in a group stay aligned;
      // the listeners are cleared so the hidden view cannot act for an earlier message.
      avatarIv.setVisibility(View.INVISIBLE);
    }

    configureTimestamp(message, isGrouped, isFirst);
  }
}
