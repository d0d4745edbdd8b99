package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.logging.Log;

public class UserSettingsUtils {
    public static final int MESSAGE_CHARACTER_LIMIT = 15000;

    /**
     * Deletes all legacy data from the user applications directory and app preferences, can be
     * called multiple times without side effects.
     *
     * @param clearBiometricPrefs clear biometric prefs if true
     */
    @Deprecated
    public static void deleteLegacyStorage(boolean clearBiometricPrefs) {
        Log.d("Delete legacy storage");

        // Pending server requests are cancelled before any storage below is cleared.
        DataServer.instance().cancelServerRequests();

        if (clearBiometricPrefs) {
            Biometric.INSTANCE.saveBiometricEnabledInAppSettings(false);
        }

        // Clear cache dir
        AttachmentUtils.clearCache(BaseApp.getContext());

        // Clear old preferences
        SettingsUtils.clearPreferences();
        // Clear user settings
        UserSettings.get().edit().clear().apply();

        // Clear image and avatar cache
        AvatarManager.getInstance().clear();
        ImageLoader.instance().clear();

        // Delete all rows in dbs
        DataServer.instance().deleteAllRows();

        // Close db
        DataServer.instance().closeDB();

        // Re open DB and force initialization
        ((BaseApp) BaseApp.getContext()).initializeDatabase();

        Log.d("Deleted legacy storage");
    }

    @NonNull
    public static String getDBKey() {
        // The key is stored only in encrypted form and is decrypted on every call.
        String encryptedDbKey = UserSettings.get().getDBKey();
        String decryptedDbKey = KeyStoreUtils.decryptDbKey(encryptedDbKey);
        // An empty result covers both a missing stored key and a key that could not be decrypted.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(decryptedDbKey)) {
            return decryptedDbKey;
        } else {
            // If there is no database key, generate a new one and store it encrypted
            // to use it to encrypt the database.
            final String dbKey = CryptoHelper.generateRandomString(150);
            encryptedDbKey = KeyStoreUtils.encryptDbKey(dbKey);
            UserSettings.get().edit().setdbPwKey(encryptedDbKey).apply();
            return dbKey;
        }
    }
}
