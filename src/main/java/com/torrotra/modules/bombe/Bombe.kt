/*
 * Gives callers one static entry point for the operations of BombeInterface. It does this by
 * forwarding each call, with its arguments unchanged, to the instance that get() returns. Because
 * get() runs inside every method rather than being stored, the implementation is looked up again
 * on each call. Results pass back untouched, including Tried errors and null returns.
 */
package com.torrotra.modules.bombe

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

// Delegates every call to the implementation held by the dependency container.
object Bombe : DependencyContainer.Single<BombeInterface>(), BombeInterface {
    /**
     * The RsaKey is passed through directly, unlike the content-key and content methods, which
     * receive their keys through a lambda.
     */
    override suspend fun decryptWrappedAccountKey(wrappedAccountKey: String, accountKey: RsaKey): Tried<String, Error> {
        return get().decryptWrappedAccountKey(wrappedAccountKey, accountKey)
    }

    /**
     * The key-source lambda is handed over as is, so it runs, if at all, inside the implementation
     * and never here.
     */
    override suspend fun decryptWrappedContentKey(
        wrappedContentKey: String,
        accountKeySource: suspend (keyDecryptedBy: Long?) -> Tried<AccountKey, Error>,
    ): Tried<String, Error> {
        return get().decryptWrappedContentKey(wrappedContentKey, accountKeySource)
    }

    override suspend fun decryptContent(
        serverSignature: String,
        contentKeySource: suspend (keyDecryptedBy: Long?) -> Tried<ConversationKey, Error>,
    ): Tried<String, Error> {
        return get().decryptContent(serverSignature, contentKeySource)
    }

    override suspend fun getEncryptionRotationIdDefaulted(serverSignature: String): Long {
        return get().getEncryptionRotationIdDefaulted(serverSignature)
    }

    /**
     * A null from the implementation is returned straight to the caller without conversion.
     */
    override suspend fun encryptSafely(serverSignature: String, serverPeppers: ByteArray): String? {
        return get().encryptSafely(serverSignature, serverPeppers)
    }

    override suspend fun decryptSafely(serverSignature: String, serverPeppers: ByteArray): String? {
        return get().decryptSafely(serverSignature, serverPeppers)
    }

    override suspend fun tokenizeTagQuerySafely(
        serverSignature: String,
        keySource: suspend () -> Tried<EntityKey, Error>,
    ): Tried<String, Error> {
        return get().tokenizeTagQuerySafely(serverSignature, keySource)
    }

    override suspend fun decryptTagSafely(
        serverSignature: String,
        keySource: suspend () -> Tried<EntityKey, Error>,
    ): Tried<String, Error> {
        return get().decryptTagSafely(serverSignature, keySource)
    }
}
