package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.WrappedContentKey
import com.torrotra.modules.network.domain.converter.toConversationKey
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

/**
 * Fetched keys are unwrapped with the account key of their rotation.
 */
internal class ConversationKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    conversationKeyLocalDataSource: ConversationKeyLocalDataSource,
    conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource,
    private val accountKeyRepository: AccountKeyRepository
) : BaseRepositoryImpl<Pair<Long, Long>, ConversationKey, Pair<String, Long>, WrappedContentKey>(
    conversationKeyLocalDataSource,
    conversationKeyRemoteDataSource
), ConversationKeyRepository {

    override suspend fun id(localValue: ConversationKey) = localValue.id

    override suspend fun to(
        remoteValues: List<WrappedContentKey>,
        keys: Map<Pair<String, Long>, Pair<Long, Long>?>
    ): List<ConversationKey> {
        val conversationIds = keys.entries
            .mapNotNull { (remoteId, id) -> id?.let { remoteId.first to it.first } }
            .toMap()
        return remoteValues.map { wrappedContentKey ->
            wrappedContentKey.toConversationKey(clock, conversationIds) { rotationId ->
                Tried.toTried(
                    rotationId?.let { accountKeyRepository.get(mapOf(it to it))[it] },
                    Error("Account key not found", ErrorCode.RETRIEVAL_ERROR_ACCOUNT_KEY)
                )
            }
        }
    }
}
