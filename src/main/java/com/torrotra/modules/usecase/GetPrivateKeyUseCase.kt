/*
 * Declares a suspending lookup of the private key as a nullable String.
 */
package com.torrotra.modules.usecase

interface GetPrivateKeyUseCase {
    suspend operator fun invoke(): String?
}
