/*
 * Touch listener that turns a finished rightward swipe on a message row into a reply callback. It
 * sets suppressNextDirection on the shared SwipeToReplyCallback and, when the swipe counts,
 * reports the row's adapter position to the swipe listener.
 */
package com.torrotra.android.conversations;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.conversations.rows.OnMessageSwipeListener;

public final class SwipeToReplyTouchListener
    implements View.OnTouchListener
{
    public final SwipeToReplyCallback callback;
    public final float dx;
    public final RecyclerView.ViewHolder viewHolder;

    public SwipeToReplyTouchListener(SwipeToReplyCallback swipetoreplycallback, float f, RecyclerView.ViewHolder viewholder)
    {
        callback = swipetoreplycallback;
        dx = f;
        viewHolder = viewholder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        SwipeToReplyCallback swipetoreplycallback = callback;
        float f = dx;
        RecyclerView.ViewHolder viewholder = viewHolder;
        int i = SwipeToReplyCallback.NO_ACTION_FLAGS;
        // A right swipe counts only once the finger is lifted (ACTION_UP) or the gesture is cancelled
        boolean allow_swipe_right = true;
        // dx must be strictly positive. For example, dx 12 at finger lift counts, while dx 0 or a
        // move event does not.
        if(!(f > 0.0F) || event.getAction() != 3 && event.getAction() != 1)
            allow_swipe_right = false;
        swipetoreplycallback.suppressNextDirection = allow_swipe_right;
        if(allow_swipe_right)
        {
            OnMessageSwipeListener messageswipelistener = swipetoreplycallback.swipeListener;
            if(messageswipelistener != null)
            {
                messageswipelistener.onMessageSwipeRight(viewholder.getAdapterPosition());
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
