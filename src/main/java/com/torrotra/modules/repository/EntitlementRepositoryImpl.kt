/*
 * Refreshes the current user's entitlements from the remote source, but only when the stored pod
 * entitlement is more than five minutes old. refreshEntitlements first calls
 * shouldRefreshEntitlements, which reads the pod entitlement manager's last update time. If that
 * is missing or stale, refreshEntitlementsInternal fetches entitlements for the current user ID.
 * It then stores a pod entitlement and a user entitlement, both converted with the same injected
 * clock. A missing user ID yields FAILURE before any remote call is made.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.domain.converter.toDomainPodEntitlement
import com.torrotra.modules.network.domain.converter.toDomainUserEntitlement
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

internal class EntitlementRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val entitlementRemoteDataSource: EntitlementRemoteDataSource,
    private val podEntitlementManager: PodEntitlementManager,
    private val userEntitlementManager: UserEntitlementManager,
    private val userInformationProvider: UserInformationProvider
) : EntitlementRepository {

    private suspend fun insertPodEntitlement(entitlements: Entitlements) {
        val podEntitlement = entitlements.toDomainPodEntitlement(clock)

        podEntitlementManager.set(podEntitlement)

        Log.i("Inserted pod entitlement: $podEntitlement")
    }

    private suspend fun insertUserEntitlement(entitlements: Entitlements) {
        val userEntitlement = entitlements.toDomainUserEntitlement(clock)

        userEntitlementManager.set(userEntitlement)

        Log.i("Inserted user entitlement: $userEntitlement")
    }

    private suspend fun refreshEntitlementsInternal(): RefreshEntitlementResult {
        val currentUserId = userInformationProvider
            .getCurrentUserId()
            .let {
                // The return inside let leaves refreshEntitlementsInternal itself, so nothing is
                // fetched or stored when there is no current user.
                if (it == null) {
                    Log.e(NullPointerException("Current user ID is null"))

                    return RefreshEntitlementResult.FAILURE
                } else {
                    it
                }
            }

        // Nothing in this class catches an exception thrown here, so it reaches the caller of
        // refreshEntitlements and neither entitlement is written.
        val entitlements = entitlementRemoteDataSource.getEntitlements(currentUserId)

        // The pod entitlement is written first, and only its manager's last update time is checked
        // by shouldRefreshEntitlements.
        insertPodEntitlement(entitlements)
        insertUserEntitlement(entitlements)

        return RefreshEntitlementResult.REFRESHED
    }

    private suspend fun shouldRefreshEntitlements(): Boolean {
        Log.i("Refresh entitlements period is 5 minutes")

        val lastUpdateDateTime = podEntitlementManager.getLastUpdateDateTime()

        if (lastUpdateDateTime == null) {
            return true
        }

        val currentDateTime = clock.now()

        Log.i("Last entitlements update date time is $lastUpdateDateTime, current date time is $currentDateTime")

        // The entitlement is stale only when strictly more than five minutes have passed. With a
        // last update at 10:00, a check at 10:05 gives 10:00, which is not after 10:00, so no
        // refresh happens. A check at 10:06 gives 10:01, which is after it, so a refresh happens.
        return currentDateTime.minusMinutes(5L).isAfter(lastUpdateDateTime)
    }

    override suspend fun refreshEntitlements(): RefreshEntitlementResult {
        Log.i("Refresh entitlements")

        if (!shouldRefreshEntitlements()) {
            Log.i("Entitlements are not expired and should not be refreshed")

            return RefreshEntitlementResult.REFRESH_NOT_NEEDED
        }

        Log.i("Entitlements are expired and should be refreshed")

        return refreshEntitlementsInternal()
    }
}
