package com.torrotra.android.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * App-specific policies
 */
public interface IAppPolicy {

    /**
     * Sentinel value reported when a policy request fails.
     */
    int POLICY_REQUEST_ERROR = -1;

    /**
     * Feature switches read as booleans. Methods named disable or enforce are inverted: true turns
     * the feature off or forces it.
     */
    interface Basic {

        boolean addressBook();

        boolean photoPicker();

        boolean webView();

        boolean sharing();

        boolean copy();

        boolean allowScreenshot();

        boolean allowOpenSecuredExternalApplication();

        boolean disableIntroduction();

        boolean disableSSO();

        boolean disableFeedback();

        boolean enforceOpenMediaAndPdf();

        boolean disableBiometricAuthentication();

        boolean enforceBiometricAuthentication();

        boolean enableOpeningEmailAddress();

        /**
         * @return whether uploads are taken directly from the camera only
         */
        boolean isUploadDirectlyFromCameraOnly();

        /**
         * @return whether sending emojis is enabled or not
         */
        boolean enableSendingEmojis();
    }

    /**
     * Telemetry and session settings, kept apart from the basic feature switches.
     */
    interface Advanced {
        boolean analytics();

        boolean crashReporting();

        /**
         * A double, so fractional periods are possible; the interface fixes no unit.
         */
        double refreshTokenPeriod();

        /**
         * No longer used
         */
        @Deprecated
        boolean networkDebugging();
    }

    /**
     * @return basic policies
     */
    Basic basicAllows();

    /**
     * @return advanced policies
     */
    Advanced advancedAllows();

    /**
     * @return policy version number
     */
    String policyVersion();

    /**
     * Refresh policy
     *
     * @param policy policy associated with this app
     */
    boolean refreshAppPolicy(final @Nullable Bundle policy);

    /**
     * @return SSO server URL if available, null otherwise
     */
    @Nullable
    String ssoServerUrl();

    /**
     * @return pod domain if available, null otherwise
     */
    @Nullable
    String podDomain();

    /**
     * @return name of retrieve password button
     */
    String nameOfRetrievePasswordButton();
}
