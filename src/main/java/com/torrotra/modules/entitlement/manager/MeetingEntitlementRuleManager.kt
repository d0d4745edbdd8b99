/*
 * Contract for reading, and wholly replacing, the stored list of meeting entitlement rules.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule

interface MeetingEntitlementRuleManager {
    suspend fun getMeetingEntitlementRules(): List<MeetingEntitlementRule>
    suspend fun setMeetingEntitlementRules(meetingEntitlementRules: List<MeetingEntitlementRule>)
}
