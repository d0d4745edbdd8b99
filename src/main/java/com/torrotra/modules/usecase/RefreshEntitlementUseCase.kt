/*
 * Suspending contract that refreshes entitlements and returns a RefreshEntitlementResult.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshEntitlementResult

interface RefreshEntitlementUseCase {
    suspend operator fun invoke(): RefreshEntitlementResult
}
