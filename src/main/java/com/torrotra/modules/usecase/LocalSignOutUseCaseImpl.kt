/*
 * Passes the wipe flag unchanged to the sign-out repository's localSignOut, which decides what
 * gets cleared.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.SignOutRepository

class LocalSignOutUseCaseImpl(
    private val signOutRepository: SignOutRepository
) : LocalSignOutUseCase {

    override suspend operator fun invoke(wipeDbAndHttpCache: Boolean) {
        signOutRepository.localSignOut(wipeDbAndHttpCache)
    }
}
