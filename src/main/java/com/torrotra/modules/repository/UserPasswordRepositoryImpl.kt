/*
 * Changes or resets a user's password by turning the plain password into PBKDF2 hashes and sending
 * salt and hash pairs to the remote data source. changePassword finds the current user's username
 * through the session provider and the local user store, fetches both salts from the server, and
 * hashes the old password with the pod salt and the new password with both salts. resetPassword
 * makes both salts itself and sends them along with the token and verification code. Local
 * failures return a logged Tried.Failure before any remote call, and the remote response is mapped
 * to a result enum by the companion's extension functions.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.crypto.helper.CryptoHelper
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider

internal class UserPasswordRepositoryImpl(
    private val userInformationProvider: UserInformationProvider,
    private val userLocalDataSource: UserLocalDataSource,
    private val userPasswordRemoteDataSource: UserPasswordRemoteDataSource
) : UserPasswordRepository {

    /**
     * Once the remote call returns, the result is a Success even when the server refused the
     * change; the refusal is carried inside ChangePasswordResult.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String): Tried<ChangePasswordResult, Error> {
        Log.i("Change password")
        val userRemoteId = userInformationProvider.getCurrentUserId()
        // A null user ID, no matching local user or null properties all give a null username,
        // which the next line treats the same as an empty one.
        val username = userRemoteId?.let { userLocalDataSource.getUserInflatedByRemoteId(it) }?.properties?.username
        if (username.isNullOrEmpty()) return Tried.Failure(Error("Username not found", ErrorCode.RETRIEVAL_ERROR_USERNAME)).logError()
        // The pair holds the pod salt first and the key manager salt second, and both are checked
        // before any hashing starts.
        val pair = userPasswordRemoteDataSource.getPodAndKeyManagerAndSalts(username)
        val podSalt = pair.first
        val keyManagerSalt = pair.second
        if (podSalt.isNullOrEmpty()) return Tried.Failure(Error("Error generating pod salt", ErrorCode.POD_SALT_GENERATION_FAILED)).logError()
        if (keyManagerSalt.isNullOrEmpty()) return Tried.Failure(Error("Error generating key manager salt", ErrorCode.KEY_MANAGER_SALT_GENERATION_FAILED)).logError()
        // Each hash is only generated while the previous one succeeded
        val oldPasswordHash = CryptoHelper.generatePBKDF2(oldPassword, podSalt)
        val newPasswordPbkdf2Pod = oldPasswordHash?.let { CryptoHelper.generatePBKDF2(newPassword, podSalt) }
        val newPasswordPbkdf2Keys = newPasswordPbkdf2Pod?.let { CryptoHelper.generatePBKDF2(newPassword, keyManagerSalt) }
        // One check covers all three hashes, so the error code doesn't show which hash failed.
        if (oldPasswordHash == null || newPasswordPbkdf2Pod == null || newPasswordPbkdf2Keys == null) {
            return Tried.Failure(Error("Error generating PBKDF2 to hash password", ErrorCode.PBKDF2_GENERATION_FAILED)).logError()
        }
        // The old password is sent only as its hash under the pod salt, the same salt used for the
        // new pod hash.
        val result = userPasswordRemoteDataSource.changePassword(
            oldPasswordHash,
            PasswordSaltAndHash(podSalt, newPasswordPbkdf2Pod),
            PasswordSaltAndHash(keyManagerSalt, newPasswordPbkdf2Keys)
        )
        Log.i("Changed password")
        return Tried.Success(result.toChangePasswordResult())
    }

    override suspend fun resetPassword(
        token: String,
        userRemoteId: String,
        verificationCode: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error> {
        Log.i("Reset password for user ID: '$userRemoteId'")
        // Both salts are made here as 16-character random strings rather than fetched, so a reset
        // needs no current user or username lookup.
        val podSalt = CryptoHelper.generateRandomString(16)
        val newPasswordPbkdf2Pod = CryptoHelper.generatePBKDF2(newPassword, podSalt)
        // The key manager salt and hash are only generated when the pod hash succeeded
        val keyManagerSalt = newPasswordPbkdf2Pod?.let { CryptoHelper.generateRandomString(16) }
        val newPasswordPbkdf2Keys = keyManagerSalt?.let { CryptoHelper.generatePBKDF2(newPassword, it) }
        if (newPasswordPbkdf2Pod == null || keyManagerSalt == null || newPasswordPbkdf2Keys == null) {
            return Tried.Failure(Error("Error generating PBKDF2 to hash password", ErrorCode.PBKDF2_GENERATION_FAILED)).logError()
        }
        val result = userPasswordRemoteDataSource.resetPassword(
            token,
            userRemoteId,
            verificationCode,
            PasswordSaltAndHash(podSalt, newPasswordPbkdf2Pod),
            PasswordSaltAndHash(keyManagerSalt, newPasswordPbkdf2Keys)
        )
        Log.i("Reset password for user ID: '$userRemoteId' returned status: '${result.status}'")
        return Tried.Success(result.toResetPasswordResult())
    }

    companion object {
        /**
         * Any non-empty errors list or message means failure. It becomes INVALID_OLD_PASSWORD only
         * when an error has message "invalid" on field "oldHPassword". For example, empty errors
         * with message "x" gives FAILURE, while null errors and a null message give SUCCESS.
         */
        private fun ChangePassword.toChangePasswordResult() =
            if (!errors.isNullOrEmpty() || !message.isNullOrEmpty())
                if (errors?.any { err -> err.message == "invalid" && err.field == "oldHPassword" } == true)
                    ChangePasswordResult.INVALID_OLD_PASSWORD
                else ChangePasswordResult.FAILURE
            else ChangePasswordResult.SUCCESS

        /**
         * Only the exact status "OK" maps to SUCCESS; a different letter case or any other value
         * gives FAILURE.
         */
        private fun ResetPassword.toResetPasswordResult() =
            when (status) {
                "OK" -> ResetPasswordResult.SUCCESS
                else -> ResetPasswordResult.FAILURE
            }
    }

}
