/*
 * Declares suspend operations to reset a password with a username and token, and to change the
 * current password, each returning a Tried holding its result or an Error.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface UserPasswordRepository {

    suspend fun resetPassword(
        username: String,
        token: String,
        password: String,
        validatePassword: String
    ): Tried<ResetPasswordResult, Error>

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Tried<ChangePasswordResult, Error>
}
