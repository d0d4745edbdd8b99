/*
 * Decrypts and encrypts account keys, content keys, tags and content for BombeInterface by
 * delegating to an external crypto library (RSA, AES, CDecryptionHelper, EntityCryptoHandlerV2).
 * Most methods receive a suspend key getter rather than a key, so the key is fetched inside the
 * call. The content and content-key paths first read a rotation id from the ciphertext transport
 * and pass it to that getter to choose the matching key. The Tried-returning methods run on
 * Dispatchers.default and turn exceptions into a logged Tried.Failure with a specific ErrorCode.
 * The two "Safely" string helpers return null instead.
 */
package com.torrotra.modules.bombe.cryptolib

import android.util.Base64
import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandlerV2
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory
import com.gs.ti.wpt.lc.security.cryptolib.AES
import com.gs.ti.wpt.lc.security.cryptolib.RSA
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper
import com.torrotra.modules.bombe.BombeInterface
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.flatMap
import com.torrotra.modules.logging.Log
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.withContext

object CryptolibBombe : BombeInterface {
    /**
     * Reads the rotation id from the ciphertext transport header. A null result, or any of the
     * four caught parse exceptions, becomes 0L, so a caller cannot tell an unparsable ciphertext
     * from rotation id 0. Any other exception propagates to the caller.
     */
    override suspend fun getEncryptionRotationIdDefaulted(cipherText: String): Long {
        return try {
            CiphertextFactory
                    .getTransport(cipherText)
                    .rotationId
        } catch (ignored: IllegalStateException) {
            null
        } catch (ignored: CiphertextTransportVersionException) {
            null
        } catch (ignored: CiphertextTransportIsEmptyException) {
            null
        } catch (ignored: InvalidDataException) {
            null
        } ?: 0L
    }

    /**
     * The wrapped key is Base64-decoded and RSA-decrypted with the private key. The raw key bytes
     * are then re-encoded as Base64, so the account key leaves this method as a string.
     */
    override suspend fun decryptWrappedAccountKey(
        wrappedAccountKey: String,
        rsaKey: RsaKey
    ): Tried<String, Error> =
            try {
                withContext(Dispatchers.default) {
                    val decrypted =
                            RSA.Decrypt(
                                    rsaKey.privateKey,
                                    Base64.decode(
                                            wrappedAccountKey.toByteArray(),
                                            Base64.DEFAULT
                                    ),
                                    0
                            )
                    // NO_WRAP keeps the encoded key on a single line; DEFAULT would insert
                    // newlines that later Base64 decoding of the key would have to tolerate.
                    val base64Encoded = Base64.encode(decrypted, Base64.NO_WRAP)
                    Tried.Success(String(base64Encoded))
                }
            } catch (e: Exception) {
                // This also catches malformed Base64 input (IllegalArgumentException) and RSA
                // failures, and maps them all to DECRYPTION_ERROR_ACCOUNT_KEY.
                Log.e(e, "Error while decrypting account key")
                Tried.Failure(
                                Error(
                                        "Error decrypting account key",
                                        ErrorCode.DECRYPTION_ERROR_ACCOUNT_KEY
                                )
                        )
                        .logError()
            }

    override suspend fun decryptWrappedContentKey(
        wrappedContentKey: String,
        accountKeyGetter: suspend (Long?) -> Tried<AccountKey, Error>
    ): Tried<String, Error> =
            try {
                withContext(Dispatchers.default) {
                    // A null rotation id here marks a transport that could not be parsed. Such
                    // input is treated below as the plain IV-plus-AES-CBC layout rather than as an
                    // error.
                    val rotationId: Long? =
                            try {
                                CiphertextFactory
                                        .getTransport(wrappedContentKey)
                                        .rotationId
                            } catch (ignored: IllegalStateException) {
                                null
                            } catch (ignored: CiphertextTransportVersionException) {
                                // Unsupported Cipher Version
                                null
                            } catch (ignored: CiphertextTransportIsEmptyException) {
                                // Empty cipher transport
                                null
                            } catch (ignored: InvalidDataException) {
                                // Invalid Data in Cipher Transport
                                null
                            }
                    // The getter never receives null: a missing rotation id is passed as 0L.
                    // flatMap pulls the key string out of AccountKey, and a failure from either
                    // step is returned unchanged.
                    when (val accountKey =
                            accountKeyGetter(rotationId ?: 0L).flatMap { key -> key.key }) {
                        is Tried.Success -> {
                            // The whole wrapped key is decoded once and used by both branches. The
                            // rotated branch hands these bytes to CDecryptionHelper, which parses
                            // its own transport format.
                            val inputBytes =
                                    Base64.decode(
                                            wrappedContentKey.toByteArray(
                                                    StandardCharsets.UTF_8
                                            ),
                                            Base64.DEFAULT
                                    )
                            // The decrypted content key bytes are returned Base64-encoded with
                            // NO_WRAP, in the same form decryptWrappedAccountKey uses for account
                            // keys.
                            Tried.Success(
                                    Base64.encodeToString(
                                            when (rotationId) {
                                                // Without a rotation id the first 16 bytes are the IV,
                                                // the rest is AES-CBC ciphertext
                                                null -> {
                                                    // The account key travels as a Base64 string and
                                                    // must be decoded to raw bytes before AES can use
                                                    // it.
                                                    val base64Key =
                                                            Base64.decode(
                                                                    accountKey.value.toByteArray(
                                                                            StandardCharsets.UTF_8
                                                                    ),
                                                                    Base64.DEFAULT
                                                            )
                                                    // For example, 48 decoded bytes yield an IV from
                                                    // bytes 0–15 and 32 bytes of ciphertext from bytes
                                                    // 16–47. Input shorter than 16 bytes makes
                                                    // copyOfRange throw, which the outer catch reports
                                                    // as a failure.
                                                    val iv =
                                                            inputBytes.copyOfRange(
                                                                    0,
                                                                    16
                                                            )
                                                    AES.DecryptCBC(
                                                                    inputBytes.copyOfRange(
                                                                            16,
                                                                            inputBytes.size
                                                                    ),
                                                                    base64Key,
                                                                    iv
                                                            )
                                                }
                                                else ->
                                                        CDecryptionHelper(accountKey.value)
                                                                .decrypt(inputBytes)
                                            },
                                            Base64.NO_WRAP
                                    )
                            )
                        }
                        is Tried.Failure -> accountKey
                    }
                }
            } catch (e: Exception) {
                // Failures in content-key unwrapping are reported with the conversation-key
                // message and DECRYPTION_ERROR_CONVERSATION_KEY.
                Log.e(e, "Error while decrypting conversation key")
                Tried.Failure(
                                Error(
                                        "Error decrypting conversation key",
                                        ErrorCode.DECRYPTION_ERROR_CONVERSATION_KEY
                                )
                        )
                        .logError()
            }

