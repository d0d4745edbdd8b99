/*
 * Declares a suspending sign-out taking a session token, a JWT token and an auth header.
 */
package com.torrotra.modules.usecase

interface PodSignOutUseCase {

    suspend operator fun invoke(
        sessionToken: String,
        jwtToken: String,
        authHeader: String
    )
}
