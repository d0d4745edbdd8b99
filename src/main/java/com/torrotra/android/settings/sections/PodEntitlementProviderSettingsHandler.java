/*
 * Base for settings handlers that need a pod entitlement provider. It keeps the provider given at
 * construction in a final public field that subclasses read when updating their layout.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;

/** Abstract class of {@link ISettingsHandler} that has a {@link PodEntitlementProvider} */
public abstract class PodEntitlementProviderSettingsHandler implements ISettingsHandler {

  @NonNull public final PodEntitlementProvider podEntitlementProvider;

  public PodEntitlementProviderSettingsHandler(
      @NonNull PodEntitlementProvider podEntitlementProvider) {
    this.podEntitlementProvider = podEntitlementProvider;
  }
}
