/*
 * Static helpers that wrap the crypto client library for stream content, attachments, search
 * tokens and entity values. To decrypt stream content, they read a rotation id from the
 * ciphertext, ask GetContentKeysObservable to fetch the matching keys and wait, then read the
 * wrapped envelope key from DataServer. encryptionKeyByContentKey unwraps that key with the
 * account key, and CDecryptionHelper decrypts with the result. Most failures are logged and turned
 * into null or an empty string rather than thrown, so callers must check results. Search
 * tokenizing splits text into plain words and tags before both go to the library tokenizer.
 */
package com.torrotra.android.crypto;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandler;
import com.gs.ti.wpt.lc.security.clientsdk.search.ClientTokenizer_v2;
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory;
import com.gs.ti.wpt.lc.security.cryptolib.AES;
import com.gs.ti.wpt.lc.security.cryptolib.PBKDF;
import com.gs.ti.wpt.lc.security.cryptolib.RSA;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyIncorrectKeyException;
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import onboarding.OnBoardingClickListener;

public class CryptoHelper {

    public static final Integer PBKDF_ITERATIONS = 10000;
    /**
     * Matches any punctuation, the typographic apostrophe, or any other character that is neither
     * a letter nor a digit, except @, _, # and $. Those four stay inside words, so # and $ can
     * still mark tags.
     */
    public static final Pattern PUNCTUATION_PATTERN = Pattern.compile("[\\p{Punct}’[^\\p{L}\\d]&&[^" + "" + "@_" + "#$]" + "]");

    @Deprecated
    @NonNull
    public static String generateRandomString(int size) {
        // Fills size random bytes and returns them as unwrapped Base64, so the string is longer
        // than size: 16 bytes give 24 characters.
        SecureRandom random = new SecureRandom();
        byte[] saltBytes = new byte[size];
        random.nextBytes(saltBytes);
        return Base64.encodeToString(saltBytes, Base64.NO_WRAP);
    }

    /**
     * Returns 0 whenever the transport header can't be parsed. encryptionKeyByContentKey treats
     * rotation 0 as the older key layout, so unparseable input takes that path.
     */
    public static long getRotationId(@NonNull String content) {
        long rotationId = 0;
        try {
            rotationId = CiphertextFactory.getTransport(content).getRotationId();
        } catch (IllegalStateException | CiphertextTransportVersionException | CiphertextTransportIsEmptyException | InvalidDataException e) {
            // no rotation id available, fall back to 0
        }
        return rotationId;
    }

    /**
     * Same as the string form, but parse failures other than IllegalStateException are logged
     * before falling back to 0.
     */
    public static long getRotationId(@NonNull byte[] bytes) {
        long rotationId = 0;
        try {
            rotationId = CiphertextFactory.getTransport(bytes).getRotationId();
        } catch (IllegalStateException e) {
            // no rotation id available, fall back to 0
        } catch (InvalidDataException | CiphertextTransportIsEmptyException | CiphertextTransportVersionException e) {
            Log.w(e, "Error getting rotationId");
        }
        return rotationId;
    }

    @Nullable
    public static List<String> tokenize(@NonNull String content,
                                        @NonNull String entityPublicKey,
                                        @NonNull String tokenValuesSecretKey, long rotationId) {
        // Example: "hi, #news $ABC!" splits into hi, #news and $ABC; hi goes into the text as "
        // hi", and the other two become tags.
        String[] spaceSeparatedWords = tokenizeString(content);
        StringBuilder contentBuilder = new StringBuilder();
        List<String> tags = new ArrayList<>();
        if (spaceSeparatedWords != null) {
            for (String item : spaceSeparatedWords) {
                if (!item.startsWith("#") && !item.startsWith("$")) {
                    contentBuilder.append(" ").append(item);
                } else {
                    tags.add(item);
                }
            }
        }
        return tokenize(contentBuilder.toString(), entityPublicKey,
                tokenValuesSecretKey, tags, rotationId);
    }

