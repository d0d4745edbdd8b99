/*
 * Supplies hashtag suggestions by configuring the generic tag suggestion repository. It passes '#'
 * as the query prefix and the hashtag local and remote data sources. Its converter builds domain
 * hashtags from remote tags together with the entity keys it receives, and it uses the shared
 * entity key repository.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.network.domain.converter.toDomainHashtags
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource

internal class HashtagSuggestionRepositoryImpl(
    hashtagLocalDataSource: HashtagLocalDataSource,
    hashtagRemoteDataSource: TagRemoteDataSource,
    entityKeyRepository: EntityKeyRepository
) : TagSuggestionRepositoryImpl<Hashtag>(
    queryPrefix = '#',
    tagConverter = { remoteHashtags, entityKeys ->
        remoteHashtags.toDomainHashtags(entityKeys)
    },
    tagLocalDataSource = hashtagLocalDataSource,
    tagRemoteDataSource = hashtagRemoteDataSource,
    entityKeyRepository = entityKeyRepository
), HashtagSuggestionRepository
