/*
 * Reports every touch that reaches the message list to the presenter as user scroll interaction,
 * without taking the touch.
 */
package com.torrotra.android.conversations;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class UserScrollTouchListener implements RecyclerView.OnItemTouchListener
{

    /**
     * Fragment whose presenter is told about each touch.
     */
    public final ConversationsFragment fragment;

    public UserScrollTouchListener(final ConversationsFragment conversationsFragment)
    {
        fragment = conversationsFragment;
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent)
    {
        fragment.getPresenter().userInteractedWithScroll();
        // Returning false lets scrolling and item clicks proceed normally.
        return false;
    }

    @Override
    public void onTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z)
    {
    }
}
