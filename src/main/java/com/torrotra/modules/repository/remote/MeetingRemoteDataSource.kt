/*
 * Contract for fetching meetings, either all of them or those of one conversation.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Meeting

interface MeetingRemoteDataSource {

    suspend fun getMeetings(): List<Meeting>
    suspend fun getMeetingsForConversation(
        conversationId: String
    ): List<Meeting>
}
