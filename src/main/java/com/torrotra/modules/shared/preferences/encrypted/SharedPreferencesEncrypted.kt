/*
 * Singleton entry point forwarding useSecureKey to whatever implementation get() supplies from the
 * dependency container.
 */
package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.dependency.injection.DependencyContainer

object SharedPreferencesEncrypted : DependencyContainer.Single<SharedPreferencesEncryptedInterface>() {
  suspend fun <R> useSecureKey(
    key: String,
    closure: suspend (ByteArray) -> R,
  ): R = get().useSecureKey(key, closure)
}
