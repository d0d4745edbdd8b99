/*
 * Sets up the top-level settings screen. It attaches click listeners to the logs, licenses,
 * sign-out and feedback entries. It also sets visibility for feedback, granular notifications and
 * email notifications from app policy, pod type and pod entitlement. onUpdateLayout recomputes on
 * each call whether the password and security entry is visible. The handler holds no change
 * manager, so pause and destroy have nothing to do.
 */
package com.torrotra.android.settings.sections;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;

import app.tasks.ActionDispatcher;

public class MainSettingsHandler extends PodEntitlementProviderSettingsHandler {

    /**
     * Kept so onUpdateLayout can re-evaluate its visibility; null when the screen lacks it.
     */
    @Nullable
    public Preference passwordAndSecurityPreference;

    public MainSettingsHandler(@NonNull PodEntitlementProvider podEntitlementProvider) {
        super(podEntitlementProvider);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSetupPreferences(@NonNull SettingsFragment fragment) {
        Context context = fragment.requireContext();

        passwordAndSecurityPreference = fragment.findPreference(R.string.str_settings_pref_password_and_security);

        Preference logsPreference = fragment.findPreference(R.string.str_settings_pref_logs);
        if (logsPreference != null) {
            logsPreference.setOnPreferenceClickListener(new SettingsOptionClickListener(context, 1));
        }

        Preference licensesPreference = fragment.findPreference(R.string.str_settings_pref_open_source_licenses);
        if (licensesPreference != null) {
            licensesPreference.setOnPreferenceClickListener(new SettingsOptionClickListener(context, 2));
        }
        Preference logOutPreference = fragment.findPreference(R.string.str_settings_pref_sign_out);
        if (logOutPreference != null) {
            logOutPreference.setOnPreferenceClickListener(new VipListClickListener(fragment, 1));
        }

        // Read once at setup and used for several entries below.
        boolean isCepPod = DataServer.instance().isCepPod();

        Preference sendFeedbackPreference = fragment.findPreference(R.string.str_settings_pref_send_feedback);
        if (sendFeedbackPreference != null) {
            // Policy sets visibility first, then a true isCepPod hides the entry regardless. For
            // example, when policy allows feedback on such a pod, the entry is still hidden.
            sendFeedbackPreference.setVisible(!BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().disableFeedback());
            sendFeedbackPreference.setOnPreferenceClickListener(new ActionDispatcher(this, context));
            if (isCepPod) {
                sendFeedbackPreference.setVisible(false);
            }
        }

        Preference granularNotificationSectionExtraKey = fragment.findPreference(R.string.str_settings_pref_granular_notification_section);
        if (granularNotificationSectionExtraKey != null) {
            // Hidden whenever isCepPod is true.
            granularNotificationSectionExtraKey.setVisible(!isCepPod);
        }

        Preference emailNotificationsSectionExtraKey = fragment.findPreference(R.string.str_settings_pref_email_notifications_section);
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        if (emailNotificationsSectionExtraKey != null) {
            // Visible only when the pod entitlement has email notifications enabled.
            emailNotificationsSectionExtraKey.setVisible(podEntitlement.getHasEmailNotificationEnabled());
        }
    }

    @Override
    public void onUpdateLayout() {
        if (this.passwordAndSecurityPreference != null) {
            boolean canChangePasswordAllowed = DataServer.instance().canChangePassword();
            boolean isEntitledByBiometricAuth = Biometric.INSTANCE.shouldShowBiometricInAppSettings(super.podEntitlementProvider);
            // Visible when either condition holds. For example, if password change is not allowed
            // but biometric settings should show, the entry stays visible.
            this.passwordAndSecurityPreference.setVisible(isEntitledByBiometricAuth || canChangePasswordAllowed);
        }
    }
}
