package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.MeetingSetting

/**
 * This is MeetingSetting provider
 * provide [MeetingSetting] synchronously
 */
interface MeetingSettingProvider {
    /**
     * Synchronous: the call blocks the caller instead of suspending. Null while no setting is
     * stored.
     */
    fun getMeetingSetting(): MeetingSetting?
}