    /**
     * The entity key value is Base64-decoded and passed with the signature to
     * EntityCryptoHandlerV2.decrypt. Catching Throwable rather than Exception also turns errors
     * raised by the library into a Tried.Failure.
     */
    override suspend fun decryptTagSafely(
        serverSignature: String,
        entityKeyGetter: suspend () -> Tried<EntityKey, Error>
    ): Tried<String, Error> =
            try {
                withContext(Dispatchers.default) {
                    // A getter failure is rewrapped with its original error and is not logged
                    // here; only exceptions reach logError.
                    when (val entityKey = entityKeyGetter()) {
                        is Tried.Success ->
                                Tried.Success(
                                        EntityCryptoHandlerV2.decrypt(
                                                serverSignature,
                                                Base64.decode(entityKey.value.value, Base64.DEFAULT)
                                        )
                                )
                        is Tried.Failure -> Tried.Failure(entityKey.error)
                    }
                }
            } catch (e: Throwable) {
                Log.e(e, "Failed to safely decrypt tag.")
                Tried.Failure(
                                Error(
                                        "Failed to safely decrypt tag",
                                        ErrorCode.DECRYPTION_ERROR_ENTITY
                                )
                        )
                        .logError()
            }

    /**
     * Follows the same flow as decryptTagSafely but returns the token prefix for the signature, so
     * a tag query can be matched without decrypting. Failures map to TOKENIZATION_ERROR_ENTITY.
     */
    override suspend fun tokenizeTagQuerySafely(
        serverSignature: String,
        entityKeyGetter: suspend () -> Tried<EntityKey, Error>
    ): Tried<String, Error> =
            try {
                withContext(Dispatchers.default) {
                    when (val entityKey = entityKeyGetter()) {
                        is Tried.Success ->
                                Tried.Success(
                                        EntityCryptoHandlerV2.getTokenPrefix(
                                                serverSignature,
                                                Base64.decode(entityKey.value.value, Base64.DEFAULT)
                                        )
                                )
                        is Tried.Failure -> Tried.Failure(entityKey.error)
                    }
                }
            } catch (e: Throwable) {
                Log.e(e, "Failed to safely tokenize tag query.")
                Tried.Failure(
                                Error(
                                        "Failed to safely tokenize tag query",
                                        ErrorCode.TOKENIZATION_ERROR_ENTITY
                                )
                        )
                        .logError()
            }

    /**
     * Unlike the Tried-returning methods, this runs on the caller's dispatcher. It reports any
     * failure only as null plus a log entry, with no ErrorCode.
     */
    override suspend fun decryptSafely(content: String, key: ByteArray): String? {
        return try {
            CDecryptionHelper(key).decrypt(content)
        } catch (e: Throwable) {
            Log.e(e, "Failed to safely decrypt.")
            null
        }
    }

    /**
     * Mirrors decryptSafely with the same helper and key, returning null after logging on any
     * Throwable.
     */
    override suspend fun encryptSafely(content: String, key: ByteArray): String? {
        return try {
            CDecryptionHelper(key).encrypt(content, 0, 0, 0)
        } catch (e: Throwable) {
            Log.e(e, "Failed to safely encrypt.")
            null
        }
    }

    /**
     * The rotation id read from the signature selects the conversation key, with 0L used when it
     * cannot be parsed. The unwrapped key then decrypts the full signature string.
     */
    override suspend fun decryptContent(
        serverSignature: String,
        conversationKeyGetter: suspend (Long?) -> Tried<ConversationKey, Error>
    ): Tried<String, Error> {
        return try {
            withContext(Dispatchers.default) {
                // Parse exceptions outside the four handled by getEncryptionRotationIdDefaulted
                // escape it and are caught by the outer catch below. A failure from the getter or
                // from unwrappedKey is returned as is.
                when (val conversationKey =
                        conversationKeyGetter(getEncryptionRotationIdDefaulted(serverSignature))
                            .flatMap { key -> key.unwrappedKey }) {
                    is Tried.Success -> {
                        val decryptedContent: String =
                            CDecryptionHelper(conversationKey.value)
                                .decrypt(serverSignature)
                        Tried.Success(decryptedContent)
                    }
                    is Tried.Failure -> conversationKey
                }
            }
        } catch (e: Exception) {
            // Only Exception is caught here, so Errors thrown by the helper propagate, unlike in
            // the tag methods.
            Log.e(e, "Error while decrypting content")
            Tried.Failure(
                            Error(
                                    "Error decrypting content",
                                    ErrorCode.DECRYPTION_ERROR_CONTENT
                            )
                    )
                    .logError()
        }
    }

}
