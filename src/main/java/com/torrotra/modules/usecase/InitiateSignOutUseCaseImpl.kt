/*
 * Runs the suspend lambda supplied at construction once per invoke and propagates anything it
 * throws.
 */
package com.torrotra.modules.usecase

class InitiateSignOutUseCaseImpl(
    private val initiateSignOut: suspend () -> Unit
) : InitiateSignOutUseCase {

    override suspend operator fun invoke() {
        initiateSignOut()
    }
}
