/*
 * Meets the member store contract by handing the whole list to ConversationMemberDao in one insert
 * call, without filtering.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationMemberDao
import com.torrotra.modules.domain.ConversationMember

class ConversationMemberLocalDataSourceImpl(
    private val conversationMemberDao: ConversationMemberDao
): ConversationMemberLocalDataSource {

    override suspend fun insert(members: List<ConversationMember>) {
        conversationMemberDao.insert(members)
    }
}
