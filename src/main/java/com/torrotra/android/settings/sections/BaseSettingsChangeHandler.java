/*
 * Binds a set of checkbox preferences to one SettingsChangeManager. Subclasses supply two parallel
 * lists: setting types and checkbox key ids, where index i of one pairs with index i of the other.
 * Each checkbox reads and writes its value through SettingPersistenceCallback, which uses the
 * manager's pending copy. Edits are committed in onPause. Success and failure callbacks from the
 * manager re-sync every checkbox to the pending values and refresh the enabled state.
 */
package com.torrotra.android.settings.sections;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.settings.SettingsChangeManager;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.modules.settings.CustomCheckBoxPreference;
import com.torrotra.modules.settings.CustomPersistencePreferences;

import java.util.ArrayList;
import java.util.List;

import transport.TaskAdapter;

public abstract class BaseSettingsChangeHandler implements ISettingsHandler, SettingsChangeManager.ISettingsChangeManagerListener {

    /**
     * Created in the constructor with this handler registered as listener; onDestroy removes the
     * registration.
     */
    public final SettingsChangeManager changeManager;
    /**
     * settingTypes must be at least as long as checkBoxes, because both are read at the same
     * index.
     */
    public List<ISettingsType> settingTypes;
    public List<CustomCheckBoxPreference> checkBoxes;

    public final void syncCheckBoxes() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            CustomCheckBoxPreference preference = checkBoxes.get(i);
            ISettingsType settingsType = settingTypes.get(i);
            // Reads the pending value, or the type's default when none is stored.
            Boolean postCommitValue = changeManager.getPostCommitValue(settingsType.getServerKey(), settingsType.getDefaultValue());
            if (preference.isChecked() != postCommitValue) {
                preference.setChecked(postCommitValue);
            }
        }

        // Resyncing values is followed by a refresh of the enabled state.
        onUpdateLayout();
    }

    public BaseSettingsChangeHandler(SettingsType settingsType) {
        this.changeManager = new SettingsChangeManager(settingsType);
        this.changeManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        this.changeManager.removeListener(this);
    }

    @Override
    public void onFailedToUpdateSettings() {
        // After a failure, a generic error toast is shown and the boxes are reset to the manager's
        // pending values.
        ToastUtils.showToast(BaseApp.getContext(), R.string.str_generic_error, Toast.LENGTH_SHORT);
        syncCheckBoxes();
    }

    @Override
    public void onPause() {
        // Leaving the screen is the commit point; checkbox taps only collect edits until then.
        this.changeManager.commitChanges();
    }

    @Override
    public void onUpdatedSettings() {
        syncCheckBoxes();
    }

    @Override
    public void onSetupPreferences(@NonNull SettingsFragment fragment) {
        this.settingTypes = getAllSettingsTypes();
        this.checkBoxes = new ArrayList<>();

        for (Integer id : getAllCheckBoxIds()) {
            // Each id is expected to name a CustomCheckBoxPreference on the current screen; the
            // cast fails otherwise.
            this.checkBoxes.add((CustomCheckBoxPreference) fragment.findPreference(id));
        }

        for (int i = 0; i < checkBoxes.size(); i++) {
            CustomCheckBoxPreference preference = checkBoxes.get(i);
            final ISettingsType settingsType = settingTypes.get(i);
            // After this, a checkbox's value is read from and written to the manager rather than
            // stored by the preference itself.
            preference.setPersistenceCallback(new SettingPersistenceCallback(settingsType));
        }

        for (int i = 0; i < checkBoxes.size(); i++) {
            CustomCheckBoxPreference preference = checkBoxes.get(i);
            final ISettingsType settingsType = settingTypes.get(i);
            preference.setOnPreferenceClickListener(new TaskAdapter(this, settingsType, preference));
        }

        // Asks the server for fresh data when online.
        this.changeManager.updateSettingsData();
    }

    @Override
    public void onUpdateLayout() {
        // Boxes are enabled only when online and the subclass allows it; offline, all are disabled
        // whatever isEnabled returns.
        final boolean enabled = changeManager.isChangeAllowed() && isEnabled();

        for (int i = 0; i < checkBoxes.size(); i++) {
            CustomCheckBoxPreference preference = checkBoxes.get(i);
            @SuppressWarnings("unused")
            ISettingsType settingsType = settingTypes.get(i);
            preference.setEnabled(enabled);
        }
    }

    public abstract boolean isEnabled();

    public abstract List<ISettingsType> getAllSettingsTypes();
    public abstract List<Integer> getAllCheckBoxIds();

    public interface CheckboxOperation {
        void operate(CustomCheckBoxPreference preference, ISettingsType settingsType);
    }

    /**
     * Persistence bridge for one setting type, keyed by its server key.
     */
    public class SettingPersistenceCallback implements CustomPersistencePreferences.Callback {
        public final ISettingsType settingType;

        public SettingPersistenceCallback(ISettingsType settingType) {
            this.settingType = settingType;
        }

        @Override
        public boolean getCurrentValue() {
            return changeManager.getPostCommitValue(this.settingType.getServerKey(), this.settingType.getDefaultValue());
        }

        @Override
        public void saveNewValue(boolean newValue) {
            changeManager.addChange(this.settingType.getServerKey(), newValue);
        }
    }
}
