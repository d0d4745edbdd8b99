/*
 * Lists token refresh outcomes, keeping UNAUTHORIZED separate from a general FAILURE.
 */
package com.torrotra.modules.domain

enum class RefreshTokenResult {
    REFRESHED,
    REFRESH_NOT_NEEDED,
    UNAUTHORIZED,
    FAILURE
}
