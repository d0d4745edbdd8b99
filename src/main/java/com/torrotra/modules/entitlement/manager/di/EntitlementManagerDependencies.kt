/*
 * Declares the entitlement managers the module exposes: one general entitlement manager plus one
 * manager for each entity kind, matching the declared local data sources.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.manager.EntitlementManager
import com.torrotra.modules.entitlement.manager.MeetingEntitlementRuleManager
import com.torrotra.modules.entitlement.manager.MeetingSettingManager
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManager

interface EntitlementManagerDependencies {
    /**
     * This is kept separate from the four per-entity managers below.
     */
    val entitlementManager: EntitlementManager

    val meetingEntitlementRuleManager: MeetingEntitlementRuleManager

    val meetingSettingManager: MeetingSettingManager

    val podEntitlementManager: PodEntitlementManager

    val userEntitlementManager: UserEntitlementManager
}
