/*
 * Creates a KeyStoreHelper and uses it to encrypt or decrypt database key strings as Base64. If
 * the first construction throws ProviderException, one retry runs under an English locale. Both
 * key methods return null for null input or for any keystore or cipher failure, and each call
 * builds a new helper.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.crypto.KeyStoreHelper;
import com.torrotra.modules.logging.Log;

import java.security.ProviderException;
import java.util.Locale;

public class KeyStoreUtils {

    @NonNull
    public static KeyStoreHelper createKeyStoreHelper() throws KeyStoreHelper.KeyStoreException {
        try {
            return new KeyStoreHelper();
        } catch (ProviderException e) {
            Log.e(e);
            // Retry with an English locale, restoring the previous locale afterwards
            Locale currentLocale = LocaleUtils.getLocale();
            // The locale is switched app-wide for the retry; the finally block restores it even if
            // the retry throws, and a second ProviderException propagates to the caller.
            LocaleUtils.setLocale(BaseApp.getContext(), Locale.ENGLISH);
            try {
                return new KeyStoreHelper();
            } finally {
                LocaleUtils.setLocale(BaseApp.getContext(), currentLocale);
            }
        }
    }

    /**
     * Callers cannot tell a null input from a failed decryption, since both yield null.
     */
    public static String decryptDbKey(@Nullable String keyEncrypted) {
        if (keyEncrypted == null) {
            return null;
        }
        try {
            KeyStoreHelper keyStore = createKeyStoreHelper();
            return keyStore.decryptBase64AsString(keyEncrypted);
        } catch (KeyStoreHelper.KeyStoreException | KeyStoreHelper.CipherException e) {
            Log.e(e);
        }

        return null;
    }

    public static String encryptDbKey(@Nullable String keyDecrypted) {
        if (keyDecrypted == null) {
            return null;
        }
        try {
            KeyStoreHelper keyStore = createKeyStoreHelper();
            return keyStore.encryptAsBase64(keyDecrypted);
        } catch (KeyStoreHelper.KeyStoreException | KeyStoreHelper.CipherException e) {
            Log.e(e);
        }

        return null;
    }
}
