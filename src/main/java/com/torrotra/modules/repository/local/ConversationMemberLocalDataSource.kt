/*
 * Declares the single write operation for storing conversation members locally.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationMember

interface ConversationMemberLocalDataSource {
    suspend fun insert(members: List<ConversationMember>)
}
