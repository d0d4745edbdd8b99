/*
 * Refreshes entitlements by passing the call straight to the entitlement repository and returning
 * its RefreshEntitlementResult unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.repository.EntitlementRepository

class RefreshEntitlementUseCaseImpl(private val entitlementRepository: EntitlementRepository) : RefreshEntitlementUseCase {
    override suspend fun invoke(): RefreshEntitlementResult = entitlementRepository.refreshEntitlements()
}
