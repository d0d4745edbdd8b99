// Stand-in for the Intune MAM SDK's MAMServiceAuthenticationCallback (not served): the app's token
// source for the MAM service.
package com.microsoft.intune.mam.policy;

public interface MAMServiceAuthenticationCallback {

    String acquireToken(String upn, String aadId, String resourceId);
}
