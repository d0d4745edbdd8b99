// Stand-in for MSAL's AcquireTokenParameters (not served): the stand-in has no sign-in service to
// send the activity and scopes to, so only the callback is kept.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {

    private final AuthenticationCallback callback;

    AcquireTokenParameters(AuthenticationCallback callback) {
        this.callback = callback;
    }

    public AuthenticationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(callback);
        }
    }
}
