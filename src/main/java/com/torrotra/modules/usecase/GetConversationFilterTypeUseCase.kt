/*
 * Exposes the conversation filter type as a flow of values.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

interface GetConversationFilterTypeUseCase {
    operator fun invoke(): Flow<ConversationFilter.Type>
}
