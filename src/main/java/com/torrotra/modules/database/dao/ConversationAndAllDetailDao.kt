/*
 * Exposes the filtered conversation view as a paged source and widens its row type to
 * ConversationAndAllDetail for callers.
 */
package com.torrotra.modules.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationAndAllDetailFiltered

@Dao
abstract class ConversationAndAllDetailDao {

    /**
     * The identity map only changes the factory's declared type: each filtered row is passed
     * through as a ConversationAndAllDetail, which compiles only because
     * ConversationAndAllDetailFiltered is a subtype of it.
     */
    fun getConversationAndAllDetailFilteredByDate(): DataSource.Factory<Int, ConversationAndAllDetail> =
        getConversationAndAllDetailFilteredByDateInternal()
            .map { it }

    /**
     * gets paged data source of filtered [ConversationAndAllDetailFiltered]
     *
     * @return paged data source of filtered [ConversationAndAllDetailFiltered]
     */
    @Query("SELECT * FROM conversation_and_all_detail_filtered")
    @Transaction
    abstract
    fun getConversationAndAllDetailFilteredByDateInternal(): DataSource.Factory<Int, ConversationAndAllDetailFiltered>
}
