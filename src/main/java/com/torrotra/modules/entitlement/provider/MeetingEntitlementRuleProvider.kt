/*
 * Offers plain, non-suspending access to the list of meeting entitlement rules.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule

/**
 * This is MeetingEntitlementRule Provider
 */
interface MeetingEntitlementRuleProvider {
    fun getMeetingEntitlementRules(): List<MeetingEntitlementRule>
}
