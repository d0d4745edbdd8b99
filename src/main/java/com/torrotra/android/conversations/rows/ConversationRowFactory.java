/*
 * Classifies each conversation message into a row type and builds the matching view holder.
 * typeForMessage checks suppression, then screen-sharing events, then Maestro version or Chime
 * events, and finally ownership. The first match decides the Type. create inflates the layout for
 * a Type and wraps it in the holder class for that Type, so each Type maps to one layout and one
 * holder. The string and int constants are public values that other code can share.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class ConversationRowFactory
{
    public static final String EXTRA_MESSAGE_DISCLAIMER = "EXTRA_MESSAGE_DISCLAIMER";
    public static final String EXTRA_IS_GROUPED = "is_grouped";
    public static final String EXTRA_IS_FIRST = "is_first";
    public static final String EXTRA_IS_LAST = "is_last";
    public static final String EXTRA_STREAM_IS_CROSS_POD = "STREAM_IS_CROSS_POD";
    public static final String EXTRA_PREV_TYPE = "PREVIOUS_MESSAGE_TYPE";
    public static final String EXTRA_NEXT_TYPE = "NEXT_MESSAGE_TYPE";
    public static final String EXTRA_SHOULD_SHOW_TIME_DIVIDER = "SHOULD_SHOW_TIME_DIVIDER";

    public static final int UNKNOWN_MESSAGE_TYPE = 0;
    public static final int MAESTRO_MESSAGE_TYPE = 1;
    public static final int BUBBLE_MESSAGE_TYPE = 2;

    /**
     * Owner shares its case in create with default, so any value not matched by an earlier case
     * gets an owner row.
     */
    public enum Type
    {
        Owner,
        NotOwner,
        Maestro,
        ScreenShare
    }

    /**
     * Inflates with attachToRoot false, which leaves attaching the row to the caller; parent only
     * supplies the root view's layout params.
     */
    @NonNull
    public static RecyclerViewBaseAdapter.ViewHolder<MessageDetail> create(
            @NonNull Type type,
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
            boolean isBookmarksFeatureOn,
            boolean showAvatar,
            boolean showAbsoluteTime)
    {
        // Each branch passes only the flags its holder takes: the bookmarks flag goes to owner and
        // not-owner holders, showAvatar only to the screen-share holder, and the Maestro holder
        // gets neither.
        RecyclerViewBaseAdapter.ViewHolder<MessageDetail> holder;

        switch (type)
        {
            case NotOwner:
            {
                View itemView = inflater.inflate(R.layout.conversation_row_not_owner, parent, false);
                holder = new ConversationNotOwnerViewHolder(
                        itemView,
                        onItemClickListener,
                        isBookmarksFeatureOn,
                        showAbsoluteTime);
            }
            break;
            case Maestro:
            {
                View itemView = inflater.inflate(R.layout.conversation_row_maestro, parent, false);
                holder = new ConversationMaestroViewHolder(itemView, onItemClickListener);
            }
            break;
            case ScreenShare:
            {
                View itemView = inflater.inflate(R.layout.conversation_row_screensharing, parent, false);
                holder = new ConversationShareScreenViewHolder(
                        itemView,
                        onItemClickListener,
                        showAvatar,
                        showAbsoluteTime);
            }
            break;
            case Owner:
            default:
            {
                View itemView = inflater.inflate(R.layout.conversation_row_owner, parent, false);
                holder = new ConversationOwnerViewHolder(
                        itemView,
                        onItemClickListener,
                        isBookmarksFeatureOn,
                        showAbsoluteTime);
            }
        }

        return holder;
    }

    @NonNull
    public static Type typeForMessage(@NonNull Context context, @NonNull Message msg)
    {
        // Suppression is checked before everything else. It overwrites the message body with the
        // suppressed text, so calling this method changes msg as a side effect.
        if (msg.suppressed)
        {
            msg.body = context.getString(R.string.str_message_suppressed);
            return Type.Maestro;
        }

        final Message.EventType eventType = msg.eventType;

        // Screen-sharing events are checked before the MAESTRO version. For example, a
        // ScreenSharingStart message with version MAESTRO still gets a ScreenShare row.
        if (eventType == Message.EventType.ScreenSharing
                || eventType == Message.EventType.ScreenSharingStart
                || eventType == Message.EventType.ScreenSharingStop)
            return Type.ScreenShare;

        // Chime events become Maestro rows whatever their version.
        if (msg.version == MessageVersion.MAESTRO || eventType == Message.EventType.Chime)
            return Type.Maestro;

        // Only messages that matched none of the checks above reach the ownership test.
        if (msg.isOwner())
            return Type.Owner;

        return Type.NotOwner;
    }
}
