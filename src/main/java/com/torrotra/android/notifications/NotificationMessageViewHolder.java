/*
 * Fills one notification row from a MessageDetail: sender name, a date, a context title for group
 * IMs and team threads, a formatted body, the sender's avatar and an attachment preview. Views are
 * looked up once in the constructor and reused each time the row is rebound to another item.
 * onRecycled cancels any avatar load still pending and clears the image. Tapping an attachment is
 * reported as a tap on the whole row.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessageDetailViewHolder;
import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.List;

/**
 * View holder class for a message row in the notifications list.
 */
public class NotificationMessageViewHolder extends BaseMessageDetailViewHolder
{
    public static final int VIEW_TYPE = 0;

    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView contextView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView dateContextSeparator;
    @NonNull
    public final TextView prettyNameView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final AttachmentsPreviewView attachmentsPreview;

    public NotificationMessageViewHolder(@NonNull View rowView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener)
    {
        super(rowView, onItemClickListener);

        // Every id below must exist in the inflated layout, otherwise the @NonNull fields hold
        // null and the first bind fails.
        avatarView = rowView.findViewById(R.id.avatar);
        contextView = rowView.findViewById(R.id.context);
        dateView = rowView.findViewById(R.id.date);
        dateContextSeparator = rowView.findViewById(R.id.date_context_separator);
        prettyNameView = rowView.findViewById(R.id.pretty_name);
        bodyView = rowView.findViewById(R.id.body);
        attachmentsPreview = rowView.findViewById(R.id.attachments);
    }

    @Override
    public void onRecycled()
    {
        // Cancelling before clearing matters: a load that finished after the clear could otherwise
        // put the previous contact's avatar back into this reused view.
        AvatarManager.getInstance().cancelAvatarRequests(avatarView);

        avatarView.setImageDrawable(null);
        super.onRecycled();
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item, @Nullable Bundle bundle)
    {
        // The base binding runs first, and this row's own views are then overwritten for the new
        // item.
        super.bindViewHolder(context, item, bundle);
        Message message = item.getMessage();

        // A message from earlier today shows only a relative time; one from any earlier day shows
        // a relative date and time.
        if (TimeHelper.isDateToday(message.ingestionDate))
        {
            // Parse only the time
            dateView.setText(TimeHelper.formattedRelativeTime(message.ingestionDate));
        }
        else
        {
            // Parse as time and date
            dateView.setText(TimeHelper.formattedRelativeDateTime(message.ingestionDate));
        }

        Contact from = message.from;
        // The name is cleared when there is no sender, so a recycled row does not keep the
        // previous sender's name.
        if (from != null)
        {
            prettyNameView.setText(from.getPrettyName());
        }
        else
        {
            prettyNameView.setText(null);
        }

        StreamData streamData = item.getStreamData();
        if (streamData != null)
        {
            // A group IM (one with multiple participants) and a team thread show the stream title
            // beside the date. A one-to-one IM hides the title.
            ConversationThread.ThreadType type = streamData.stream.type;
            if (type == ConversationThread.ThreadType.ConversationThreadIm)
            {
                if (streamData.stream.isMultipleParticipants())
                {
                    contextView.setVisibility(View.VISIBLE);
                    dateContextSeparator.setVisibility(View.VISIBLE);
                    String title = streamData.getTitle();
                    contextView.setText(title);
                }
                else
                {
                    // INVISIBLE rather than GONE keeps the context and separator's space in the
                    // layout.
                    contextView.setVisibility(View.INVISIBLE);
                    dateContextSeparator.setVisibility(View.INVISIBLE);
                }
            }
            else if (type == ConversationThread.ThreadType.ConversationThreadTeam)
            {
                contextView.setVisibility(View.VISIBLE);
                dateContextSeparator.setVisibility(View.VISIBLE);
                String title = streamData.getTitle();
                contextView.setText(title);
            }
        }
        else
        {
            // With no stream data, the context is hidden the same way as for a one-to-one IM.
            contextView.setVisibility(View.INVISIBLE);
            dateContextSeparator.setVisibility(View.INVISIBLE);
        }

        // A new paint is built on every bind and carries the medium-light color handed to the
        // non-interactive formatter chain.
        TextPaint paint = new TextPaint();
        paint.setColor(context.getResources().getColor(R.color.symMediumLightColor));

        SpannableStringBuilder bodyText = MessageFormatterChain.nonInteractableChain(context, message, paint).format(message);
        bodyView.setText(bodyText);
        // Resetting the style on every bind keeps a typeface set on this reused view earlier from
        // carrying over to this row.
        bodyView.setTypeface(null, Typeface.NORMAL);

        AvatarManager.getInstance().loadAvatarForContact(avatarView, context, message.from);

        // The listener ignores which attachment was tapped. It reports the whole row, so the
        // adapter's item listener treats it like a tap on the message.
        attachmentsPreview.configureForMessage(item, new OnMessageClickListener()
        {
            @Override
            public void onAttachmentClick(@NonNull Attachment attachment)
            {
                if (mOnItemClickListener != null)
                {
                    // The position is read when the click happens, not captured at bind time, so
                    // it still matches the row after items shift.
                    mOnItemClickListener.onItemClick(itemView, getPosition());
                }
            }
        });


        // A new long-click listener wrapping this holder is installed on every bind.
        itemView.setOnLongClickListener(new DispatchingLongClickListener(this));
    }

    @Override
    @NonNull
    public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod()
    {
        // Only the sender name is listed, paired with its headline color, for the cross-pod text
        // handling.
        return ImmutableList.of(new Pair<>(prettyNameView, R.color.symHeadline));
    }
}
