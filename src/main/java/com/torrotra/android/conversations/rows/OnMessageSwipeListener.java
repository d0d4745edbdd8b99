package com.torrotra.android.conversations.rows;

/**
 * Callback receiving the position of a message row swiped right.
 */
public interface OnMessageSwipeListener
{
    void onMessageSwipeRight(int position);
}