    @Nullable
    public static String[] tokenizeString(@NonNull String input) {
        // Every matched character becomes a space before splitting on spaces. Runs of separators
        // are merged, so no empty words result, and empty input gives an empty array.
        return StringUtils.split(PUNCTUATION_PATTERN.matcher(input).replaceAll(" "), " ");
    }

    @Nullable
    public static List<String> tokenize(@Nullable String text,
                                        @NonNull String entityPublicKey,
                                        @NonNull String tokenValuesSecretKey,
                                        @Nullable Collection<String> tags,
                                        long rotationId) {
        // Nothing to tokenize gives an empty list, while a library failure gives null, so callers
        // can tell the two apart.
        if (StringUtils.isEmpty(text) && CollectionUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        try {
            // Both keys arrive as Base64 strings and are decoded to raw bytes for the tokenizer,
            // which also takes the application context and the rotation id.
            return ClientTokenizer_v2.getInstance(BaseApp.getContext()).tokenize(text, tags,
                    com.gs.ti.wpt.lc.security.Base64.decodeBase64(entityPublicKey),
                    com.gs.ti.wpt.lc.security.Base64.decodeBase64(tokenValuesSecretKey),
                    rotationId);
        } catch (Exception e) {
            Log.e(e, "Couldn't tokenize");
        }
        return null;
    }

    @Deprecated
    @Nullable
    public static String generatePBKDF2(@Nullable String password, @Nullable String salt) {
        if (password == null || salt == null) {
            return null;
        }
        try {
            byte[] pbkdf2;
            // The salt is Base64 text decoded to bytes, while the password uses the platform
            // default charset. The bytes derived with 10000 iterations are returned as unwrapped
            // Base64.
            pbkdf2 = PBKDF.PBKDF2_SHA256(password.getBytes(), Base64.decode(salt.getBytes(), Base64.DEFAULT), PBKDF_ITERATIONS);

            return Base64.encodeToString(pbkdf2, Base64.NO_WRAP);
        } catch (Exception e) {
            RemoteLogging.logException(e);
            Log.e(e, "Couldn't generate PBKDF2");
        }
        return null;
    }


    @Nullable
    public static byte[] decryptWithRSA(@Nullable String privateKey, @NonNull String ciphertext) {
        // A null or empty private key returns null without trying. The ciphertext is Base64 text
        // that is decoded before RSA decryption.
        if (StringUtils.isNotEmpty(privateKey)) {
            try {
                return RSA.Decrypt(privateKey, Base64.decode(ciphertext.getBytes(), Base64.DEFAULT), 0);
            } catch (Exception e) {
                Log.e(e, "Couldn't decrypt with RSA");
            }
        }
        return null;
    }

    @NonNull
    public static String signWithRSA(@NonNull String chunkName, boolean isLast, @Nullable String checksum, @NonNull String privateKey) {
        try {
            String checksumNotNull = checksum != null ? checksum : "(null)";
            // Signs the UTF-8 bytes of chunkName, isLast and checksum joined by colons, e.g.
            // "part1:true:(null)" when no checksum is given. A failure returns an empty string,
            // not null.
            byte[] bytesToSign = (chunkName + ":" + isLast + ":" + checksumNotNull).getBytes(StandardCharsets.UTF_8);

            byte[] signatureBytes = RSA.Sign(privateKey, bytesToSign, 1);
            return Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(e, "Couldn't sign with RSA");
        }

        return "";
    }

    @Nullable
    public static byte[] decryptContentBasedOnStreamData(@Nullable StreamData streamData, @NonNull byte[] bytes) {
        // Without stream data the bytes come back unchanged. decrypt returns null on a wrong key
        // or failed decryption, so a null result can mean that as well as running out of memory.
        if (streamData != null) {
            try {
                String key = getUnwrappedStreamKey(streamData, bytes);
                bytes = decrypt(bytes, key);
            } catch (OutOfMemoryError e) {
                // Memory OutOfMemoryError wouldn't pass through catch (Exception e)
                Log.d("Failed to decrypt attachment");
                return null;
            }
        }
        return bytes;
    }

    @Nullable
    public static byte[] decryptContentBasedOnAttachment(@Nullable String attachment, @Nullable StreamData streamData, @NonNull byte[] bytes) {
        // The attachment string is itself ciphertext that decrypts to the file key. If it yields
        // no key, the still-encrypted bytes are returned as they are.
        if (attachment != null && streamData != null) {
            try {
                String key = getAttachmentFileKey(attachment, streamData);
                if (key != null) {
                    bytes = decrypt(bytes, key);
                }
            } catch (OutOfMemoryError e) {
                // Memory OutOfMemoryError wouldn't pass through catch (Exception e)
                Log.d("Failed to decrypt attachment");
                return null;
            }
        }
        return bytes;
    }

    @Nullable
    public static String getAttachmentFileKey(@NonNull String stringAttachedContent, @NonNull StreamData streamData) {
        // Only the rotation read from the attachment is requested for this stream. The envelope
        // key for that stream and rotation is then unwrapped and used to decrypt the attachment
        // string into the file key.
        long rotationId = getRotationId(stringAttachedContent);
        GetContentKeysObservable.StreamRotationIds streamRotationIds = new GetContentKeysObservable.StreamRotationIds(streamData);
        streamRotationIds.addRotation(rotationId);
        Observable observable = GetContentKeysObservable.createObservableForStreamRotationIds(Collections.singleton(streamRotationIds), true);
        // wait for the content keys to be fetched before reading them
        new OnBoardingClickListener<>(observable).await();
        String encryptedContent = DataServer.instance().getKeyForStream(streamData.stream.threadId, rotationId);
        String unwrappedKey = CryptoHelper.encryptionKeyByContentKey(encryptedContent);
        return CryptoHelper.decrypt(stringAttachedContent, unwrappedKey);
    }

    @NonNull
    public static String getUnwrappedStreamKey(@NonNull StreamData streamData, @NonNull byte[] bytes) {
        // Same flow as getAttachmentFileKey, except the rotation id is read from the encrypted
        // bytes. The unwrapped content key itself is returned, or an empty string when it can't be
        // unwrapped.
        long rotationId = getRotationId(bytes);
        GetContentKeysObservable.StreamRotationIds streamRotationIds = new GetContentKeysObservable.StreamRotationIds(streamData);
        streamRotationIds.addRotation(rotationId);
        Observable observable = GetContentKeysObservable.createObservableForStreamRotationIds(Collections.singleton(streamRotationIds), true);
        // wait for the content keys to be fetched before reading them
        new OnBoardingClickListener<>(observable).await();
        String encryptedContent = DataServer.instance().getKeyForStream(streamData.stream.threadId, rotationId);
        return encryptionKeyByContentKey(encryptedContent);
    }

    @Nullable
    public static byte[] encrypt(@NonNull byte[] data, @NonNull String key, long rotationId) {
        try {
            CDecryptionHelper decryptionHelper = new CDecryptionHelper(key);
            return decryptionHelper.encrypt(data, 0, 0, rotationId);
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt bytes");
        }
        return null;
    }

    /**
     * Both failure cases return null; an incorrect key is told apart only in the log message.
     */
    @Nullable
    public static byte[] decrypt(@NonNull byte[] data, @NonNull String key) {
        try {
            CDecryptionHelper decryptionHelper = new CDecryptionHelper(key);
            return decryptionHelper.decrypt(data);
        } catch (SymphonyIncorrectKeyException e) {
            Log.e(e, "Incorrect key for payload");
        } catch (Exception e) {
            Log.e(e, "Couldn't decrypt bytes");
        }
        return null;
    }

    @Nullable
    public static String decrypt(@NonNull String ciphertext, @NonNull String key) {
        try {
            CDecryptionHelper decryptionHelper = new CDecryptionHelper(key);
            return decryptionHelper.decrypt(ciphertext);
        } catch (Exception e) {
            Log.e(e, "Couldn't decrypt string");
        }
        return null;
    }

    /**
     * Unlike the decrypt paths, no key fetch is requested first: the envelope key is whatever
     * getKeyForStream returns for the stream and rotation, and if it can't be unwrapped the
     * content key is empty.
     */
    @NonNull
    public static String encrypt(@NonNull String ciphertext, @NonNull String streamID, long rotationId) {
        String envelopeKey = DataServer.instance().getKeyForStream(streamID, rotationId);
        String contentKey = encryptionKeyByContentKey(envelopeKey);
        return encryptByContentKey(ciphertext, contentKey, rotationId);
    }

    @Nullable
    public static String encryptByContentKey(@NonNull String ciphertext, @NonNull String key, long rotationId) {
        try {
            CDecryptionHelper decryptionHelper = new CDecryptionHelper(key);
            return decryptionHelper.encrypt(ciphertext, 0, 0, rotationId);
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt string");
        }

        // Failure returns an empty string rather than null, so callers can't detect it with a null
        // check.
        return "";
    }

    /**
     * This Method is used to generate the AES Key (Content Key), When you have is an Envelope Key used to decrypt a particular message
     *
     * @param contentKey Encrypted Envelope Key
     */
    @NonNull
    public static String encryptionKeyByContentKey(@Nullable String contentKey) {
        // A null or empty envelope returns an empty string straight away, and so does a rotation
        // with no account key.
        if (StringUtils.isNotEmpty(contentKey)) {
            String decryptedKey = "";
            long rotationId = getRotationId(contentKey);
            ImmutableList<Long> list = ImmutableList.of(rotationId);
            Collection<UnwrappedAccountKey> accountKeys = DataServer.instance().getAccountKeys(list);
            // Only the first account key returned for the rotation is used.
            if (accountKeys.iterator().hasNext()) {
                UnwrappedAccountKey unwrappedAccountKey = accountKeys.iterator().next();
                decryptedKey = unwrappedAccountKey.getUnwrappedAccountKey();
                // Rotation 0, including envelopes whose header couldn't be parsed, uses the older
                // layout. The decoded data holds a 16-byte IV followed by AES-CBC ciphertext under
                // the account key; for example, 48 decoded bytes give a 16-byte IV and 32 bytes of
                // ciphertext.
                if (rotationId == 0) {
                    try {
                        byte[] decodedKey = Base64.decode(decryptedKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                        byte[] decodedContentKey = Base64.decode(contentKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                        byte[] initialVector = Arrays.copyOfRange(decodedContentKey, 0, 16);
                        byte[] ciphertext = Arrays.copyOfRange(decodedContentKey, 16, decodedContentKey.length);
                        byte[] decryptedEnvelopeKey = AES.DecryptCBC(ciphertext, decodedKey, initialVector);
                        return Base64.encodeToString(decryptedEnvelopeKey, Base64.NO_WRAP);
                    } catch (Exception e) {
                        Log.e(e);
                    }
                    // Any failure in the older path returns an empty string without trying the
                    // newer format.
                    return "";
                }
                // Other rotations decode the envelope, decrypt it with CDecryptionHelper under the
                // account key and re-encode the result as Base64.
                try {
                    return com.gs.ti.wpt.lc.security.Base64.encodeBase64String(decrypt(Base64.decode(contentKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), decryptedKey));
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        }
        return "";
    }

    @Nullable
    public static String encryptEntity(@Nullable String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        String accountKey = DataServer.instance().getEntityKey();
        try {
            // Lower-casing with Locale.ROOT means differently cased input is encrypted from the
            // same text on any device locale. The entity key from DataServer is Base64 decoded
            // first, and both empty input and failure return an empty string.
            return EntityCryptoHandler.encrypt(text.toLowerCase(Locale.ROOT), com.gs.ti.wpt.lc.security.Base64.decodeBase64(accountKey));
        } catch (Exception e) {
            Log.e(e, "Couldn't encrypt entity");
        }
        return "";
    }

    @Nullable
    public static String decryptEntityKeyByAccountKey(@NonNull String accountKey, @NonNull String encryptedEntityKey) {
        try {
            byte[] envelope = Base64.decode(encryptedEntityKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            // The encrypted entity key is Base64 decoded, decrypted with the account key and
            // re-encoded as Base64; any failure returns null.
            return com.gs.ti.wpt.lc.security.Base64.encodeBase64String(decrypt(envelope, accountKey));
        } catch (Exception e) {
            Log.e(e);
        }
        return null;
    }

}
