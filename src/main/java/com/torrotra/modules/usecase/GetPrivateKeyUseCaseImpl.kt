/*
 * Reads the stored RSA key from the repository and returns its private key; the safe call turns a
 * null key into a null result.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.RsaKeyRepository

class GetPrivateKeyUseCaseImpl(
    private val rsaKeyRepository: RsaKeyRepository
) : GetPrivateKeyUseCase {

    override suspend operator fun invoke(): String? {
        return rsaKeyRepository.get()?.privateKey
    }
}
