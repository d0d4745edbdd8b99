// Stand-in for the Intune MAM SDK's MAMComplianceManager (not served): without a company portal on
// this device there is nothing to remediate compliance with, so a request changes nothing.
package com.microsoft.intune.mam.policy;

public class MAMComplianceManager {

    public void remediateCompliance(String upn, String aadId, String tenantId, String authority, boolean showUX) {
    }
}
