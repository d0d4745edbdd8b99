// Stand-in for MSAL's IAccount (not served).
package com.microsoft.identity.client;

public interface IAccount {

    String getId();

    String getUsername();

    String getTenantId();

    String getAuthority();
}
