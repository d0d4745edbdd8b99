/*
 * Pairs a local id and a remote id, read from the columns id and remote_id.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo

data class DefaultIdAndRemoteIdEntity(
    @ColumnInfo(name = "id")
    override val id: Long,
    @ColumnInfo(name = "remote_id")
    override val remoteId: String,
) : IdAndRemoteIdEntity
