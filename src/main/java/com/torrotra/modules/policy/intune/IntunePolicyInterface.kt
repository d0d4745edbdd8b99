/*
 * AAD sign-in settings, scope list and URL remapping supplied by the Intune policy.
 */
package com.torrotra.modules.policy.intune

interface IntunePolicyInterface {
  val aadAuthority: String
  val aadClientId: String
  val aadRedirectUri: String
  val aadResource: String
  val remappedUrls: Map<String, String>
  val scopes: List<String>
}
