/*
 * Serves the paged conversation detail source by delegating directly to
 * ConversationAndAllDetailDao.
 */
package com.torrotra.modules.repository.local

import androidx.paging.DataSource
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao
import com.torrotra.modules.domain.ConversationAndAllDetail

class ConversationAndAllDetailLocalDataSourceImpl(private val conversationAndAllDetailDao: ConversationAndAllDetailDao) : ConversationAndAllDetailLocalDataSource {
    /**
     * The DAO's factory is returned unchanged, so any filtering or ordering lives in its query,
     * not here.
     */
    override fun getConversationAndAllDetailFilteredByDate(): DataSource.Factory<Int, ConversationAndAllDetail> {
        return conversationAndAllDetailDao.getConversationAndAllDetailFilteredByDate()
    }
}
