/*
 * Forwards the session token, JWT token and auth header to the sign-out repository's podSignOut;
 * all three are Strings, so the compiler does not check their order.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.SignOutRepository

class PodSignOutUseCaseImpl(
    private val signOutRepository: SignOutRepository
) : PodSignOutUseCase {

    override suspend operator fun invoke(
        sessionToken: String,
        jwtToken: String,
        authHeader: String
    ) {
        signOutRepository.podSignOut(sessionToken, jwtToken, authHeader)
    }
}
