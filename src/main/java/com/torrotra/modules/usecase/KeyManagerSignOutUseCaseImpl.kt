/*
 * Forwards the three Strings to the sign-out repository's keyManagerSignOut in the declared order;
 * since all three share a type, the compiler cannot catch a mix-up.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.SignOutRepository

class KeyManagerSignOutUseCaseImpl(
    private val signOutRepository: SignOutRepository
) : KeyManagerSignOutUseCase {

    override suspend operator fun invoke(sessionToken: String, authHeader: String, kmToken: String) {
        signOutRepository.keyManagerSignOut(sessionToken, authHeader, kmToken)
    }
}
