package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey

/**
 * Keys are requested by (conversation remote id, rotation id) and returned under (conversation id,
 * rotation id).
 */
interface ConversationKeyRepository : BaseRepository<Pair<Long, Long>, ConversationKey, Pair<String, Long>>
