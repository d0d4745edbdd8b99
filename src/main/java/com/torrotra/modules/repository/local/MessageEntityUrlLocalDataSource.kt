package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntityUrl

/**
 * Deletes urls by an id set and upserts a list of urls.
 */
interface MessageEntityUrlLocalDataSource {

    suspend fun deleteMessageEntityUrls(ids: Set<Long>)

    suspend fun upsertMessageEntityUrls(urls: List<MessageEntityUrl>)
}
