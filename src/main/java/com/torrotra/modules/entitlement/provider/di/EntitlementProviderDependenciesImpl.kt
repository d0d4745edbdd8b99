/*
 * Builds each entitlement provider on demand by wrapping the matching manager taken from the
 * supplied EntitlementManagerDependencies. All four properties follow one pattern: a lazy block
 * constructs the Impl class with a single manager. No provider is created and no manager is looked
 * up until a property is first read. Later reads return that same instance.
 */
package com.torrotra.modules.entitlement.provider.di

import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.entitlement.provider.MeetingEntitlementRuleProvider
import com.torrotra.modules.entitlement.provider.MeetingEntitlementRuleProviderImpl
import com.torrotra.modules.entitlement.provider.MeetingSettingProvider
import com.torrotra.modules.entitlement.provider.MeetingSettingProviderImpl
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.entitlement.provider.PodEntitlementProviderImpl
import com.torrotra.modules.entitlement.provider.UserEntitlementProvider
import com.torrotra.modules.entitlement.provider.UserEntitlementProviderImpl

class EntitlementProviderDependenciesImpl(
  private val entitlementManagerDependencies: EntitlementManagerDependencies
) : EntitlementProviderDependencies {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still build one instance. The
   * manager is read from entitlementManagerDependencies at that moment, not when this object is
   * constructed.
   */
  override val meetingEntitlementRuleProvider: MeetingEntitlementRuleProvider
      by lazy {
        MeetingEntitlementRuleProviderImpl(
            meetingEntitlementRuleManager = entitlementManagerDependencies.meetingEntitlementRuleManager
        )
      }
  override val meetingSettingProvider: MeetingSettingProvider
      by lazy {
        MeetingSettingProviderImpl(
            meetingSettingManager = entitlementManagerDependencies.meetingSettingManager
        )
      }
  override val podEntitlementProvider: PodEntitlementProvider
      by lazy {
        PodEntitlementProviderImpl(
            podEntitlementManager = entitlementManagerDependencies.podEntitlementManager
        )
      }
  override val userEntitlementProvider: UserEntitlementProvider
      by lazy {
        UserEntitlementProviderImpl(
            userEntitlementManager = entitlementManagerDependencies.userEntitlementManager
        )
      }
}
