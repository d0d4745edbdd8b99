package com.torrotra.modules.ui.conversations

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This listener makes the conversation list automatically scrolling to bring any new message into
 * view when the scroll is at the top.
 */
internal class ConversationAdapterDataObserver(
    /** The [recyclerView] is used to get the layout manager and perform the scroll */
    private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {

    /** Return `true` if the scroll is at the top, `false` otherwise */
    val isAtTop: Boolean
        get() = (recyclerView.layoutManager as? LinearLayoutManager)
            ?.let { it.findFirstCompletelyVisibleItemPosition() == 0 }
            ?: false

    /**
     * Listener for items range inserted.
     *
     * If there is a change in items at the top of the list, the recycler view is scrolled to
     * bring those changes to view
     *
     * @param positionStart the start position where changes originate
     * @param itemCount the size of the change
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // The view scrolls only when items are inserted at position 0 and the first item is fully
        // visible. Otherwise new top items stay just above the visible area and the user's scroll
        // position is kept.
        if (positionStart == 0 && isAtTop) {
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Listener for items moved.
     *
     * If there is a change in items at the top of the list, the recycler view is scrolled to
     * bring those changes to view
     *
     * @param fromPosition the position in the list from where the items are moved
     * @param toPosition the end position of the moved items
     * @param itemCount the size of the change
     */
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        // A move counts when items leave position 0 or arrive there, since either changes the
        // first item. The view follows the top only if it is already showing the first item
        // completely.
        if ((fromPosition == 0 || toPosition == 0) && isAtTop) {
            recyclerView.scrollToPosition(0)
        }
    }
}
