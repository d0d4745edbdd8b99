// Stand-in for the Intune MAM SDK's AppPolicy (not served): the members the app reads.
package com.microsoft.intune.mam.policy;

public interface AppPolicy {

    boolean isManagedBrowserRequired();

    boolean isScreenCaptureAllowed();

    boolean isPinRequired();
}
