/*
 * Derives app feature permissions from Android managed-configuration restrictions, falling back to
 * fixed defaults when the app is not managed. The constructor decides whether the app is managed
 * and may load the restrictions bundle once; later, refreshAppPolicy reloads only the bundle. The
 * inner Basic and Advanced classes read the enclosing instance's managed flag and appRestrictions
 * bundle, so their answers change whenever that bundle is replaced. Nearly every toggle returns
 * the bundle's value only when managed is true and a bundle is present, and otherwise returns its
 * hard-coded default.
 */
package com.torrotra.android.base;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.R;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.framework.IAppPolicy;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.util.List;

public class AppPolicy implements IAppPolicy {

    @NonNull
    public final Context context;
    /**
     * Fixed at construction: true if a restrictions provider exists or if a profile or device
     * owner is among the active admins. refreshAppPolicy never recomputes it.
     */
    public final boolean managed;

    @NonNull
    public final Basic basicPolicy = new Basic();

    @NonNull
    public final Advanced advancedPolicy = new Advanced();

    /**
     * Stays null until loaded, and while it is null every restriction-backed getter returns its
     * default even when managed is true.
     */
    @Nullable
    public Bundle appRestrictions = null;

    public AppPolicy(@NonNull Context context) {
        this.context = context;
        // The provider check only affects the managed flag. It does not load the bundle, so a
        // provider-only device keeps appRestrictions null until refreshAppPolicy runs.
        boolean hasRestrictionsProvider = false;
        RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (restrictionsManager != null) {
            hasRestrictionsProvider = restrictionsManager.hasRestrictionsProvider();
        }

        Log.tag("AppPolicy").d("Has restrictions provider: %b", hasRestrictionsProvider);

        boolean isManaged = isManagedByProfile(this.context);
        Log.tag("AppPolicy").d("Is managed by profile: %b", isManaged);

        // The bundle is fetched at construction only in the profile or device owner case, with a
        // fresh RestrictionsManager lookup.
        if (isManaged) {
            RestrictionsManager rm = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
            appRestrictions = rm != null ? rm.getApplicationRestrictions() : null;
        }
        // Either condition alone is enough to treat the app as managed.
        this.managed = hasRestrictionsProvider || isManaged;
        Log.tag("AppPolicy").d("Is managed: %b", managed);
    }

    @VisibleForTesting
    public static boolean isManagedByProfile(@NonNull Context c) {
        // Returns false when the policy service is unavailable or no admins are active.
        DevicePolicyManager dpm = (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null) {
            return false;
        }

        List<ComponentName> deviceAdmins = dpm.getActiveAdmins();
        if (CollectionUtils.isNotEmpty(deviceAdmins)) {
            for (ComponentName componentName : deviceAdmins) {
                String packageName = componentName.getPackageName();
                // Device owners count as well as profile owners. The loop stops at the first admin
                // package that is either one.
                boolean isProfileOwner = dpm.isProfileOwnerApp(packageName) || dpm.isDeviceOwnerApp(packageName);
                if (isProfileOwner) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public IAppPolicy.Advanced advancedAllows() {
        return advancedPolicy;
    }

    @Override
    public IAppPolicy.Basic basicAllows() {
        return basicPolicy;
    }

    @Override
    public String nameOfRetrievePasswordButton() {
        return context.getString(R.string.str_act_login_reset_password);
    }

    @Nullable
    @Override
    public String podDomain() {
        // Bundle.getString returns null for a missing key, so a managed app without pod_domain
        // behaves like an unmanaged one.
        if (managed && appRestrictions != null) {
            return appRestrictions.getString("pod_domain");
        }
        return null;
    }

    @Override
    public String policyVersion() {
        return "1.0";
    }

    @Override
    public boolean refreshAppPolicy(@Nullable Bundle properties) {
        // Replaces the bundle wholesale and ignores the properties argument. If the service lookup
        // fails, this clears the bundle, which reverts every toggle to its default.
        RestrictionsManager rm = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        appRestrictions = rm != null ? rm.getApplicationRestrictions() : null;
        // Always reports success, whatever was loaded.
        return true;
    }

    @Nullable
    @Override
    public String ssoServerUrl() {
        if (managed && appRestrictions != null){
            return appRestrictions.getString("sso_url");
        }
        return null;
    }

    /**
     * Bundle.getBoolean yields false for a missing key, so for keys whose unmanaged default is
     * true, a managed bundle lacking the key turns the feature off.
     */
    public class Basic implements IAppPolicy.Basic {

        @Override
        public boolean disableIntroduction() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("disable_introduction");
            }
            return false;
        }

        @Override
        public boolean disableFeedback() {
            if (managed && appRestrictions != null) {
                // The key is phrased as enabling while the method asks about disabling, hence the
                // negation. If enable_feedback is absent, getBoolean gives false and feedback is
                // disabled.
                return !appRestrictions.getBoolean("enable_feedback");
            }
            return false;
        }

        @Override
        public boolean enableSendingEmojis() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_sending_emojis");
            }
            return true;
        }

