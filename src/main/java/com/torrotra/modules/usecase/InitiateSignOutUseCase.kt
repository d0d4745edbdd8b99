/*
 * Declares a suspending operation with no arguments that starts sign-out and returns nothing.
 */
package com.torrotra.modules.usecase

interface InitiateSignOutUseCase {

    suspend operator fun invoke()
}
