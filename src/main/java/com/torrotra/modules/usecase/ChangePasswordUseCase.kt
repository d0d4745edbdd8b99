/*
 * Changes the user's password from the current one to a new one, yielding a Tried of result or
 * error.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface ChangePasswordUseCase {
    suspend operator fun invoke(
        currentPassword: String,
        newPassword: String
    ): Tried<ChangePasswordResult, Error>
}
