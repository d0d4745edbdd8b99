package com.torrotra.modules.crypto.helper

import android.util.Base64
import com.gs.ti.wpt.lc.security.cryptolib.PBKDF
import com.torrotra.modules.logging.Log
import java.security.SecureRandom

object CryptoHelper {
    /**
     * Generate a random salt.
     *
     * @param length Number of bytes for the generated salt
     * @return the generated salt in Base64
     */
    fun generateRandomString(length: Int): String {
        // NO_WRAP leaves out line breaks; 16 bytes encode to 24 characters, two of them padding.
        val random = SecureRandom()
        val salt = ByteArray(length)
        random.nextBytes(salt)
        return Base64.encodeToString(salt, Base64.NO_WRAP)
    }

    /**
     * Generate PBKDF2 from password and salt.
     */
    fun generatePBKDF2(password: String?, salt: String?): String? {
        // Null when either input is null or derivation throws. The salt must be Base64, and the
        // 10000 iterations must stay fixed or stored results stop matching.
        return password?.let { pass ->
            salt?.let { sl ->
                try {
                    Base64.encodeToString(
                        PBKDF.PBKDF2_SHA256(
                            password.toByteArray(),
                            Base64.decode(salt.toByteArray(), Base64.DEFAULT),
                            10000
                        ),
                        Base64.NO_WRAP
                    )
                } catch (exception: Exception) {
                    Log.e("Error while generating PBKDF2")
                    null
                }
            }
        }
    }
}
