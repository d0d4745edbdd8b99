/*
 * Resets a password by handing the IP address, user name, old password and new password to the
 * password repository, and returns its Tried result unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.UserPasswordRepository

class ResetPasswordUseCaseImpl(private val userPasswordRepository: UserPasswordRepository) : ResetPasswordUseCase {

    /**
     * The four strings are passed by position, so their order must stay ipAddress, userName,
     * oldPassword, newPassword.
     */
    override suspend fun invoke( 
        ipAddress: String,
        userName: String,
        oldPassword: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error> {
        return this.userPasswordRepository.resetPassword(ipAddress, userName, oldPassword, newPassword)
    }

}
