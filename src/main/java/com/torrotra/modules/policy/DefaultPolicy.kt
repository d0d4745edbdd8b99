/*
 * Fallback policy with fixed values: most features are allowed, while analytics, sharing, network
 * debugging, opening secured external apps and the biometric and media enforcement switches are
 * off.
 */
package com.torrotra.modules.policy

internal object DefaultPolicy : PolicyInterface {
  override val addressBook: Boolean
    get() = true
  override val allowOpenSecuredExternalApplication: Boolean
    get() = false
  override val analytics: Boolean
    get() = false
  override val copy: Boolean
    get() = true
  override val crashReporting: Boolean
    get() = true
  override val disableFeedback: Boolean
    get() = false
  override val disableBiometricAuthentication: Boolean
    get() = false
  override val disableIntroduction: Boolean
    get() = false
  override val disableSSO: Boolean
    get() = false
  override val enableOpeningEmailAddress: Boolean
    get() = true
  override val enableSendingEmojis: Boolean
    get() = true
  override val enforceBiometricAuthentication: Boolean
    get() = false
  override val enforceOpenMediaAndPdf: Boolean
    get() = false
  override val networkDebugging: Boolean
    get() = false
  override val photoPicker: Boolean
    get() = true
  override val podDomain: String?
    get() = null
  /**
   * A fixed version string here; IntuneDefaultPolicy delegates to this object but overrides this
   * one property back to null.
   */
  override val policyVersion: String?
    get() = "1.0"
  /**
   * No real period is configured, so the shared -1.0 error sentinel is returned instead of a
   * duration; callers must check for it before treating the value as a period.
   */
  override val refreshTokenPeriod: Double
    get() = PolicyInterface.POLICY_REQUEST_ERROR
  override val sharing: Boolean
    get() = false
  override val ssoServerUrl: String?
    get() = null
  override val webView: Boolean
    get() = true
  override val isUploadDirectlyFromCameraOnly: Boolean
    get() = false
}
