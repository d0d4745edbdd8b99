/*
 * Refreshes tokens by delegating to the token repository and returning its RefreshTokenResult as
 * is.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.repository.TokenRepository

class RefreshTokensUseCaseImpl(private val tokenRepository: TokenRepository) : RefreshTokensUseCase {
    override suspend fun invoke(): RefreshTokenResult = tokenRepository.refreshTokens()
}
