/*
 * Binds rows for messages the user sent, adding a send-status icon and an error line to the shared
 * bubble behaviour. bindViewHolder runs the base binding first. It then uses the message state and
 * the grouping arguments to decide whether the status icon shows and whether it can be tapped. For
 * unsent messages it replaces the timestamp with an error line whose text and colour depend on the
 * rejection status. Each bind hides the error line before any new error is shown, either through
 * configureTimestamp or directly, so a recycled row does not keep an earlier message's error.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.MessageStateImageView;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

class ConversationOwnerViewHolder extends ConversationBubbleViewHolder
{
    public static final int PLACEHOLDER_ID = 0;

    public final MessageStateImageView sendStatusView;
    public final TextView              sendErrorView;

    /**
     * The item view must contain both the send_status and conversation_send_error ids, since bind
     * and configureTimestamp use these views without null checks.
     */
    public ConversationOwnerViewHolder(
            @NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
            boolean isBookmarksFeatureOn,
            boolean showAbsoluteTime)
    {
        super(
                itemView,
                onItemClickListener,
                isBookmarksFeatureOn,
                showAbsoluteTime);

        this.sendStatusView = (MessageStateImageView) itemView.findViewById(R.id.send_status);
        this.sendErrorView = itemView.findViewById(R.id.conversation_send_error);
    }

    /**
     * Nothing here hides the error line again. configureTimestamp hides it for messages that were
     * sent successfully, and bindViewHolder hides it for unsent ones before showing a new error.
     */
    public final void showSendError(final CharSequence message, @ColorInt final int color)
    {
        this.sendErrorView.setVisibility(View.VISIBLE);
        this.sendErrorView.setText(message);
        this.sendErrorView.setTextColor(color);
    }

    @Override
    public void configureTimestamp(
            @NonNull final Message msg,
            final boolean isGrouped,
            final boolean isFirst)
    {
        // Hiding the error line first means a successfully sent message bound into a recycled row
        // never shows an error left from an earlier message.
        this.sendErrorView.setVisibility(View.GONE);

        super.configureTimestamp(msg, isGrouped, isFirst);
    }

    @Override
    public @DrawableRes
    int getBackgroundImageResource(final boolean shouldHaveBubbleTail)
    {
        // The flag from the base class chooses between the tailed and plain owner-side bubble
        // drawables.
        return shouldHaveBubbleTail
                ? R.drawable.rsc_owner_chat_bubble_with_attachment_or_quote
                : R.drawable.rsc_owner_chat_bubble;
    }

    @Override
    @NonNull
    public TextPaint getEntityTextPaint(@NonNull Context context)
    {
        // Passes true for the owner-side variant of the entity paint, the same flag used for the
        // quote entity paint below.
        return ColorsUtil.getEntityTextPaint(context,true);
    }

    @NonNull
    @Override
    public TextPaint getQuoteEntityTextPaint(@NonNull Context context)
    {
        return ColorsUtil.getQuoteEntityTextPaint(context,true);
    }

    @Override
    public void onRecycled()
    {
        // Restores the owner bubble text appearance on the body before the base recycle logic
        // runs, so a reused holder starts from the owner style.
        TextViewCompat.setTextAppearance(mBodyTv, R.style.OwnerBubbleMessage);
        super.onRecycled();
    }

    @Override
    public void bindViewHolder(
            @NonNull Context context,
            @NonNull MessageDetail messageDetail,
            @Nullable Bundle arguments)
    {
        // The base binding runs first, so everything below works on a row the shared bubble logic
        // has already filled.
        super.bindViewHolder(
                context,
                messageDetail,
                arguments);

        final Message msg = messageDetail.getMessage();
        final boolean isGrouped = isGrouped(arguments);
        final boolean isLast = isLast(arguments);
        final EFResultStatus resultStatus = msg.getEFResultStatusFromResponsePayload();

        final boolean isSendingOrAccepted = msg.state == Message.State.Sending || msg.state == Message.State.Accepted;

        // Grouped messages hide the icon unless they are still sending or accepted, or are last in
        // the group. Example: a message in the middle of a group of three has isGrouped true and
        // isLast false; if its state is neither Sending nor Accepted, the icon becomes INVISIBLE.
        final boolean shouldShowStatusView = !isGrouped || isSendingOrAccepted || isLast;

        if (shouldShowStatusView)
        {
            sendStatusView.setVisibility(View.VISIBLE);
            sendStatusView.setImageAccordingToMessageState(msg.state, resultStatus);

            // Only unsent messages get a click listener, which reports the message through
            // onSendErrorClick. Clearing it for sent messages stops a recycled holder from keeping
            // an earlier message's listener.
            if (MessageUtil.isMessageSuccessfullySent(msg))
            {
                sendStatusView.setOnClickListener(null);
            } else
            {
                sendStatusView.setOnClickListener(new BubbleClickListener(this, msg));
            }
        } else
        {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            sendStatusView.setVisibility(View.INVISIBLE);
        }

        if (MessageUtil.isMessageSuccessfullySent(msg))
        {
            configureTimestamp(msg, isGrouped, isFirst(arguments));
        } else
        {
            // Unsent messages show no timestamp. The error line is hidden here because
            // configureTimestamp, which would otherwise hide it, is skipped on this path.
            hideTimestamp();
            this.sendErrorView.setVisibility(View.GONE);

            if (msg.state == Message.State.Rejected)
            {
                // WARN and BLOCK get the not-sent text in the colour EFUtil gives for that status.
                // Any other rejection status gets the generic sending-failed text and colour.
                switch (resultStatus)
                {
                    case WARN:
                    case BLOCK:
                        showSendError(
                                context.getString(R.string.str_ef_message_not_sent),
                                EFUtil.getTextColor(
                                        context,
                                        resultStatus));
                        break;
                    default:
                        showSendError(
                                context.getString(R.string.str_message_sending_failed),
                                context.getResources().getColor(R.color.message_text_sending_failed));
                }
            } else if (msg.state == Message.State.SendFailed
                    || msg.state == Message.State.SendFailedAttachment)
            {
                // Both failure states share the generic message. Any unsent state other than
                // Rejected, SendFailed and SendFailedAttachment reaches no branch and leaves the
                // error line hidden.
                showSendError(
                        context.getString(R.string.str_message_sending_failed),
                        context.getResources().getColor(R.color.message_text_sending_failed));
            }
        }
    }
}
