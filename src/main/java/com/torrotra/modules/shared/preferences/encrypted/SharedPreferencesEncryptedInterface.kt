/*
 * Contract for lending a named secret key's bytes to a suspending closure.
 */
package com.torrotra.modules.shared.preferences.encrypted

public interface SharedPreferencesEncryptedInterface {
  public suspend fun <R> useSecureKey(key: String, closure: suspend (ByteArray) -> R): R
}
