package com.torrotra.android.core.api.coreObjects;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.preferences.PreferenceEditor;
import com.torrotra.android.utils.preferences.PreferenceNonNull;
import com.torrotra.android.utils.preferences.PreferenceNonNullBoolean;
import com.torrotra.android.utils.preferences.PreferenceNonNullInteger;
import com.torrotra.android.utils.preferences.PreferenceNonNullLong;
import com.torrotra.android.utils.preferences.PreferenceNullable;
import com.torrotra.android.utils.preferences.PreferenceNullableString;
import com.torrotra.android.utils.preferences.Preferences;

/**
 * Application's user settings preferences.
 */
public class UserSettings extends Preferences<UserSettings.Editor> {
    /**
     * Whether quiet mode is on; reads false until a value is stored.
     */
    @NonNull
    public final PreferenceNonNull<Boolean> quietModeEnabled;

    /** Quiet mode start time. */
    @NonNull
    public final PreferenceNonNull<Long> quietModeStart;

    /** Quiet mode end time. */
    @NonNull
    public final PreferenceNonNull<Long> quietModeEnd;

    /**
     * Quiet mode exceptions stored as a single string; null until set, and
     * setQuietModeExceptions(null) removes the key.
     */
    @NonNull
    public final PreferenceNullable<String> quietModeExceptions;

    /** Database password. */
    @NonNull
    public final PreferenceNullable<String> dbPassword;

    /** Last read timestamp for signals */
    @NonNull
    public final PreferenceNonNull<Long> signalTimestamp;

    /** Last read timestamp for people you follow */
    @NonNull
    public final PreferenceNonNull<Long> followingTimestamp;

    /** Last keyboard size */
    @NonNull
    public final PreferenceNonNull<Integer> deviceSoftKeyboardSize;

    /** Last fetched timestamp of new message streams */
    @NonNull
    public final PreferenceNonNull<Long> newStreamFetchTimestamp;

    /**
     * Account settings stored as Gson JSON under "settings_" plus the ACCOUNT server key, which
     * gives the key "settings_ACCOUNT".
     */
    @NonNull
    public final PreferenceNullable<String> accountSettings;

    /**
     * Mobile settings stored as Gson JSON under the key "settings_mobile".
     */
    @NonNull
    public final PreferenceNullable<String> mobileSettings;

    /**
     * Returns an instance of UserSettings preferences.
     *
     * @return the instance of the UserSettings preferences.
     */
    @NonNull
    public static UserSettings get() {
        // Each call builds a new instance over the private preferences file obtained from the core
        // component factory.
        return new UserSettings(BaseApp.getCoreComponentFactory().getSharedPreferences("com.torrotra.android.preference_file", Context.MODE_PRIVATE));
    }

    /**
     * Constructor.
     *
     * @param preferences the SharedPreferences where core preferences are going to be stored.
     */
    @VisibleForTesting
    public UserSettings(@NonNull SharedPreferences preferences) {
        super(preferences);
        this.quietModeEnabled = new PreferenceNonNullBoolean(preferences, "quiet_mode_enabled", false);
        // Start and end default to -1, which getQuietModeSchedule reads as no schedule stored.
        this.quietModeStart = new PreferenceNonNullLong(preferences, "quiet_mode_start", -1L);
        this.quietModeEnd = new PreferenceNonNullLong(preferences, "quiet_mode_end", -1L);
        this.quietModeExceptions = new PreferenceNullableString(preferences, "quiet_mode_exceptions", null);
        // Preference key strings must stay as they are, because renaming one would stop values
        // already stored under the old key from being read.
        this.dbPassword = new PreferenceNullableString(preferences, "db-password", null);
        this.signalTimestamp = new PreferenceNonNullLong(preferences, "signalTimestamp", 0L);
        this.followingTimestamp = new PreferenceNonNullLong(preferences, "followingTimestamp", 0L);
        // The default keyboard size is DetailsCallbackDispatcher.RESPONSE_PASS_THROUGH, returned
        // until a size is stored.
        this.deviceSoftKeyboardSize = new PreferenceNonNullInteger(preferences, "deviceSoftKeyboardSize", DetailsCallbackDispatcher.RESPONSE_PASS_THROUGH);
        this.newStreamFetchTimestamp = new PreferenceNonNullLong(preferences, "PREF_NEW_STREAM_FETCH_TIMESTAMP", 0L);
        // Both settings keys are built from the SettingsType server keys, so changing a server key
        // also changes where these values are stored.
        this.accountSettings = new PreferenceNullableString(preferences, "settings_" + SettingsType.ACCOUNT.getServerKey(), null);
        this.mobileSettings = new PreferenceNullableString(preferences, "settings_" + SettingsType.MOBILE.getServerKey(), null);
    }

