// Stand-in for MSAL's PublicClientApplication (not served): no sign-in service behind it. No account
// is signed in until the interactive sign-in, which signs in one local account at once; its tokens
// are random and checked by nobody.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.exception.MsalException;

import java.io.File;
import java.util.UUID;

public class PublicClientApplication {

    private PublicClientApplication() {
    }

    /**
     * Both overloads ignore the context and the configuration, and call onCreated at once on the
     * calling thread, never onError; MSAL reads the configuration and reports one it cannot load
     * or accept through onError.
     */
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

        private static IAccount signedIn;

        private static MsalException noAccount() {
            Logger.getInstance().log(Logger.LogLevel.WARNING, "No account is signed in");
            return new MsalException("no_current_account", "No account is signed in and no sign-in service is available");
        }

        private static IAuthenticationResult result() {
            final String token = UUID.randomUUID().toString();
            final IAccount account = signedIn;
            return new IAuthenticationResult() {
                @Override
                public String getAccessToken() {
                    return token;
                }

                @Override
                public IAccount getAccount() {
                    return account;
                }

                @Override
                public UUID getCorrelationId() {
                    return UUID.randomUUID();
                }
            };
        }

        @Override
        public ICurrentAccountResult getCurrentAccount() {
            return () -> signedIn;
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback) {
            // No sign-in page is shown: the activity, scopes and prompt are ignored, and the hint
            // (or a fixed name when it is null) becomes the account at once, where MSAL signs the
            // user in interactively from the activity.
            final String username = loginHint != null ? loginHint : "user@localhost";
            signedIn = new IAccount() {
                @Override
                public String getId() {
                    return username;
                }

                @Override
                public String getUsername() {
                    return username;
                }

                @Override
                public String getTenantId() {
                    return "local";
                }

                @Override
                public String getAuthority() {
                    return "https://localhost/local";
                }
            };
            callback.onSuccess(result());
        }

        @Override
        public IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) throws MsalException {
            if (signedIn == null) {
                throw noAccount();
            }
            return result();
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, AuthenticationCallback callback) {
            if (signedIn == null) {
                callback.onError(noAccount());
            } else {
                callback.onSuccess(result());
            }
        }

        @Override
        public void acquireToken(AcquireTokenParameters parameters) {
            if (signedIn == null) {
                parameters.getCallback().onError(noAccount());
            } else {
                parameters.getCallback().onSuccess(result());
            }
        }
    }
}
