/*
 * Exposes a flow of the conversation placeholder, a filter type that may be null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

interface GetConversationPlaceholderUseCase {
    operator fun invoke(): Flow<ConversationFilter.Type?>
}