        @Override
        public boolean isUploadDirectlyFromCameraOnly() {
            if (managed && appRestrictions != null) {
                // A true value restricts uploads to the camera by denying gallery access.
                return appRestrictions.getBoolean("disable_access_to_photo_gallery");
            }
            return false;
        }

        @Override
        public boolean photoPicker() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_photopicker");
            }
            return true;
        }

        @Override
        public boolean enforceOpenMediaAndPdf() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enforce_open_media_and_pdf");
            }
            return false;
        }

        @Override
        public boolean enableOpeningEmailAddress() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_opening_email_address");
            }
            return true;
        }

        @Override
        public boolean enforceBiometricAuthentication() {
            if (managed && appRestrictions != null) {
                // Biometric enforcement and disabling are read from the pin keys, independently of
                // each other, so both can be true at once.
                return appRestrictions.getBoolean("enforce_pin");
            }
            return false;
        }

        @Override
        public boolean disableBiometricAuthentication() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("disable_pin");
            }
            return false;
        }

        @Override
        public boolean disableSSO() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("disable_sso");
            }
            return false;
        }

        @Override
        public boolean allowOpenSecuredExternalApplication() {
            return false;
        }


        /**
         * Ignores managed restrictions entirely. The answer comes only from the entitlement
         * bridge's pod entitlement.
         */
        @Override
        public boolean allowScreenshot() {

            // Entitlement integration for POD-based Take screenshot feature
            return EntitlementProviderBridge.getPodEntitlement().getHasTakeScreenshotEnabled();
        }
        @Override
        public boolean addressBook() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_addressbook");
            }
            return true;
        }

        @Override
        public boolean sharing() {
            return false;
        }

        @Override
        public boolean copy() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_copy");
            }
            return true;
        }

        @Override
        public boolean webView() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_webview");
            }
            return true;
        }
    }

    public class Advanced implements IAppPolicy.Advanced {

        @Override
        public double refreshTokenPeriod() {
            if (managed && appRestrictions != null) {
                // Bundle.getDouble returns the default -1 both when the key is missing and when
                // the value is stored with another type, such as an int.
                double period = appRestrictions.getDouble("refresh_token_period", -1);
                if (period == -1) {
                    // Falls back to an int-typed value, widened to double. For example, a stored
                    // int 30 returns 30.0, while a missing key returns -1 from both lookups.
                    int valueAsInt = appRestrictions.getInt("refresh_token_period", -1);
                    return valueAsInt;
                }
                // A double explicitly set to -1 also takes the int branch, which then returns -1
                // unless an int is stored.
                return period;
            }
            // -1 is the value reported when no period is configured.
            return -1;
        }

        @Override
        public boolean networkDebugging() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_network_debugging");
            }
            return true;
        }

        @Override
        public boolean crashReporting() {
            if (managed && appRestrictions != null) {
                return appRestrictions.getBoolean("enable_crash_reporting");
            }
            return true;
        }

        @Override
        public boolean analytics() {
            if (managed && appRestrictions != null) {
                // Unlike the other Advanced toggles, analytics defaults to false when the app is
                // unmanaged.
                return appRestrictions.getBoolean("enable_analytics");
            }
            return false;
        }
    }
}
