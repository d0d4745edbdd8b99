/*
 * Sets the conversation filter type to ConversationFilter.Type.UNREAD_MENTION through the filter
 * repository, matching the ALL and UNREAD_MESSAGE setters except for the constant.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository

class SetConversationFilterTypeUnreadMentionConversationUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : SetConversationFilterTypeUnreadMentionConversationUseCase {

    override suspend fun invoke() {
        conversationFilterRepository.setConversationFilterType(ConversationFilter.Type.UNREAD_MENTION)
    }
}
