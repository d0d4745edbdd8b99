/*
 * Declares a suspending local sign-out with a flag for wiping the database and HTTP cache.
 */
package com.torrotra.modules.usecase

interface LocalSignOutUseCase {

    suspend operator fun invoke(wipeDbAndHttpCache: Boolean)
}
