/*
 * Global policy facade: each property fetches whatever instance this Single container currently
 * holds and returns that instance's value. The facade keeps no copy of its own, so the registered
 * implementation alone decides every value. IntunePolicyProvider lists this container for its
 * IntunePolicyImpl.
 */
package com.torrotra.modules.policy

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Each property calls get() again, so two reads in a row may see different values if the
 * underlying policy changes between them, as IntunePolicyImpl does on update; read each value once
 * into a local when several must agree.
 */
object Policy : DependencyContainer.Single<PolicyInterface>(), PolicyInterface {
  override val addressBook: Boolean get() = get().addressBook
  override val allowOpenSecuredExternalApplication: Boolean get() = get().allowOpenSecuredExternalApplication
  override val analytics: Boolean get() = get().analytics
  override val copy: Boolean get() = get().copy
  override val crashReporting: Boolean get() = get().crashReporting
  override val disableFeedback: Boolean get() = get().disableFeedback
  override val disableBiometricAuthentication: Boolean get() = get().disableBiometricAuthentication
  override val disableIntroduction: Boolean get() = get().disableIntroduction
  override val disableSSO: Boolean get() = get().disableSSO
  override val enableOpeningEmailAddress: Boolean get() = get().enableOpeningEmailAddress
  override val enableSendingEmojis: Boolean get() = get().enableSendingEmojis
  override val enforceBiometricAuthentication: Boolean get() = get().enforceBiometricAuthentication
  override val enforceOpenMediaAndPdf: Boolean get() = get().enforceOpenMediaAndPdf
  override val networkDebugging: Boolean get() = get().networkDebugging
  override val photoPicker: Boolean get() = get().photoPicker
  override val podDomain: String? get() = get().podDomain
  override val policyVersion: String? get() = get().policyVersion
  override val refreshTokenPeriod: Double get() = get().refreshTokenPeriod
  override val sharing: Boolean get() = get().sharing
  override val ssoServerUrl: String? get() = get().ssoServerUrl
  override val webView: Boolean get() = get().webView
  override val isUploadDirectlyFromCameraOnly: Boolean get() = get().isUploadDirectlyFromCameraOnly
}
