/*
 * FTS4 table that indexes the text of Cashtag rows.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

const val CASHTAG_FULL_TEXT_SEARCH_TABLE_NAME = "cashtag_full_text_search"

/**
 * The column name matches Cashtag's so the content entity can map it.
 */
@Entity(tableName = CASHTAG_FULL_TEXT_SEARCH_TABLE_NAME)
@Fts4(contentEntity = Cashtag::class)
data class CashtagFullTextSearch internal constructor(
    @ColumnInfo(name = "cashtag_text", index = false)
    override val value: String
) : Tag
