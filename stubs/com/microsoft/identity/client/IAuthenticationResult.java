// Stand-in for MSAL's IAuthenticationResult (not served).
package com.microsoft.identity.client;

import java.util.UUID;

public interface IAuthenticationResult {

    String getAccessToken();

    IAccount getAccount();

    UUID getCorrelationId();
}
