/*
 * Decides whether copying from a conversation is allowed. It checks, in order, the stream's own
 * copy-disabled flag, then the pod entitlement, then the app's basic policy.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

public final class PolicyUtils {
    public static boolean isCopyAllowed(@NonNull StreamData streamData) {
        if (streamData.getStream().isCopyDisabled()) {
            return false;
        }
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        // When mobile entitlements are enabled, the entitlement's copy-and-paste flag decides
        // alone and the app policy is not consulted.
        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            return podEntitlement.getHasCopyAndPasteEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }
}
