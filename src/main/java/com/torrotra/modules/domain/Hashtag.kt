package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * value is the primary key, so two hashtags with the same text cannot both be stored.
 */
@Entity(
    tableName = "hashtag", indices = [Index(value = ["hashtag_text"], unique = true)]
)
data class Hashtag(
    @PrimaryKey
    @ColumnInfo(name = "hashtag_text", index = false)
    override val value: String
) : Tag
