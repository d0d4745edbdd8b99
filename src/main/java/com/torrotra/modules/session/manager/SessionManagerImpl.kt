/*
 * Forwards session-wide lifecycle calls: invalidate and preCache each pass the same call to the
 * eleven managers held in the injected SessionManagerDependencies, one after another in a fixed
 * order.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.session.manager.di.SessionManagerDependencies

class SessionManagerImpl(
    private val sessionManagerDependencies: SessionManagerDependencies
) : SessionManager {

    /**
     * Each suspend call finishes before the next one starts, so managers are cleared in sequence;
     * if one throws, the managers listed after it are not invalidated.
     */
    override suspend fun invalidate() {
        sessionManagerDependencies.analyticsInformationManager.invalidate()
        sessionManagerDependencies.firebaseAuthenticationManager.invalidate()
        sessionManagerDependencies.intuneAuthenticationManager.invalidate()
        sessionManagerDependencies.keyManagerAuthenticationManager.invalidate()
        sessionManagerDependencies.keyManagerInformationManager.invalidate()
        sessionManagerDependencies.meetingAuthenticationManager.invalidate()
        sessionManagerDependencies.podAuthenticationManager.invalidate()
        sessionManagerDependencies.podInformationManager.invalidate()
        sessionManagerDependencies.pubNubConfigurationManager.invalidate()
        sessionManagerDependencies.trustedDeviceAuthenticationManager.invalidate()
        sessionManagerDependencies.userInformationManager.invalidate()
    }

    /**
     * Warms the same eleven managers in the same order as invalidate. Because the calls run in
     * sequence, the total time is the sum of every manager's preCache, and an exception skips the
     * rest.
     */
    override suspend fun preCache() {
        sessionManagerDependencies.analyticsInformationManager.preCache()
        sessionManagerDependencies.firebaseAuthenticationManager.preCache()
        sessionManagerDependencies.intuneAuthenticationManager.preCache()
        sessionManagerDependencies.keyManagerAuthenticationManager.preCache()
        sessionManagerDependencies.keyManagerInformationManager.preCache()
        sessionManagerDependencies.meetingAuthenticationManager.preCache()
        sessionManagerDependencies.podAuthenticationManager.preCache()
        sessionManagerDependencies.podInformationManager.preCache()
        sessionManagerDependencies.pubNubConfigurationManager.preCache()
        sessionManagerDependencies.trustedDeviceAuthenticationManager.preCache()
        sessionManagerDependencies.userInformationManager.preCache()

    }

}
