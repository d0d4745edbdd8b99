/*
 * Defines the token refresh contract and a default refresh period expressed in hours.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshTokenResult

interface TokenRepository {

    suspend fun refreshTokens(): RefreshTokenResult

    companion object {
        const val DEFAULT_REFRESH_TOKEN_PERIOD_IN_HOURS = 24.0
    }
}
