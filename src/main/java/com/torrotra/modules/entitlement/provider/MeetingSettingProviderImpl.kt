/*
 * Serves the meeting setting synchronously by running the manager's suspending get inside
 * runBlocking; a null result is passed through unchanged.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.manager.MeetingSettingManager
import kotlinx.coroutines.runBlocking

internal class MeetingSettingProviderImpl(private val meetingSettingManager: MeetingSettingManager) :
    MeetingSettingProvider {
    override fun getMeetingSetting(): MeetingSetting? = runBlocking {
        meetingSettingManager.get()
    }
}
