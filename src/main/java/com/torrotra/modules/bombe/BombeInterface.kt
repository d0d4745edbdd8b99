/*
 * Declares the suspending operations that Bombe forwards, so any implementation held in the
 * dependency container must supply all of them. Failures come back as a Tried error or, for the
 * two ByteArray-taking methods, as a null String. getEncryptionRotationIdDefaulted is the only
 * method that returns a bare Long with no failure channel.
 */
package com.torrotra.modules.bombe

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface BombeInterface {
    suspend fun getEncryptionRotationIdDefaulted(serverSignature: String): Long

    suspend fun encryptSafely(serverSignature: String, serverPeppers: ByteArray): String?

    suspend fun decryptSafely(serverSignature: String, serverPeppers: ByteArray): String?

    suspend fun decryptWrappedAccountKey(wrappedAccountKey: String, accountKey: RsaKey): Tried<String, Error>

    suspend fun decryptWrappedContentKey(
        wrappedContentKey: String,
        accountKeySource: suspend (keyDecryptedBy: Long?) -> Tried<AccountKey, Error>,
    ): Tried<String, Error>

    suspend fun decryptContent(
        serverSignature: String,
        contentKeySource: suspend (keyDecryptedBy: Long?) -> Tried<ConversationKey, Error>,
    ): Tried<String, Error>

    /**
     * The key sources here take no argument, unlike those of decryptWrappedContentKey and
     * decryptContent, which receive a nullable Long.
     */
    suspend fun tokenizeTagQuerySafely(
        serverSignature: String,
        keySource: suspend () -> Tried<EntityKey, Error>,
    ): Tried<String, Error>

    suspend fun decryptTagSafely(
        serverSignature: String,
        keySource: suspend () -> Tried<EntityKey, Error>,
    ): Tried<String, Error>
}
