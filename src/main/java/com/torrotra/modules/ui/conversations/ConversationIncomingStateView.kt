package com.torrotra.modules.ui.conversations

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.torrotra.modules.ui.conversations.databinding.ViewConversationIncomingStateBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

/**
 * Shows the unread count of a conversation and whether it is muted or mentions the user.
 */
class ConversationIncomingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewConversationIncomingStateBinding: ViewConversationIncomingStateBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewConversationIncomingStateBinding::inflate
    )

    /**
     * Null hides the view. A mention shows the mention icon, else a muted conversation the muted
     * icon; only an unread count shows text.
     */
    fun setIncomingState(incomingState: IncomingState?) {
        isVisible = incomingState != null
        with(viewConversationIncomingStateBinding) {
            val icon = when {
                incomingState == null -> null
                incomingState.isMentioned -> R.drawable.ic_conversation_incoming_state_mention
                incomingState is IncomingState.Muted -> R.drawable.ic_conversation_incoming_state_muted
                else -> null
            }
            icon?.let { conversationIncomingStateImageView.setImageResource(it) }
            conversationIncomingStateImageView.isVisible = icon != null
            conversationIncomingStateTextView.text =
                (incomingState as? IncomingState.UnreadCount)?.count?.toString()
            conversationIncomingStateTextView.isVisible = incomingState is IncomingState.UnreadCount
        }
    }
}
