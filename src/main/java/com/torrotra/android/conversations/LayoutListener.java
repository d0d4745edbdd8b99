package com.torrotra.android.conversations;

import android.view.ViewTreeObserver;

/**
 * Calls notifyLayoutChanged on every global layout pass of the view tree it is added to, so that
 * method runs often.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConversationsFragment fragment;

    public LayoutListener(ConversationsFragment conversationsFragment) {
        this.fragment = conversationsFragment;
    }

    @Override
    public final void onGlobalLayout() {
        ConversationsFragment conversationsFragment = this.fragment;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        conversationsFragment.notifyLayoutChanged();
    }
}