    /**
     * Gets the user's database encryption key.
     * Returns null if no value has been set.
     *
     * @return The user's database encryption key.
     */
    @Nullable
    public String getDBKey() {
        return this.dbPassword.get();
    }

    /**
     * Gets the current size of the keyboard.
     * 
     * @return The keyboard height.
     */
    public int getDeviceSoftKeyboardSize() {
        return this.deviceSoftKeyboardSize.get();
    }
    
    /**
     * Get the last read timestamp for the people you follow, in milliseconds.
     *
     * @return the last read timestamp for the people you follow, in milliseconds.
     */
    public long getFollowingLastReadTimestamp() {
        return this.followingTimestamp.get();
    }

    /**
     * Returns the stored quiet mode exceptions.
     *
     * @return The exceptions, or null if not set.
     */
    public @Nullable String getQuietModeExceptions() {
        return this.quietModeExceptions.get();
    }

    /**
     * Returns the {@link QuietModeSchedule} for the current user.
     *
     * Null will be returned if not set.
     *
     * @return {@link QuietModeSchedule}
     */
    @Nullable
    public QuietModeSchedule getQuietModeSchedule() {
        long start = this.quietModeStart.get();
        long end = this.quietModeEnd.get();
        // Both values must be non-negative, and 0 counts as a valid time. A half-stored schedule,
        // such as start 0 with end -1, is treated as no schedule.
        if (start >= 0 && end >= 0) {
            return new QuietModeSchedule(start, end);
        }
        return null;
    }

    /**
     * Reads the stored settings of the given type and never returns null. If nothing is stored, or
     * the JSON can't be parsed, a new Settings(type) is returned. Types other than ACCOUNT and
     * MOBILE throw IllegalArgumentException.
     */
    @NonNull
    public Settings getSettings(@NonNull SettingsType type) {
        final PreferenceNullable<String> settingsPref;
        if (SettingsType.ACCOUNT == type) {
            settingsPref = this.accountSettings;
        } else if (SettingsType.MOBILE == type) {
            settingsPref = this.mobileSettings;
        } else {
            throw new IllegalArgumentException("No preference implemented for settings type: " + type.name());
        }

        final String serializedSettings = settingsPref.get();

        if (serializedSettings != null) {
            try {
                // Only JsonSyntaxException is caught here; any other exception from parsing
                // reaches the caller.
                return new Gson().fromJson(serializedSettings, Settings.class);
            } catch (JsonSyntaxException ex) {
                // Stored settings can't be parsed, so they are removed.
                edit().removeSettings(type).apply();
            }
        }

        // Reached when nothing is stored and after a corrupt value was removed. This default is
        // returned but not saved.
        return new Settings(type);
    }

    /**
     * Get the last read timestamp for signals, in milliseconds.
     *
     * @return last read timestamp for signals, in milliseconds.
     */
    public long getSignalLastReadTimestamp() {
        return this.signalTimestamp.get();
    }

    /**
     * Returns whether granular notifications are enabled.
     *
     * @return true if granular are enabled.
     */
    public boolean isGranularEnabled() {
        // Granular notifications are on whenever quiet mode is off. With quiet mode on, they are
        // on only if a complete schedule is stored.
        if (!this.isQuietModeEnabled()) {
            return true;
        } else {
            return this.getQuietModeSchedule() != null;
        }
    }

