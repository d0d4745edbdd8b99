/*
 * Serves tag suggestions as a flow read from the local data source and, for queries longer than
 * MIN_TYPE_AHEAD_LIMIT, starts a background remote refresh on the IO dispatcher. The refresh
 * prefixes the query with queryPrefix, tokenizes it, fetches a suggestion remotely, converts it to
 * tags with the injected tagConverter and inserts them locally. Tokenization and conversion both
 * receive a lazy entity-key getter built from entityKeyRepository.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.database.full.text.search.sanitize
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.repository.local.TagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal abstract class TagSuggestionRepositoryImpl<T : Tag>(
    private val queryPrefix: Char,
    private val tagConverter: suspend (TagSuggestion, suspend () -> Tried<EntityKey, Error>) -> Set<@UnsafeVariance T>,
    private val tagLocalDataSource: TagLocalDataSource<@UnsafeVariance T>,
    private val tagRemoteDataSource: TagRemoteDataSource,
    private val entityKeyRepository: EntityKeyRepository,
) : TagSuggestionRepository<T> {

    /**
     * Steps run in order: tokenize, fetch, convert, insert. With prefix '#' and text "kot", "#kot"
     * is tokenized. Remote or conversion exceptions propagate to the launching scope's handler.
     */
    private suspend fun refreshRemoteSuggestion(tagText: String) {
        // Nothing is fetched when the query cannot be tokenized
        val tokenizedTagQuery = when (val tried = toTokenizedTagQuery("$queryPrefix$tagText")) {
            is Tried.Success -> tried.value
            is Tried.Failure -> return
        }
        val suggestion = tagRemoteDataSource.getTagSuggestion(tokenizedTagQuery)
        // The getter is passed, not its result, so the entity key is read only if the converter
        // invokes it.
        val tags = tagConverter(suggestion, entityKeyGetter(entityKeyRepository))
        tagLocalDataSource.insert(tags)
    }

    suspend fun toTokenizedTagQuery(rawQuery: String): Tried<String, Error> =
        Bombe.tokenizeTagQuerySafely(rawQuery, entityKeyGetter(entityKeyRepository))

    override suspend fun createTag(tag: @UnsafeVariance T) {
        tagLocalDataSource.insert(tag)
    }

    override fun getSuggestion(query: String): Flow<List<T>> {
        val localSuggestion = tagLocalDataSource.getSuggestion(query.sanitize())
        // Local results are returned at once; longer queries also refresh them from the remote source
        if (query.length > MIN_TYPE_AHEAD_LIMIT) {
            // Each call builds a fresh scope, so the fetch is not tied to whoever collects the
            // returned flow, and the handler logs failures.
            val coroutineScopeForRemoteFetch =
                CoroutineScope(Dispatchers.io + CoroutineExceptionHandler { _, exception ->
                    Log.e(exception, "Error while refreshing tag suggestion")
                })
            coroutineScopeForRemoteFetch.launch {
                refreshRemoteSuggestion(query)
            }
        }
        return localSuggestion
    }

    companion object {
        /**
         * Wraps entityKeyRepository.get() into a Tried, using the RETRIEVAL_ERROR_ENTITY_KEY error
         * as the failure value, and logs any failure.
         */
        private suspend fun entityKeyGetter(entityKeyRepository: EntityKeyRepository): suspend () -> Tried<EntityKey, Error> =
            {
                with(Error) {
                    with(Tried) {
                        toTried(entityKeyRepository.get(), Error("Entity key not found", ErrorCode.RETRIEVAL_ERROR_ENTITY_KEY))
                            .logError()
                    }
                }
            }
    }
}
