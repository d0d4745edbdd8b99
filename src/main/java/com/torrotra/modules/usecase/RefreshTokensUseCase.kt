/*
 * Suspending contract that refreshes tokens, returning a RefreshTokenResult.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshTokenResult

interface RefreshTokensUseCase {
    suspend operator fun invoke(): RefreshTokenResult
}
