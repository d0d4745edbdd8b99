/*
 * Holds a start and end position that Room embeds as two columns under the prefix each entity
 * gives it.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo

data class MessageEntityRange(
    @ColumnInfo(name = "start")
    val start: Int,
    @ColumnInfo(name = "end")
    val end: Int
)
