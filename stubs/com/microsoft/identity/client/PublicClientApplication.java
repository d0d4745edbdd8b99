// Stand-in for MSAL's PublicClientApplication (not served): a client with no sign-in service
// behind it, so no account is signed in and no token can be had.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.exception.MsalException;

import java.io.File;

public class PublicClientApplication {

    private PublicClientApplication() {
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        listener.onCreated(new SingleAccount());
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, File configFile,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        listener.onCreated(new SingleAccount());
    }

    private static final class SingleAccount implements ISingleAccountPublicClientApplication {

        private static MsalException noAccount() {
            Logger.getInstance().log(Logger.LogLevel.WARNING, "No account is signed in");
            return new MsalException("no_current_account", "No account is signed in and no sign-in service is available");
        }

        @Override
        public ICurrentAccountResult getCurrentAccount() {
            return () -> null;
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback) {
            callback.onError(noAccount());
        }

        @Override
        public IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) throws MsalException {
            throw noAccount();
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, AuthenticationCallback callback) {
            callback.onError(noAccount());
        }

        @Override
        public void acquireToken(AcquireTokenParameters parameters) {
            parameters.getCallback().onError(noAccount());
        }
    }
}
