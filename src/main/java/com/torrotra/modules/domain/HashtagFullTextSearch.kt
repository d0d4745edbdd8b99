package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * External-content FTS4 index over hashtag. Room keeps it in sync through triggers.
 */
@Entity(tableName = "hashtag_full_text_search")
@Fts4(contentEntity = Hashtag::class)
data class HashtagFullTextSearch internal constructor(
    @ColumnInfo(name = "hashtag_text", index = false)
    override val value: String
) : Tag
