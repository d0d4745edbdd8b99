package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ResetPassword

/**
 * Salts and password changes on the pod and the key manager.
 */
interface UserPasswordRemoteDataSource {
    suspend fun changePassword(
        oldPasswordHash: String,
        podPasswordSaltAndHash: PasswordSaltAndHash,
        keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ChangePassword

    suspend fun getKeyManagerSalt(username: String): String

    /**
     * The pod salt first, the key manager salt second.
     */
    suspend fun getPodAndKeyManagerAndSalts(username: String): Pair<String, String>

    suspend fun getPodSalt(username: String): String

    suspend fun resetPassword(
        token: String,
        userRemoteId: String,
        verificationCode: String,
        podPasswordSaltAndHash: PasswordSaltAndHash,
        keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ResetPassword
}
