/*
 * Contract for changing a user's password from an old one to a new one, taking the caller's IP
 * address.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface ResetPasswordUseCase {
    /**
     * The outcome is a Tried that pairs ResetPasswordResult with Error.
     */
    suspend operator fun invoke(
        ipAddress: String,
        userName: String,
        oldPassword: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error>
}
