package com.torrotra.modules.repository

import com.torrotra.modules.session.domain.MeetingAuthentication

/**
 * Representation of a meeting authentication repository.
 */
interface MeetingAuthenticationRepository {
    /**
     * Returns the meeting authentication.
     *
     * @return The [MeetingAuthentication].
     */
    suspend fun getMeetingAuthentication(): MeetingAuthentication?

    /**
     * Static variables of the [MeetingAuthenticationRepository].
     */
    companion object {
        /**
         * Default period of refresh of the meeting token in hours.
         */
        const val DEFAULT_REFRESH_MEETING_TOKEN_PERIOD_IN_HOURS = 24L

        /**
         * Default refresh offset of the meeting token in minutes.
         */
        const val DEFAULT_REFRESH_OFFSET_IN_MINUTES = 1L
    }
}
