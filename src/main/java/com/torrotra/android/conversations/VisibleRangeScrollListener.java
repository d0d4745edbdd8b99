/*
 * Reports the visible row range to the fragment after each scroll.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class VisibleRangeScrollListener extends RecyclerView.OnScrollListener
{
    public final ConversationsFragment conversationsFragment;

    public VisibleRangeScrollListener( final ConversationsFragment conversationsFragment )
    {
        this.conversationsFragment = conversationsFragment;
    }

    @Override
    public void onScrolled( @NonNull final RecyclerView recyclerView, final int scrollToX, final int scrollToY )
    {
        // Scroll callbacks that arrive during a layout pass are skipped, so the range is read only
        // outside layout.
        if ( !recyclerView.isInLayout() ) {
            conversationsFragment.notifyLayoutChanged();
        }
    }
}