    /**
     * Returns whether quiet mode is on.
     *
     * @return true if quiet mode is enabled.
     */
    public boolean isQuietModeEnabled() {
        return this.quietModeEnabled.get();
    }

    /**
     * Builds an editor over the given preferences, using this instance's preference fields to
     * create its per-preference editors.
     */
    @Override
    @NonNull
    public Editor edit(@NonNull SharedPreferences preferences) {
        return new UserSettings.Editor(preferences, this);
    }

    /**
     * Editor for the UserSettings preferences.
     */
    public final static class Editor extends Preferences.Editor<Editor> {
        /**
         * One editor per preference. apply() passes them all the same SharedPreferences.Editor, so
         * every pending change goes into one edit.
         */
        @NonNull
        public final PreferenceEditor<Boolean> quietModeEnabledEditor;
        @NonNull
        public final PreferenceEditor<Long> quietModeStartEditor;
        @NonNull
        public final PreferenceEditor<Long> quietModeEndEditor;
        @NonNull
        public final PreferenceEditor<String> quietModeExceptionsEditor;
        @NonNull
        public final PreferenceEditor<String> dbPasswordEditor;
        @NonNull
        public final PreferenceEditor<Long> signalTimestampEditor;
        @NonNull
        public final PreferenceEditor<Long> followingTimestampEditor;
        @NonNull
        public final PreferenceEditor<Integer> deviceSoftKeyboardSizeEditor;
        @NonNull
        public final PreferenceEditor<Long> newStreamFetchTimestampEditor;
        @NonNull
        public final PreferenceEditor<String> accountSettingsEditor;
        @NonNull
        public final PreferenceEditor<String> mobileSettingsEditor;

        public Editor(SharedPreferences preferences, UserSettings settings) {
            super(preferences);
            this.quietModeEnabledEditor = settings.quietModeEnabled.edit();
            this.quietModeStartEditor = settings.quietModeStart.edit();
            this.quietModeEndEditor = settings.quietModeEnd.edit();
            this.quietModeExceptionsEditor = settings.quietModeExceptions.edit();
            this.dbPasswordEditor = settings.dbPassword.edit();
            this.signalTimestampEditor = settings.signalTimestamp.edit();
            this.followingTimestampEditor = settings.followingTimestamp.edit();
            this.deviceSoftKeyboardSizeEditor = settings.deviceSoftKeyboardSize.edit();
            this.newStreamFetchTimestampEditor = settings.newStreamFetchTimestamp.edit();
            this.accountSettingsEditor = settings.accountSettings.edit();
            this.mobileSettingsEditor = settings.mobileSettings.edit();
        }

        @NonNull
        @Override
        public final Editor returnThis() {
            return this;
        }

        /**
         * Every preference editor writes into the same SharedPreferences.Editor given here. Adding
         * a preference requires adding a field, a constructor line and a line here.
         */
        @Override
        public void apply(@NonNull SharedPreferences.Editor editor) {
            this.quietModeEnabledEditor.apply(editor);
            this.quietModeStartEditor.apply(editor);
            this.quietModeEndEditor.apply(editor);
            this.quietModeExceptionsEditor.apply(editor);
            this.dbPasswordEditor.apply(editor);
            this.signalTimestampEditor.apply(editor);
            this.followingTimestampEditor.apply(editor);
            this.deviceSoftKeyboardSizeEditor.apply(editor);
            this.newStreamFetchTimestampEditor.apply(editor);
            this.accountSettingsEditor.apply(editor);
            this.mobileSettingsEditor.apply(editor);
        }

        /**
         * Stores the last fetched timestamp of new message streams; the value is not checked.
         */
        @NonNull
        public final Editor setNewStreamFetchTimestamp(final long timestamp) {
            this.newStreamFetchTimestampEditor.put(timestamp);
            return this;
        }

        /**
         * Enables/disables quiet mode.
         *
         * @param enabled If true, enables the quiet mode, disables otherwise.
         */
        @NonNull
        public final Editor setQuietModeEnabled(final boolean enabled) {
            this.quietModeEnabledEditor.put(enabled);
            return this;
        }

