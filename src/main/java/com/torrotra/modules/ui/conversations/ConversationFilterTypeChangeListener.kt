package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.ConversationFilter

/**
 * Interface to listen to conversation filter type changes.
 */
interface ConversationFilterTypeChangeListener {
    /**
     * A callback when conversation filter type changes.
     *
     * @param conversationFilterType the newly changed conversation filter type.
     */
    fun onConversationFilterTypeChange(conversationFilterType: ConversationFilter.Type)
}
