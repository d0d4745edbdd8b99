/*
 * Offers tag suggestions for a query as a flow of lists, and creates tags.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

interface TagSuggestionRepository<T : Tag> {
  fun getSuggestion(queryString: String): Flow<List<T>>
  suspend fun createTag(tag: T)
}