        /**
         * Notification exceptions to be saved for quiet mode. If null, they are removed.
         *
         * @param exceptions List of exceptions
         */
        @NonNull
        public final Editor setQuietModeExceptions(final @Nullable String exceptions) {
            if (exceptions != null) {
                this.quietModeExceptionsEditor.put(exceptions);
            } else {
                this.quietModeExceptionsEditor.remove();
            }
            return this;
        }

        /**
         * Sets the {@link QuietModeSchedule} for the current user. If null, the schedule is removed.
         *
         * @param timeFrame Time frame of the quiet mode.
         *
         * @see {@link UserSettings#getQuietModeSchedule()}
         */
        @NonNull
        public final Editor setQuietModeSchedule(@Nullable QuietModeSchedule timeFrame) {
            // Start and end are always written or removed together. After removal both read -1, so
            // getQuietModeSchedule returns null.
            if (timeFrame != null) {
                this.quietModeStartEditor.put(timeFrame.getStart());
                this.quietModeEndEditor.put(timeFrame.getEnd());
            } else {
                this.quietModeStartEditor.remove();
                this.quietModeEndEditor.remove();
            }
            return this;
        }

        /**
         * Stores a {@link Settings} instance in {@link SharedPreferences}.
         *
         * @param settings Settings instance to be stored.
         *
         * @return This editor.
         *
         * @see {@link UserSettings#getSettings(SettingsType)}
         */
        @NonNull
        public final Editor setSettings(@NonNull Settings settings) {
            // The storage key is chosen from the settings' own type. Types other than ACCOUNT and
            // MOBILE throw IllegalArgumentException.
            final PreferenceEditor<String> settingsEditor = this.getSettingsEditor(settings.getType());
            settingsEditor.put(new Gson().toJson(settings));
            return this;
        }

        /**
         * Saves the database encryption key for this user.
         *
         * @param dbPassword The database encryption key for this user.
         */
        @NonNull
        public final Editor setdbPwKey(@Nullable final String dbPassword) {
            // A null key is passed to put() as it is. setQuietModeExceptions calls remove() on
            // null instead.
            this.dbPasswordEditor.put(dbPassword);

            return this;
        }


        /**
         * Saves the keyboard height on this device.
         *
         * @param deviceSoftKeyboardSize Size of the current keyboard.
         */
        @NonNull
        public final Editor updateDeviceSoftKeyboardSize(int deviceSoftKeyboardSize) {
            this.deviceSoftKeyboardSizeEditor.put(deviceSoftKeyboardSize);

            return this;
        }

        /**
         * Sets the last read timestamp for the people you follow to the current time, in milliseconds.
         */
        @NonNull
        public final Editor updateFollowingLastReadTimestamp() {
            // The time is taken when this method is called, not when the edit is applied.
            this.followingTimestampEditor.put(ClockUtils.currentTimeMillis());
            return this;
        }


        /**
         * Sets the last read timestamp for signals to the current time, in milliseconds.
         */
        @NonNull
        public final Editor updateSignalLastReadTimestamp() {
            this.signalTimestampEditor.put(ClockUtils.currentTimeMillis());
            return this;
        }

        /**
         * After removal, getSettings falls back to a new Settings(type).
         */
        @NonNull
        public final Editor removeSettings(@NonNull SettingsType type) {
            this.getSettingsEditor(type).remove();
            return this;
        }

        /**
         * Must cover the same types as the check in getSettings. A new SettingsType needs a
         * preference, an editor and a branch in both places.
         */
        public final PreferenceEditor<String> getSettingsEditor(@NonNull SettingsType type) {
            final PreferenceEditor<String> editor;
            if (SettingsType.ACCOUNT == type) {
                editor = this.accountSettingsEditor;
            } else if (SettingsType.MOBILE == type) {
                editor = this.mobileSettingsEditor;
            } else {
                throw new IllegalArgumentException();
            }
            return editor;
        }
    }
}
