/*
 * Contract for the feature switches, identifiers and token-refresh period that an app policy
 * exposes.
 */
package com.torrotra.modules.policy

interface PolicyInterface {
  companion object {
    /**
     * Sentinel for refreshTokenPeriod when no real period is available; DefaultPolicy returns it,
     * so compare against this before using the value as a duration.
     */
    const val POLICY_REQUEST_ERROR = -1.0
  }
  val addressBook: Boolean
  val allowOpenSecuredExternalApplication: Boolean
  val analytics: Boolean
  val copy: Boolean
  val crashReporting: Boolean
  val disableFeedback: Boolean
  val disableBiometricAuthentication: Boolean
  val disableIntroduction: Boolean
  val disableSSO: Boolean
  val enableOpeningEmailAddress: Boolean
  val enableSendingEmojis: Boolean
  val enforceBiometricAuthentication: Boolean
  val enforceOpenMediaAndPdf: Boolean
  val networkDebugging: Boolean
  val photoPicker: Boolean
  val podDomain: String?
  val policyVersion: String?
  val refreshTokenPeriod: Double
  val sharing: Boolean
  val ssoServerUrl: String?
  val webView: Boolean
  val isUploadDirectlyFromCameraOnly: Boolean
}
