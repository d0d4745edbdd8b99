/*
 * Keeps the active Intune-backed policy in an AtomicReference that starts as IntuneDefaultPolicy
 * and is swapped as a whole by update. Each property reads the reference and forwards to whichever
 * policy is current. IntunePolicyProvider offers this class to both the IntunePolicy and Policy
 * containers.
 */
package com.torrotra.modules.policy.intune

import com.microsoft.intune.mam.policy.AppPolicy
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfig

import java.util.concurrent.atomic.AtomicReference

class IntunePolicyImpl : MasterPolicyInterface {

  /**
   * The AtomicReference lets an update on one thread publish a fully built policy to readers on
   * other threads without locking. Values read before the first update come from
   * IntuneDefaultPolicy, such as disableFeedback being true.
   */
  private val policy = AtomicReference<MasterPolicyInterface>(IntuneDefaultPolicy)

  /**
   * A new MAMAppConfigPolicy replaces the previous one instead of merging into it, so nothing from
   * an earlier update survives; a null config is passed through as is.
   */
  fun update(config: MAMAppConfig?, appPolicy: AppPolicy) {
    policy.set(MAMAppConfigPolicy(config, appPolicy))
  }

  /**
   * Each getter re-reads the reference, so reading aadAuthority and then aadClientId can straddle
   * an update and mix values from two policies; take one snapshot when several values must match.
   */
  override val aadAuthority: String get() = policy.get().aadAuthority
  override val aadClientId: String get() = policy.get().aadClientId
  override val aadRedirectUri: String get() = policy.get().aadRedirectUri
  override val aadResource: String get() = policy.get().aadResource
  override val addressBook: Boolean get() = policy.get().addressBook
  override val allowOpenSecuredExternalApplication: Boolean get() = policy.get().allowOpenSecuredExternalApplication
  override val analytics: Boolean get() = policy.get().analytics
  override val copy: Boolean get() = policy.get().copy
  override val crashReporting: Boolean get() = policy.get().crashReporting
  override val disableFeedback: Boolean get() = policy.get().disableFeedback
  override val disableBiometricAuthentication: Boolean get() = policy.get().disableBiometricAuthentication
  override val disableIntroduction: Boolean get() = policy.get().disableIntroduction
  override val disableSSO: Boolean get() = policy.get().disableSSO
  override val enableOpeningEmailAddress: Boolean get() = policy.get().enableOpeningEmailAddress
  override val enableSendingEmojis: Boolean get() = policy.get().enableSendingEmojis
  override val enforceBiometricAuthentication: Boolean get() = policy.get().enforceBiometricAuthentication
  override val enforceOpenMediaAndPdf: Boolean get() = policy.get().enforceOpenMediaAndPdf
  override val networkDebugging: Boolean get() = policy.get().networkDebugging
  override val photoPicker: Boolean get() = policy.get().photoPicker
  override val podDomain: String? get() = policy.get().podDomain
  override val policyVersion: String? get() = policy.get().policyVersion
  override val refreshTokenPeriod: Double get() = policy.get().refreshTokenPeriod
  override val remappedUrls: Map<String, String> get() = policy.get().remappedUrls
  override val scopes: List<String> get() = policy.get().scopes
  override val sharing: Boolean get() = policy.get().sharing
  override val ssoServerUrl: String? get() = policy.get().ssoServerUrl
  override val webView: Boolean get() = policy.get().webView
  override val isUploadDirectlyFromCameraOnly: Boolean get() = policy.get().isUploadDirectlyFromCameraOnly
}
