/*
 * Maps a user's local id, remote id and pretty name from the columns id, remote_id and pretty_name
 * into one Room-readable value.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity

data class UserEmbedded(
    @ColumnInfo(name = "id")
    override val id: Long,
    @ColumnInfo(name = "remote_id")
    override val remoteId: String,
    @ColumnInfo(name = "pretty_name")
    val prettyName: String,
): IdAndRemoteIdEntity
