package com.torrotra.modules.ui.conversations

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.torrotra.modules.ui.conversations.Equals.Companion.and

object ConversationItemDiffUtil : DiffUtil.ItemCallback<ConversationItem>() {

    /**
     * Identity is the id alone, so two items with the same id count as one row that may have moved
     * or changed.
     */
    val itemIdEquals = Equals(ConversationItem::id)
    /**
     * Content compares the displayed fields; the wrapped conversation is not compared, so a change
     * only there does not rebind the row.
     */
    val contentEquals = itemIdEquals
        .and(ConversationItem::remoteId)
        .and(ConversationItem::avatar)
        .and(ConversationItem::title)
        .and(ConversationItem::subtitle)
        .and(ConversationItem::datetime)
        .and(ConversationItem::isExternal)
        .and(ConversationItem::outgoingState)
        .and(ConversationItem::incomingState)
        .and(ConversationItem::isScheduledMeeting)
        .and(ConversationItem::meetingState)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean =
        contentEquals.invoke(oldItem, newItem).isEqual

    override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean =
        itemIdEquals.invoke(oldItem, newItem).isEqual
}
