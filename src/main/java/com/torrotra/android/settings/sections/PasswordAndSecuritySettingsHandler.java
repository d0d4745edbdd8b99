/*
 * Wires the change-password and biometric switch preferences of a settings screen to their actions
 * and keeps their visibility current. onSetupPreferences looks both preferences up and attaches
 * handlers, skipping any that the fragment does not have. onUpdateLayout later shows or hides them
 * based on the data server and on the biometric module, which uses the entitlement provider held
 * by the base class. The biometric switch reads and writes its state through a persistence
 * callback, not through stored preference data.
 */
package com.torrotra.android.settings.sections;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.settings.CustomPersistencePreferences;
import com.torrotra.modules.settings.CustomSwitchPreference;

public class PasswordAndSecuritySettingsHandler extends PodEntitlementProviderSettingsHandler {
  /**
   * Both fields stay null until onSetupPreferences runs, and stay null if the fragment lacks the
   * matching preference, so every later use is null-checked.
   */
  public Preference changePasswordPreference;
  public CustomSwitchPreference biometricPreference;

  public PasswordAndSecuritySettingsHandler(@NonNull  PodEntitlementProvider provider) {
    super(provider);
  }

  @Override
  public void onSetupPreferences(@NonNull  final SettingsFragment settingsFragment) {
    changePasswordPreference = settingsFragment.findPreference(R.string.str_settings_pref_change_password);
    biometricPreference = (CustomSwitchPreference) settingsFragment.findPreference(R.string.str_settings_pref_biometric_authentication);

    Context context = settingsFragment.requireContext();

    if (changePasswordPreference != null) {
      // Option 3 opens the change password screen
      changePasswordPreference.setOnPreferenceClickListener(new SettingsOptionClickListener(context, 3));
    }

    if (biometricPreference != null) {
      // Marks the next change so the preference does not persist it itself. The real value lives
      // in the biometric module and is read and written through the callback below.
      biometricPreference.setPreventPersistenceForNextChange(true);
      biometricPreference.setPersistenceCallback(
          new CustomPersistencePreferences.Callback() {
            @Override
            public boolean getCurrentValue() {
              return Biometric.INSTANCE.isBiometricEnabledInAppSettings();
            }

            @Override
            public void saveNewValue(boolean newValue) {
              // Turning the switch on while the device is reported unsecure resets it to off and
              // opens the system biometric setup screen, without saving. Turning it off, or on
              // with a secure device, saves the value directly.
              if (newValue && Biometric.INSTANCE.isDeviceUnSecure(settingsFragment.requireActivity())) {
                biometricPreference.setChecked(false);
                Router.openBiometricSetupSettings(settingsFragment.requireContext());
              } else {
                Biometric.INSTANCE.saveBiometricEnabledInAppSettings(newValue);
              }
            }
          });
    }
  }

  @Override
  public void onDestroy() { }

  @Override
  public void onPause() { }

  @Override
  public void onUpdateLayout() {
    if (changePasswordPreference != null) {
      changePasswordPreference.setVisible(DataServer.instance().canChangePassword());
    }
    if (biometricPreference != null) {
      // Visibility depends on the entitlement provider passed to the constructor.
      biometricPreference.setVisible(Biometric.INSTANCE.shouldShowBiometricInAppSettings(podEntitlementProvider));
    }
  }
}
