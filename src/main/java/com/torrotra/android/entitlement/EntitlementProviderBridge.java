/*
 * Static accessors that reach the dependency container through the global application context.
 * They return the meeting entitlement rules, the meeting setting, the pod entitlement and the user
 * entitlement from their matching providers. The class keeps no state of its own, so each call
 * walks the whole container chain again.
 */
package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule;
import com.torrotra.modules.entitlement.domain.MeetingSetting;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

import java.util.List;

@Deprecated
public final class EntitlementProviderBridge {

  @Deprecated
  @NonNull
  public static List<MeetingEntitlementRule> getMeetingEntitlementRules() {
    // The cast requires the application context to be a BaseApp; any other application type makes
    // every getter here throw ClassCastException.
    return ((BaseApp) BaseApp.getContext().getApplicationContext())
        .getDependenciesContainer()
        .getEntitlementProviderDependencies()
        .getMeetingEntitlementRuleProvider()
        .getMeetingEntitlementRules();
  }

  @Deprecated
  @Nullable
  public static MeetingSetting getMeetingSettings() {
    // Unlike the other three getters this one is marked Nullable, so callers must handle the case
    // where no meeting setting is available.
    return ((BaseApp) BaseApp.getContext().getApplicationContext())
        .getDependenciesContainer()
        .getEntitlementProviderDependencies()
        .getMeetingSettingProvider()
        .getMeetingSetting();
  }

  @Deprecated
  @NonNull
  public static PodEntitlement getPodEntitlement() {
    return ((BaseApp) BaseApp.getContext().getApplicationContext())
        .getDependenciesContainer()
        .getEntitlementProviderDependencies()
        .getPodEntitlementProvider()
        .getPodEntitlement();
  }

  @Deprecated
  @NonNull
  public static UserEntitlement getUserEntitlement() {
    return ((BaseApp) BaseApp.getContext().getApplicationContext())
        .getDependenciesContainer()
        .getEntitlementProviderDependencies()
        .getUserEntitlementProvider()
        .getUserEntitlement();
  }
}
