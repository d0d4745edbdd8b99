/*
 * Declares the entitlement providers a consumer can ask for: meeting entitlement rules, meeting
 * settings, pods and users. Callers depend on this contract rather than on concrete classes.
 */
package com.torrotra.modules.entitlement.provider.di

import com.torrotra.modules.entitlement.provider.MeetingEntitlementRuleProvider
import com.torrotra.modules.entitlement.provider.MeetingSettingProvider
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.entitlement.provider.UserEntitlementProvider

interface EntitlementProviderDependencies {

  val meetingEntitlementRuleProvider: MeetingEntitlementRuleProvider
  val meetingSettingProvider: MeetingSettingProvider
  val podEntitlementProvider: PodEntitlementProvider
  val userEntitlementProvider: UserEntitlementProvider
}
