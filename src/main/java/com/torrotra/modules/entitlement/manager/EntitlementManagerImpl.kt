/*
 * Fans invalidate and preCache out to the meeting setting, pod entitlement and user entitlement
 * managers taken from the injected dependencies, calling them one after another.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies

internal class EntitlementManagerImpl(
    private val dependencies: EntitlementManagerDependencies
) : EntitlementManager {

    /**
     * Calls run in sequence, so if one throws, the managers after it are not invalidated.
     */
    override suspend fun invalidate() {
        dependencies.apply {
            meetingSettingManager.invalidate()
            podEntitlementManager.invalidate()
            userEntitlementManager.invalidate()
        }
    }

    override suspend fun preCache() {
        dependencies.apply {
            meetingSettingManager.preCache()
            podEntitlementManager.preCache()
            userEntitlementManager.preCache()
        }
    }
}
