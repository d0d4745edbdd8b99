/*
 * Binds a screen-sharing event row: the message body, a time label, an optional title, and an icon
 * whose background and rotation mark a stop event against the others. The showAvatar flag sets the
 * icon image once in the constructor. Each bind resets title visibility, rotation, background,
 * size and margins, so recycled rows do not keep the previous message's look. ScreenSharing events
 * collapse to a hidden zero-height row, and a long press is wired only when an item click listener
 * was supplied.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class ConversationShareScreenViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail>
{
    public static final int PLACEHOLDER_ID = 0;
    public final boolean absoluteTime;
    public final boolean showIcon;
    public TextView titleView; public TextView maestroView; public TextView timeDividerView; public ImageView iconView;

    public ConversationShareScreenViewHolder(
            @NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
            boolean showAvatar,
            boolean showAbsoluteTime)
    {
        super(itemView, onItemClickListener);

        this.absoluteTime = showAbsoluteTime;

        this.titleView = itemView.findViewById(R.id.conversation_title);
        this.maestroView = itemView.findViewById(R.id.conversation_maestro);
        this.timeDividerView = itemView.findViewById(R.id.conversation_time_divider);
        this.iconView = itemView.findViewById(R.id.imageView);
        this.showIcon = showAvatar;
        // The image is set only here, so a holder built without showAvatar keeps whatever image
        // the layout gives the icon.
        if (showAvatar) {
            this.iconView.setImageResource(R.drawable.ic_xshare_medium);
        }
    }

    @Override
    public void bindViewHolder(
            @NonNull Context context,
            @NonNull MessageDetail messageDetail,
            @Nullable Bundle arguments)
    {
        final Message msg = messageDetail.getMessage();

        this.maestroView.setText(msg.body);
        // absoluteTime chooses between a formatted date-time and a relative time for the ingestion
        // date.
        this.timeDividerView.setText(
                this.absoluteTime ?
                TimeHelper.formattedDateTime(msg.ingestionDate) :
                TimeHelper.formattedRelativeTime(msg.ingestionDate));

        // A stop event hides the title and takes the rejected-call background; without the avatar
        // image the icon is also rotated 135 degrees. The other branch sets the rotation back to 0
        // because holders are reused.
        if (msg.eventType == Message.EventType.ScreenSharingStop)
        {
            this.titleView.setVisibility(View.GONE);
            this.iconView.setBackgroundResource(R.drawable.button_bg_rtc_rejected_call);
            if (!showIcon) {
                iconView.setRotation(135);
            }
        } else
        {
            this.titleView.setText(msg.prettyName);
            this.titleView.setVisibility(View.VISIBLE);
            iconView.setRotation(0);
            iconView.setBackgroundResource(R.drawable.button_bg_rtc_accepted_call);
        }

        // ScreenSharing events get a hidden row with zero height and no margins, so the item stays
        // in the list but takes no space.
        if (msg.eventType == Message.EventType.ScreenSharing){
            this.itemView.setVisibility(View.GONE);
            // The cast expects the row to be laid out by a RecyclerView, whose LayoutParams carry
            // the margins set here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView
                    .getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            this.itemView.setLayoutParams(layoutParams);
        } else {
            // Every other event restores wrap-content height and 4dp top and bottom margins
            // converted to pixels. For example, at density 2.0 each margin is Math.round(8.0) = 8
            // px. This is needed because a recycled holder may have been collapsed by an earlier
            // bind.
            this.itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4,
                    context.getResources().getDisplayMetrics()));
            layoutParams.bottomMargin = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4,
                    context.getResources().getDisplayMetrics()));
            this.itemView.setLayoutParams(layoutParams);
        }

        this.itemView.setEnabled(true);
        iconView.setEnabled(false);

        // The long press is attached only when an item click listener exists, because case 1 of
        // DispatchingLongClickListener casts that listener to OnMessageClickListener and calls it
        // directly.
        if (this.mOnItemClickListener != null)
            itemView.setOnLongClickListener(new DispatchingLongClickListener(this));
    }
}
