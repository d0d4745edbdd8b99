package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.Cashtag
import kotlinx.coroutines.flow.Flow

@Dao
interface CashtagDao : TagDao<Cashtag> {

    /**
     * gets a Flow of Cashtag names that matches given query
     *
     * @param query to match
     *
     * @return list containing names matching given query
     */
    @Query("""
            SELECT cashtag_text
            FROM cashtag_full_text_search
            WHERE cashtag_text MATCH (
                "^" || :query || "*"
            )
            ORDER BY cashtag_text ASC
        """)
    override fun getSuggestion(query: String): Flow<List<Cashtag>>

    /**
     * gets all cashtags.
     */
    @VisibleForTesting
    @Query("SELECT * FROM cashtag")
    override suspend fun getTags(): List<Cashtag>
}
