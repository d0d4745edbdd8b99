/*
 * Contract for sources that stream suggestion lists matching a query as a Flow.
 */
package com.torrotra.modules.database.dao

import kotlinx.coroutines.flow.Flow
interface SuggestionDao<out T> {
    fun getSuggestion(query: String): Flow<List<T>>
}
