/*
 * Implements the key manager authentication lookup by suspending on the repository and returning
 * its result as is, including null when the repository yields none.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.session.domain.KeyManagerAuthentication

class GetKeyManagerAuthenticationUseCaseImpl(
    private val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository
) : GetKeyManagerAuthenticationUseCase {

    override suspend operator fun invoke(): KeyManagerAuthentication? {
        return keyManagerAuthenticationRepository.getKeyManagerAuthentication()
    }
}
