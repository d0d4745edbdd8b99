// Stand-in for the Intune MAM SDK's MAMPolicyManager (not served): with no MAM account enrolled
// the policy is the unmanaged one, which restricts nothing.
package com.microsoft.intune.mam.client.identity;

import com.microsoft.intune.mam.policy.AppPolicy;

public final class MAMPolicyManager {

    private static final AppPolicy UNMANAGED = new AppPolicy() {
        @Override
        public boolean isManagedBrowserRequired() {
            return false;
        }

        @Override
        public boolean isScreenCaptureAllowed() {
            return true;
        }

        @Override
        public boolean isPinRequired() {
            return false;
        }
    };

    private MAMPolicyManager() {
    }

    public static AppPolicy getPolicy() {
        return UNMANAGED;
    }
}
