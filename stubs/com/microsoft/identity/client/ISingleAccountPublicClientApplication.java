// Stand-in for MSAL's ISingleAccountPublicClientApplication (not served).
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {

    ICurrentAccountResult getCurrentAccount() throws InterruptedException, MsalException;

    void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback);

    IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) throws InterruptedException, MsalException;

    void acquireTokenSilentAsync(String[] scopes, String authority, AuthenticationCallback callback);
}
