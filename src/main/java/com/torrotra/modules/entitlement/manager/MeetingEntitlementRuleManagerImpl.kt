/*
 * Backs the rule manager with a local data source: reads return the stored list directly, and
 * writes replace it.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.entitlement.manager.local.MeetingEntitlementRuleLocalDataSource

internal class MeetingEntitlementRuleManagerImpl(
    meetingEntitlementRuleLocalDataSource: MeetingEntitlementRuleLocalDataSource
) : MeetingEntitlementRuleManager {

    private val meetingEntitlementRuleDataSource = meetingEntitlementRuleLocalDataSource

    override suspend fun getMeetingEntitlementRules(): List<MeetingEntitlementRule> = meetingEntitlementRuleDataSource.get()

    /**
     * Deleting before inserting makes the stored rules equal exactly the given list, so an empty
     * list leaves no rules stored.
     */
    override suspend fun setMeetingEntitlementRules(meetingEntitlementRules: List<MeetingEntitlementRule>) {
        meetingEntitlementRuleDataSource.delete()
        meetingEntitlementRuleDataSource.insert(meetingEntitlementRules)
    }

}
