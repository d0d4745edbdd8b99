/*
 * Loads the current user's meetings from the network, either all of them or those of one
 * conversation. Both methods look up the user id when called, build a new request with the meeting
 * interceptors and converter, and take the meetings list from the parsed body.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Meeting
import com.torrotra.modules.network.json.MeetingsJsonConverter
import com.torrotra.modules.network.request.MeetingsRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.session.provider.UserInformationProvider

class MeetingRemoteDataSourceImpl(
    private val meetingAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val meetingsJsonConverter: MeetingsJsonConverter,
    private val userInformationProvider: UserInformationProvider,
) : MeetingRemoteDataSource {

    override suspend fun getMeetings(): List<Meeting> {
        // A missing current user id is replaced with an empty string, so the request is still
        // sent.
        val userId = userInformationProvider.getCurrentUserId() ?: ""
        return MeetingsRequest(
            meetingAuthenticatedInterceptors,
            meetingsJsonConverter,
            userId
        ).execute().body.meetings
    }

    override suspend fun getMeetingsForConversation(
        conversationId: String
    ): List<Meeting> {
        val userId = userInformationProvider.getCurrentUserId() ?: ""
        // Same as getMeetings, except that the conversation id is passed as an extra request
        // argument.
        return MeetingsRequest(
            meetingAuthenticatedInterceptors,
            meetingsJsonConverter,
            userId,
            conversationId
        ).execute().body.meetings
    }
}
