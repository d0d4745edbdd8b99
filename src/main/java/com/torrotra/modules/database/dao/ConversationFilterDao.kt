/*
 * Stores the conversation filter and observes its type and state as flows.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilterTypeAndState
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationFilterDao {

    /**
     * REPLACE overwrites a row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filter: ConversationFilter)

    /**
     * The subquery makes this emit a filter type only while the filtered conversation view is
     * empty; once any row exists, it emits null.
     */
    @Query("""
            SELECT conversation_filter_type
            FROM conversation_filter
            WHERE (SELECT COUNT(conversation_id) FROM conversation_and_all_detail_filtered) < 1
            LIMIT 1
            """)
    fun getConversationFilterTypePlaceholder(): Flow<ConversationFilter.Type?>

    @Query("SELECT * FROM conversation_filter_type_and_state LIMIT 1")
    fun getConversationFilterTypeAndState(): Flow<ConversationFilterTypeAndState?>
}
