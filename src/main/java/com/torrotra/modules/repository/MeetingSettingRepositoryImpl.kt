/*
 * Returns the meeting setting, reusing the value cached by the setting manager until the refresh
 * period has passed since its last update. Otherwise it fetches the setting remotely. A remote
 * fetch first replaces the entitlement rules held by the rule manager, then converts the setting
 * with the clock and caches it, so rules and setting are refreshed by the same call.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.manager.MeetingEntitlementRuleManager
import com.torrotra.modules.entitlement.manager.MeetingSettingManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainEntitlementRulesList
import com.torrotra.modules.network.domain.converter.toDomainMeetingSetting
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

class MeetingSettingRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource,
    private val meetingSettingManager: MeetingSettingManager,
    private val meetingEntitlementRuleManager: MeetingEntitlementRuleManager
) : MeetingSettingRepository {

    override suspend fun getMeetingSetting(): MeetingSetting {
        // get stored meeting setting
        val cachedMeetingSetting = meetingSettingManager.get()
        if (cachedMeetingSetting != null) {
            Log.i("Refresh meeting settings period is ${MeetingSettingRepository.DEFAULT_REFRESH_MEETING_SETTINGS_PERIOD_IN_MINUTES} minutes")
            val currentDateTime = now(clock)
            Log.i("Last meeting settings update date time is ${cachedMeetingSetting.lastUpdateDateTime}, current date time is $currentDateTime")
            // The period counts as elapsed only when now minus 60 minutes is strictly after the
            // last update. For example, with an update at 10:00, at 11:00 the shifted time equals
            // 10:00 and is not after it, so the cache is still used, while at 11:01 a refresh
            // happens.
            val isRefreshMeetingSettingPeriodElapsed =
                (currentDateTime.minusMinutes(MeetingSettingRepository.DEFAULT_REFRESH_MEETING_SETTINGS_PERIOD_IN_MINUTES))
                    .isAfter(cachedMeetingSetting.lastUpdateDateTime)
            // if meeting setting is cached and meeting setting refresh period has not elapsed
            if (!isRefreshMeetingSettingPeriodElapsed) {
                return cachedMeetingSetting
            }
        }
        // Fetch meeting setting from remote
        val meetingSettings = meetingSettingRemoteDataSource.getMeetingSetting()
        // Rules are stored before the setting is converted and cached, so a failure in that later
        // step leaves the new rules beside the old cached setting.
        meetingEntitlementRuleManager.setMeetingEntitlementRules(meetingSettings.entitlementRules.toDomainEntitlementRulesList())
        val meetingSetting = meetingSettings.toDomainMeetingSetting(clock = clock)
        // Store fetched meeting setting
        meetingSettingManager.set(meetingSetting)
        return meetingSetting
    }
}
