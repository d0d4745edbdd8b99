/*
 * Implements the rule data source by handing each call unchanged to the injected DAO, with no
 * mapping or caching in between.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule

internal class MeetingEntitlementRuleLocalDataSourceImpl(
    private val meetingEntitlementRuleDao: MeetingEntitlementRuleDao
) : MeetingEntitlementRuleLocalDataSource {

    override suspend fun insert(entities: List<MeetingEntitlementRule>) {
        meetingEntitlementRuleDao.insert(entities)
    }

    override suspend fun delete() =
        meetingEntitlementRuleDao.delete()

    /**
     * The return type is inferred from the DAO call, so it must satisfy the interface's
     * List<MeetingEntitlementRule>.
     */
    override suspend fun get() =
        meetingEntitlementRuleDao.getEntitlementRules()
}
