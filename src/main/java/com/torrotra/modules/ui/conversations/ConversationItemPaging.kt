package com.torrotra.modules.ui.conversations

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

interface ConversationItemPaging {

    /**
     * Returned as LiveData, so observers must subscribe on the main thread.
     */
    fun conversationItemsByDate(): LiveData<PagedList<ConversationItem>>
}
