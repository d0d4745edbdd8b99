/*
 * Sets the conversation filter type to ConversationFilter.Type.UNREAD_MESSAGE through the filter
 * repository. The three filter setters differ only in the constant they pass.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository

class SetConversationFilterTypeUnreadMessageConversationUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : SetConversationFilterTypeUnreadMessageConversationUseCase {

    override suspend fun invoke() {
        conversationFilterRepository.setConversationFilterType(ConversationFilter.Type.UNREAD_MESSAGE)
    }
}
