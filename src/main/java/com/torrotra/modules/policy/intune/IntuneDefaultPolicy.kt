/*
 * Policy that IntunePolicyImpl uses before any update: it forwards to DefaultPolicy, except that
 * feedback is disabled, policyVersion is null, the AAD fields and URL map are empty, and scopes is
 * a one-element list.
 */
package com.torrotra.modules.policy.intune

import com.torrotra.modules.policy.DefaultPolicy
import com.torrotra.modules.policy.PolicyInterface

internal object IntuneDefaultPolicy : MasterPolicyInterface, PolicyInterface by DefaultPolicy {
  override val disableFeedback: Boolean = true
  override val aadClientId: String = ""
  override val aadRedirectUri: String = ""
  override val aadAuthority: String = ""
  override val aadResource: String = ""
  override val scopes: List<String> = listOf("")
  override val remappedUrls: Map<String, String> = emptyMap()
  override val policyVersion: String?
    get() {
      return null
    }
}
