/*
 * Remote lookup of tag suggestions for an already tokenized query.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.TagSuggestion

interface TagRemoteDataSource {
    suspend fun getTagSuggestion(tokenizedQuery: String): TagSuggestion
}
