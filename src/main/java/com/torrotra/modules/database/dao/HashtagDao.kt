package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.Hashtag
import kotlinx.coroutines.flow.Flow

@Dao
interface HashtagDao : TagDao<Hashtag> {

    /**
     * gets a Flow of Hashtag names that matches given query
     *
     * @param query to match
     *
     * @return list containing names matching given query
     */
    @Query("""
            SELECT hashtag_text
            FROM hashtag_full_text_search
            WHERE hashtag_text MATCH (
                "^" || :query || "*"
            )
            ORDER BY hashtag_text ASC
        """)
    override fun getSuggestion(query: String): Flow<List<Hashtag>>

    /**
     * gets all hashtags.
     */
    @VisibleForTesting
    @Query("SELECT * FROM hashtag")
    override suspend fun getTags(): List<Hashtag>
}
