/*
 * Declares loading meetings as a suspending call that returns an Int.
 */
package com.torrotra.modules.repository

interface MeetingRepository {

  suspend fun loadMeetings(): Int
}
