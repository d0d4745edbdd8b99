/*
 * Pairs the SharedPreferencesEncryptedImpl constructor with the SharedPreferencesEncrypted
 * container through DependencyProvider.
 */
package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.dependency.injection.DependencyProvider

@Suppress("UNUSED")
internal class SharedPreferencesEncryptedProvider : DependencyProvider<SharedPreferencesEncryptedInterface>(
  ::SharedPreferencesEncryptedImpl,
  SharedPreferencesEncrypted
)
