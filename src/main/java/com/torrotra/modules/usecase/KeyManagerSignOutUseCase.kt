/*
 * Declares a suspending sign-out taking a session token, an auth header and a km token.
 */
package com.torrotra.modules.usecase

interface KeyManagerSignOutUseCase {

    suspend operator fun invoke(sessionToken: String, authHeader: String, kmToken: String)
}
