package com.torrotra.android.conversations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.ConversationRowFactory;
import com.torrotra.android.conversations.rows.OnMessageSwipeListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.MessageUtil;

/**
 * The swipe to reply callback component. This callback enables swipe gestures on
 * the conversation messages. At this moment, only one type of gesture is supported, swiping
 * to the right, in order to reply to some message.
 */
class SwipeToReplyCallback extends ItemTouchHelper.SimpleCallback {
    public final static int NO_ACTION_FLAGS = 0;

    public final int rightSwipeThreshold;
    public final int replyIconSize;

    public final Drawable replyIcon;

    public boolean featureRepliesEnabled;
    @Nullable
    public final OnMessageSwipeListener swipeListener;

    // When set, the next direction conversion returns no direction.
    public boolean suppressNextDirection = false;
    public boolean conversationRepliesEnabled = false;

    /**
     * Constructor
     *
     * @param context context
     * @param swipeListener swipe event listener. Can be null if no swipe actions must be notified
     * @param featureRepliesEnabled flag to know if swipe to reply should be enabled or not
     */
    public SwipeToReplyCallback(@NonNull final Context context,
                         @Nullable final OnMessageSwipeListener swipeListener,
                         final boolean featureRepliesEnabled) {
        // No drag directions; the only swipe direction is right.
        super(NO_ACTION_FLAGS, ItemTouchHelper.RIGHT);

        this.swipeListener = swipeListener;
        this.featureRepliesEnabled = featureRepliesEnabled;

        rightSwipeThreshold = context.getResources().getDimensionPixelSize(R.dimen.message_swipe_right_threshold);
        replyIconSize = context.getResources().getDimensionPixelSize(R.dimen.message_swipe_icon_size);
        replyIcon = context.getResources().getDrawable(R.drawable.ic_reply_swipe, null);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // The suppression is one-shot. The flag resets here, so only the next conversion returns
        // no direction and later ones use the normal flags.
        if (suppressNextDirection) {
            suppressNextDirection = false;
            return 0;
        } else {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Assumes the list's adapter is a ConversationAdapter. With no adapter attached, the row
        // gets no gestures.
        ConversationAdapter adapter = (ConversationAdapter) recyclerView.getAdapter();
        if (null == adapter) {
            return makeMovementFlags(NO_ACTION_FLAGS, NO_ACTION_FLAGS);
        }

        Message message = adapter.getMessage(viewHolder.getAdapterPosition());
        // Swiping needs both the feature and the conversation reply flags, plus a message that has
        // bookmark, forward and reply actions.
        boolean itemViewTypeValidForEdit = featureRepliesEnabled && conversationRepliesEnabled &&
            MessageUtil.hasBookmarkAndForwardAndReplyActions(message);
        if (itemViewTypeValidForEdit) {
            int itemViewType = viewHolder.getItemViewType();
            // Only Owner and NotOwner rows can be swiped; other row types get no movement flags.
            itemViewTypeValidForEdit = itemViewType == ConversationRowFactory.Type.Owner.ordinal() ||
                    itemViewType == ConversationRowFactory.Type.NotOwner.ordinal();
        }

        if (itemViewTypeValidForEdit) {
            return super.getMovementFlags(recyclerView, viewHolder);
        } else {
            return makeMovementFlags(NO_ACTION_FLAGS, NO_ACTION_FLAGS);
        }
    }

    /**
     * Only one swipe direction is supported.
     * We don't care which viewHolder was moved.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder viewHolder2) {
        // Dragging is never enabled, so a move is never accepted.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        /* nop */
    }

    /**
     * {inheritDoc}.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // We clip dX in order to draw a cap in the maximum swipe area (avoid unlimited swipe).
        final float clippedDx = (dX) > rightSwipeThreshold ? (float) rightSwipeThreshold : dX;
        // Alpha grows with swipe distance. With a 100 px threshold and dX = 50, alpha is 127; at
        // or past the threshold it is 255.
        final int iconAlpha = (int) ((clippedDx / rightSwipeThreshold) * 255.0);

        final View itemView = viewHolder.itemView;
        // Puts the icon halfway across the revealed gap. With left 0 and clippedDx 80, the icon
        // starts at x = 40.
        final int iconLeft = (int) ((itemView.getLeft() + clippedDx) / 2);
        // Centres the icon vertically. With top 100, bottom 200 and a 40 px icon, iconTop is 100 +
        // (100 - 40) / 2 = 130.
        final int iconTop = itemView.getTop() + (itemView.getBottom() - itemView.getTop() - replyIconSize) / 2;
        // Keeps alpha at or below 255.
        final int alpha = iconAlpha > 0xff ? 0xff : iconAlpha;

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // create a touch listener that will tell whenever we finish a "touch" event
            recyclerView.setOnTouchListener(new SwipeToReplyTouchListener(this, dX, viewHolder));
        }

        replyIcon.setBounds(iconLeft, iconTop, iconLeft + replyIconSize, iconTop + replyIconSize);
        replyIcon.setAlpha(alpha);
        replyIcon.draw(c);

        // Passing clippedDx keeps the row from moving past the threshold.
        super.onChildDraw(c, recyclerView, viewHolder, clippedDx, dY, actionState, isCurrentlyActive);
    }

    public void setConversationRepliesEnabled(boolean enabled) {
        this.conversationRepliesEnabled = enabled;
    }

    public void setFeatureRepliesEnabled(boolean enabled) {
        this.featureRepliesEnabled = enabled;
    }
}
