/*
 * Declares suspend operations to store, clear and read a list of locally held meeting entitlement
 * rules.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule

interface MeetingEntitlementRuleLocalDataSource {
    suspend fun insert(entities: List<MeetingEntitlementRule>)
    suspend fun delete()
    suspend fun get(): List<MeetingEntitlementRule>
}
