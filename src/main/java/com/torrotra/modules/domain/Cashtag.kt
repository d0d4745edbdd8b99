/*
 * Room entity holding one cashtag's text as both its primary key and a unique index.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

const val CASHTAG_TABLE_NAME = "cashtag"

@Entity(
    tableName = CASHTAG_TABLE_NAME, indices = [Index(value = ["cashtag_text"], unique = true)]
)
data class Cashtag internal constructor(
    @PrimaryKey
    @ColumnInfo(name = "cashtag_text", index = false)
    override val value: String
) : Tag {
    companion object {
        /**
         * The '$' character that marks a cashtag.
         */
        const val CASHTAG_PREFIX = '$'
    }
}
