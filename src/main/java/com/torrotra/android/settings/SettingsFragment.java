/*
 * Shows one preference screen from preferences_main, rooted at the key the fragment was created
 * with. That key selects the ISettingsHandler that wires up and drives the preferences. The
 * fragment forwards lifecycle calls to the handler: setup after inflation, a layout refresh on
 * resume and on connectivity events, pause and destroy. It listens on EventBus only between
 * onStart and onStop.
 */
package com.torrotra.android.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.settings.sections.AboutSettingsHandler;
import com.torrotra.android.settings.sections.EmailNotificationsSettingsHandler;
import com.torrotra.android.settings.sections.ISettingsHandler;
import com.torrotra.android.settings.sections.MainSettingsHandler;
import com.torrotra.android.settings.sections.NotificationSettingsHandler;
import com.torrotra.android.settings.sections.PasswordAndSecuritySettingsHandler;
import com.torrotra.android.settings.sections.QuietModeSettingsHandler;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends PreferenceFragmentCompat {
    public String preferenceRoot;
    public ISettingsHandler handler;

    /**
     * Resolves the string resource to its text and looks up the preference with that key; returns
     * null when it is absent.
     */
    @Nullable
    public Preference findPreference(@StringRes int key) {
        return findPreference(getString(key));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nested screens take their toolbar title from the preference whose key is the root.
        if (preferenceRoot != null) {
            CharSequence title = findPreference(preferenceRoot).getTitle();

            ((BaseActivity) requireActivity()).setToolbarTitle(title);
            // The cast is valid because onCreatePreferences assigns a NotificationSettingsHandler
            // for this same key. The quiet-mode summary becomes the toolbar subtitle.
            if (preferenceRoot.equals(getString(R.string.str_settings_pref_granular_notification_section))) {
                QuietModeSettingsHandler quietModeSettingsHandler = ((NotificationSettingsHandler) this.handler).getQuietModeHandler();
                String quietModeSummary = quietModeSettingsHandler.getTopLabelSummary();
                updateSummary(quietModeSummary);
            }
        }
    }

    /**
     * Delivered on the main thread, since the handler changes preference views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(ConnectivityEvent event) {
        handler.onUpdateLayout();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // A null root means the main settings screen.
        preferenceRoot = rootKey;
        setPreferencesFromResource(R.xml.preferences_main, rootKey);
        PodEntitlementProvider podEntitlementProvider = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getEntitlementProviderDependencies().getPodEntitlementProvider();

        if (preferenceRoot == null) {
            handler = new MainSettingsHandler(podEntitlementProvider);
        } else if (preferenceRoot.equals(getString(R.string.str_settings_pref_granular_notification_section))) {
            handler = new NotificationSettingsHandler();
        } else if (preferenceRoot.equals(getString(R.string.str_settings_pref_password_and_security))) {
            handler = new PasswordAndSecuritySettingsHandler(podEntitlementProvider);
        } else if (preferenceRoot.equals(getString(R.string.str_settings_pref_about_section))) {
            handler = new AboutSettingsHandler();
        } else if (preferenceRoot.equals(getString(R.string.str_settings_pref_email_notifications_section))) {
            handler = new EmailNotificationsSettingsHandler();
        }

        // The handler is set up only after inflation, so it can find the preferences of this
        // screen.
        handler.onSetupPreferences(this);
    }

    @Override
    public void onDestroy() {
        handler.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // For handlers built on BaseSettingsChangeHandler, pause is where pending edits are
        // committed.
        handler.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabled and visible state is refreshed every time the fragment returns to the
        // foreground.
        handler.onUpdateLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced; EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Adds the custom divider to the list that PreferenceFragmentCompat builds.
        recyclerView.addItemDecoration(new SettingsDividerItemDecoration(requireContext()));
    }

    /**
     * Shows the text as the host activity's toolbar subtitle.
     */
    public void updateSummary(String summary) {
        ((BaseActivity) requireActivity()).setToolbarSubTitle(summary);
    }
}
