/*
 * Returns the pod authentication check from the authentication repository as it is, adding no
 * logic of its own.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.repository.AuthenticationRepository

class CheckAuthenticationUseCaseImpl(
    private val authenticationRepository: AuthenticationRepository
) : CheckAuthenticationUseCase {

    override suspend fun invoke(): Authentication = authenticationRepository.checkPodAuthentication()
}
