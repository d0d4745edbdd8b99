/*
 * Empty-state view for the conversation list whose texts and action button depend on the active
 * conversation filter. Construction inflates the binding, lays the children out vertically and
 * wires the button to a replaceable listener. Callers pick the filter with setConversationFilter
 * and register the button action through the field or its setter, in any order, since the click
 * reads the listener only when it happens.
 */
package com.torrotra.modules.ui.conversations.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationPlaceholderBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class ConversationPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every child view touched below is reached through this binding, which the constructor's init
     * block uses first.
     */
    private val viewConversationPlaceholderBinding: ViewConversationPlaceholderBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewConversationPlaceholderBinding::inflate
    )

    /**
     * Exposed as a plain public field for Java callers; while it is null a button click does
     * nothing.
     */
    @JvmField var showAllConversationsListener: (() -> Unit)? = null

    init {
        // Orientation and gravity are set in code, so they hold no matter which attributes the
        // layout passes in.
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        // The lambda reads the field on each click, so a listener assigned after construction
        // still takes effect.
        viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.setOnClickListener {
            showAllConversationsListener?.invoke()
        }
    }

    /**
     * Each filter type sets the title, subtitles and button; the two unread types differ only in
     * their title string.
     */
    fun setConversationFilter(conversationFilterType: ConversationFilter.Type) {
        when (conversationFilterType) {
            ConversationFilter.Type.ALL -> {
                viewConversationPlaceholderBinding.conversationPlaceholderTitle.text =
                    resources.getString(R.string.conversation_placeholder_all_conversation_title)
                viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.text =
                    resources.getString(R.string.conversation_placeholder_create_conversation_subtitle)
                // GONE removes the button from layout under ALL; this branch never writes the
                // browse subtitle, so that view keeps whatever text an earlier unread filter gave
                // it.
                viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.visibility =
                    View.GONE
            }
            ConversationFilter.Type.UNREAD_MENTION -> {
                viewConversationPlaceholderBinding.conversationPlaceholderTitle.text =
                    resources.getString(R.string.conversation_placeholder_unread_mention_conversation_title)
                viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.text =
                    resources.getString(R.string.conversation_placeholder_create_conversation_subtitle_2)
                viewConversationPlaceholderBinding.conversationPlaceholderBrowseConversationSubtitle.text =
                    resources.getString(R.string.conversation_placeholder_browse_conversation_subtitle)
                // The button is made visible with its label; tapping it calls
                // showAllConversationsListener.
                viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.apply {
                    visibility = View.VISIBLE
                    text =
                        resources.getString(R.string.conversation_placeholder_button_text)
                }
            }
            // Mirrors UNREAD_MENTION apart from the title.
            ConversationFilter.Type.UNREAD_MESSAGE -> {
                viewConversationPlaceholderBinding.conversationPlaceholderTitle.text =
                    resources.getString(R.string.conversation_placeholder_unread_message_conversation_title)
                viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.text =
                    resources.getString(R.string.conversation_placeholder_create_conversation_subtitle_2)
                viewConversationPlaceholderBinding.conversationPlaceholderBrowseConversationSubtitle.text =
                    resources.getString(R.string.conversation_placeholder_browse_conversation_subtitle)
                viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.apply {
                    visibility = View.VISIBLE
                    text =
                        resources.getString(R.string.conversation_placeholder_button_text)
                }
            }
        }
    }

    /**
     * Same effect as assigning the field, but it only takes a non-null function, so clearing the
     * listener means setting the field to null.
     */
    fun setShowAllConversationsListener(showAllConversationsListener: () -> Unit) {
        this.showAllConversationsListener = showAllConversationsListener
    }
}
