/*
 * Supplies a paging data source factory of conversations with all their details.
 */
package com.torrotra.modules.usecase

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail

interface GetConversationByDateUseCase {
    operator fun invoke(): DataSource.Factory<Int, ConversationAndAllDetail>
}
