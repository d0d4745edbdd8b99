/*
 * Static entry point to the Intune policy: update and each AAD property forward to the
 * IntunePolicyImpl held by this container, which is looked up again on every call.
 */
package com.torrotra.modules.policy.intune

import com.microsoft.intune.mam.policy.AppPolicy
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfig
import com.torrotra.modules.dependency.injection.DependencyContainer

object IntunePolicy : DependencyContainer.Single<IntunePolicyImpl>(), IntunePolicyInterface {

  /**
   * Replaces the implementation's active policy; later reads through this object return the new
   * values. A null config is passed on unchanged.
   */
  fun update(config: MAMAppConfig?, policy: AppPolicy) {
    get().update(config, policy)
  }

  override val aadAuthority: String get() = get().aadAuthority
  override val aadClientId: String get() = get().aadClientId
  override val aadRedirectUri: String get() = get().aadRedirectUri
  override val aadResource: String get() = get().aadResource
  override val remappedUrls: Map<String, String> get() = get().remappedUrls
  override val scopes: List<String> get() = get().scopes
}
