/*
 * Keeps named secret keys in encrypted shared preferences and lends each key's bytes to a closure.
 * useSecureKey Base64-decodes the stored key or creates and stores a random one. In both cases the
 * bytes are zeroed once the closure returns.
 */
package com.torrotra.modules.shared.preferences.encrypted

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import java.security.SecureRandom
import kotlinx.coroutines.withContext

@Suppress("SpreadOperator")
internal class SharedPreferencesEncryptedImpl(
  private val context: Context,
) : SharedPreferencesEncryptedInterface {
  override suspend fun <R> useSecureKey(
    key: String,
    closure: suspend (ByteArray) -> R,
  ) = withContext(Dispatchers.io) {
    // The file is opened on every call, with the master key fetched from the Android keystore or
    // created on first use.
    val preferences = EncryptedSharedPreferences.create(
      "database",
      MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
      context,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    // Without a stored key (or with a null result) a new random key is saved and used.
    @Suppress("USELESS_CAST")
    val result = preferences.getString(key, null)
      ?.let { Base64.decode(it, Base64.NO_WRAP) }
      ?.let { stored -> stored.use { bytes -> closure(bytes) } as R? }
      ?: run {
        Log.e("New key is being created as no existing one was found for $key")
        return@run createNewKey { bytes ->
          preferences.edit {
            // This write happens before closure runs and before use zeroes the bytes, so the
            // stored value is the real key.
            putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP))
          }
          closure(bytes)
        }
      }
    result
  }

  companion object {
    private inline fun <R> createNewKey(closure: (ByteArray) -> R) = SecureRandom()
      .run {
        // The key is 256 random bytes that are zeroed after the closure, so callers must not keep
        // the array.
        return@run ByteArray(SIZE).also { nextBytes(it) }.use(closure)
      }

    private const val SIZE = 256
  }
}
