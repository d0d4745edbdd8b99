/*
 * Reads and clears the meeting entitlement rules, a table read as a whole list of rows.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule

@Dao
abstract class MeetingEntitlementRuleDao : BaseDao<MeetingEntitlementRule>() {

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    @Query("SELECT * FROM meeting_entitlement_rule")
    abstract suspend fun getEntitlementRules(): List<MeetingEntitlementRule>

    /**
     * Removes all rows in one statement.
     */
    @Query("DELETE FROM meeting_entitlement_rule")
    abstract suspend fun delete()
}
