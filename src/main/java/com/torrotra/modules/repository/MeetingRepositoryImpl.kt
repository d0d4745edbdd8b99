/*
 * Syncs the meeting list from the remote source into local storage, but only when the user holds
 * at least one of the audio, video or screen-sharing entitlements. Before writing, it asks the
 * conversation and user repositories to fetch any conversations and initiators not yet known. It
 * then converts the remote meetings using those results and the clock, and stores them in one
 * database transaction.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainMeeting
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

class MeetingRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationRepository: ConversationRepository,
    private val meetingLocalDataSource: MeetingLocalDataSource,
    private val meetingRemoteDataSource: MeetingRemoteDataSource,
    private val userEntitlementManager: UserEntitlementManager,
    private val userRepository: UserRepository,
    private val symphonyDatabase: SymphonyDatabase
) : MeetingRepository {

    override suspend fun loadMeetings(): Int {
        // Do not load meetings if not entitled to any meeting feature
        val entitlement = userEntitlementManager.getUserEntitlement()
        // Returning 0 here skips both the fetch and the local write, so meetings already stored
        // stay untouched.
        if (!entitlement.hasUseAudioEnabled &&
            !entitlement.hasUseVideoEnabled &&
            !entitlement.hasViewScreenSharingEnabled &&
            !entitlement.hasProjectScreenSharingEnabled
        ) {
            return 0
        }

        val meetings = meetingRemoteDataSource.getMeetings()

        // Collecting into a set removes duplicates, so a conversation shared by several meetings
        // is requested only once.
        val conversationRemoteIds = meetings.map { it.conversationId }.toSet()
        val conversations = conversationRepository.fetchMissingConversations(
            remoteIds = conversationRemoteIds
        )

        val users = userRepository.fetchMissingUsers(
            ids = meetings.map { it.initiator }.toSet()
        )

        // Network fetches happen before this block, so the transaction covers only local writes.
        return symphonyDatabase.withTransaction {
            // An empty id set means the remote list held no meetings, so the local table is
            // cleared and 0 is returned.
            if (conversationRemoteIds.isEmpty()) {
                meetingLocalDataSource.deleteMeetings()
                Log.i("Deleted meetings")
                0
            } else {
                val domainMeetings = meetings.toDomainMeeting(clock, conversations, users)
                meetingLocalDataSource.upsertMeetings(domainMeetings)
                Log.i("Inserted ${domainMeetings.size} meetings")
                domainMeetings.size
            }
        }
    }
}
