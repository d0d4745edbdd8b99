// Stand-in for the Intune MAM SDK's MAMUserInfo (not served): no MAM account is enrolled on this
// device, so there is no primary user.
package com.microsoft.intune.mam.policy;

public class MAMUserInfo {

    public String getPrimaryUser() {
        return null;
    }
}
