/*
 * Wires the entitlement managers on top of the local data source container. Each manager is
 * created lazily on first access and reused after that. Each per-entity manager takes only its
 * matching data source. The general entitlement manager receives this container itself, so it
 * reaches the other managers through the same cached instances. Because all five are lazy,
 * managers are created in the order they are first accessed rather than the order they are
 * declared.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.manager.EntitlementManager
import com.torrotra.modules.entitlement.manager.EntitlementManagerImpl
import com.torrotra.modules.entitlement.manager.MeetingEntitlementRuleManager
import com.torrotra.modules.entitlement.manager.MeetingEntitlementRuleManagerImpl
import com.torrotra.modules.entitlement.manager.MeetingSettingManager
import com.torrotra.modules.entitlement.manager.MeetingSettingManagerImpl
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.PodEntitlementManagerImpl
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManagerImpl

class EntitlementManagerDependenciesImpl(
    private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies
) : EntitlementManagerDependencies {

    override val entitlementManager: EntitlementManager by lazy {
        // Passing this from inside lazy works because the container is fully constructed before
        // any property can be read.
        EntitlementManagerImpl(this)
    }

    override val meetingEntitlementRuleManager: MeetingEntitlementRuleManager by lazy {
        MeetingEntitlementRuleManagerImpl(entitlementLocalDataSourceDependencies.meetingEntitlementRuleLocalDataSource)
    }

    override val meetingSettingManager: MeetingSettingManager by lazy {
        MeetingSettingManagerImpl(entitlementLocalDataSourceDependencies.meetingSettingLocalDataSource)
    }

    override val podEntitlementManager: PodEntitlementManager by lazy {
        PodEntitlementManagerImpl(entitlementLocalDataSourceDependencies.podEntitlementLocalDataSource)
    }

    override val userEntitlementManager: UserEntitlementManager by lazy {
        UserEntitlementManagerImpl(entitlementLocalDataSourceDependencies.userEntitlementLocalDataSource)
    }
}
