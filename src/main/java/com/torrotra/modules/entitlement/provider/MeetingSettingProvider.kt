package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.MeetingSetting

/**
 * This is MeetingSetting provider
 * provide [MeetingSetting] synchronously
 */
interface MeetingSettingProvider {
    /**
     * Non-null and synchronous: the call blocks the caller instead of suspending.
     */
    fun getMeetingSetting(): MeetingSetting
}
