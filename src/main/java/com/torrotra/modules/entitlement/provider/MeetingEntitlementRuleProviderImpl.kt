/*
 * Bridges the suspending rule manager to the blocking provider interface: each call runs inside
 * runBlocking, which holds the calling thread until the manager returns the list.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.entitlement.manager.MeetingEntitlementRuleManager
import kotlinx.coroutines.runBlocking

internal class MeetingEntitlementRuleProviderImpl(private val meetingEntitlementRuleManager: MeetingEntitlementRuleManager) :
    MeetingEntitlementRuleProvider {
    override fun getMeetingEntitlementRules(): List<MeetingEntitlementRule> = runBlocking {
        meetingEntitlementRuleManager.getMeetingEntitlementRules()
    }
}
