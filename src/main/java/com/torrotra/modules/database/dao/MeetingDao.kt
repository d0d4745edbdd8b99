package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Meeting
import com.torrotra.modules.domain.MeetingAndAllDetail

@Dao
abstract class MeetingDao : BaseDao<Meeting>() {

    /**
     * gets [MeetingAndAllDetail] using given [conversationId]
     *
     * @param conversationId to get [MeetingAndAllDetail] details
     *
     * @return [MeetingAndAllDetail] details using given [conversationId]
     */
    @Query("SELECT * FROM meeting_and_all_detail WHERE meeting_conversation_id = :conversationId LIMIT 1")
    @Transaction
    abstract suspend fun getMeetingAndAllDetails(conversationId: Long): MeetingAndAllDetail?

    /**
     * gets list of all [Meeting]
     *
     * @return list of all [Meeting]
     */
    @Query("SELECT * FROM meeting")
    abstract suspend fun getMeetings(): List<Meeting>

    /**
     * deletes [Meeting] with conversation id not in [conversationIds]
     *
     * @param conversationIds [Set] of conversation ids
     */
    @Query("DELETE FROM meeting WHERE meeting_conversation_id NOT IN (:conversationIds)")
    abstract suspend fun deleteMeetingsExcept(conversationIds: Set<Long>)

    @Query("DELETE FROM meeting")
    abstract suspend fun deleteMeetings()
}
