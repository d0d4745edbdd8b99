/*
 * Remote source of the unread message count for a given limit.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UnreadMessageCount

interface UnreadMessageRemoteDataSource {
    suspend fun getUnreadMessageCount(limit: Int): UnreadMessageCount
}
