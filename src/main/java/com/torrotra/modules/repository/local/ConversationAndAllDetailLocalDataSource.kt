/*
 * Exposes conversations with all their details as a Paging DataSource.Factory keyed by Int.
 */
package com.torrotra.modules.repository.local

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail

interface ConversationAndAllDetailLocalDataSource {
    fun getConversationAndAllDetailFilteredByDate(): DataSource.Factory<Int, ConversationAndAllDetail>
}
