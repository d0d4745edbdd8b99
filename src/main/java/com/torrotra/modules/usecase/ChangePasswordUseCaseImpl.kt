/*
 * Passes both passwords straight to the password repository and returns its Tried unchanged. This
 * class adds no checks or error mapping of its own.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.UserPasswordRepository

class ChangePasswordUseCaseImpl(
    private val userPasswordRepository: UserPasswordRepository
) : ChangePasswordUseCase {

    override suspend fun invoke(
        currentPassword: String,
        newPassword: String
    ): Tried<ChangePasswordResult, Error> =
        userPasswordRepository.changePassword(currentPassword, newPassword)
}
