/*
 * Supplies the current meeting setting, where a cached value counts as fresh for 60 minutes by
 * default.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.entitlement.domain.MeetingSetting

interface MeetingSettingRepository {
    companion object {
        const val DEFAULT_REFRESH_MEETING_SETTINGS_PERIOD_IN_MINUTES: Long = 60
    }

    suspend fun getMeetingSetting(): MeetingSetting
}
