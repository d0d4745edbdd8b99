/*
 * Binds paged ConversationItem rows into ViewConversationItemBinding views. onBindViewHolder asks
 * the PagedListAdapter for the row's item, which is null while its page is not loaded, and passes
 * a loaded item to the inner holder. The holder fills its views from the item, using the adapter's
 * clock for times and its click callback for taps. ConversationItemDiffUtil decides which rows
 * change when a new PagedList arrives.
 */
package com.torrotra.modules.ui.conversations

import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.modules.time.formatRelativeDateTime
import com.torrotra.modules.time.toTimestamp
import com.torrotra.modules.ui.conversations.databinding.ViewConversationItemBinding
import com.torrotra.modules.ui.core.binding.viewHolderBinding
import java.time.Clock

/**
 * Shows the paged conversation items; a click on a row hands its item to onConversationItemClicked.
 */
class ConversationItemAdapter(
    private val clock: Clock,
    @JvmField val onConversationItemClicked: (ConversationItem) -> Unit
) : PagedListAdapter<ConversationItem, ConversationItemAdapter.ConversationItemViewHolder>(ConversationItemDiffUtil) {

    /**
     * Null for a position outside the list, such as RecyclerView.NO_POSITION, or a row not loaded
     * yet.
     */
    fun getItemSafely(position: Int): ConversationItem? =
        if (position in 0 until itemCount) getItem(position) else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ConversationItemViewHolder(parent.viewHolderBinding(ViewConversationItemBinding::inflate))

    override fun onBindViewHolder(viewHolder: ConversationItemViewHolder, position: Int) {
        // A null item is a placeholder for a row not loaded yet. Clearing the listener stops a tap
        // on it from reporting the item this recycled holder showed before.
        getItem(position)?.let { viewHolder.setConversationItem(it) }
            ?: viewHolder.itemView.setOnClickListener(null)
    }

    /**
     * Inner so the holder can reach the adapter's clock and onConversationItemClicked.
     */
    inner class ConversationItemViewHolder(private val binding: ViewConversationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on each bind, so a recycled holder shows nothing of its previous item.
         */
        fun setConversationItem(conversationItem: ConversationItem) {
            with(binding) {
                val context = root.context
                // The lambda captures this bind's item, so each rebind replaces what a click
                // reports.
                root.setOnClickListener { onConversationItemClicked(conversationItem) }
                conversationItem.avatar?.let { conversationIconImageView.setConfiguration(it) }
                    ?: conversationIconImageView.clear()
                conversationTitleTextView.text = conversationItem.title
                conversationTitleImageView.isVisible = conversationItem.isScheduledMeeting
                // The meeting icon is set on every bind; only the line above decides whether it
                // shows.
                conversationTitleImageView.setImageResource(SubtitleIcon.Meeting.icon)
                conversationSubtitleTextView.text = conversationItem.subtitle?.body?.invoke(context)
                // The icon is set only when one is present; the next line hides the view
                // otherwise.
                conversationItem.subtitle?.icon?.let { conversationSubtitleImageView.setImageResource(it.icon) }
                conversationSubtitleImageView.isVisible = conversationItem.subtitle?.icon != null
                conversationDatetimeTextView.text = conversationItem.datetime.formatRelativeDateTime(context, clock)
                conversationExternalTextView.isVisible = conversationItem.isExternal
                conversationItem.outgoingState?.let { conversationMessageOutgoingStateView.setImageResource(it.icon) }
                conversationMessageOutgoingStateView.isVisible = conversationItem.outgoingState != null
                // A null state hides that whole view.
                conversationIncomingStateView.setIncomingState(conversationItem.incomingState)
                // A meeting shows the time elapsed since its start.
                with(conversationChronometer) {
                    val meetingState = conversationItem.meetingState
                    isVisible = meetingState != null
                    if (meetingState != null) {
                        // A Chronometer shows elapsedRealtime minus base, so base is moved back by
                        // the time already passed since the start. If clock.millis() exceeds the
                        // start timestamp by 600000, base lies 600000 below now and the display
                        // starts at 10:00.
                        base = SystemClock.elapsedRealtime() -
                            (clock.millis() - meetingState.startDatetime.toTimestamp())
                        start()
                    } else {
                        // Stops any ticking that a recycled holder carries over from a meeting
                        // row.
                        stop()
                    }
                }
            }
        }
    }
}
