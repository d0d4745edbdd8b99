/*
 * Stores settings of one SettingsType as a string-keyed map of untyped values. The Gson names are
 * pinned with SerializedName to mType and mValues, so renaming the Java fields keeps the JSON
 * format.
 */
package com.torrotra.android.core.api.coreObjects;

import com.google.gson.annotations.SerializedName;

import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import java.util.Objects;

/**
 * Settings object with dynamic set of parameters that depend on the settings type.
 */
public class Settings {

    @SerializedName("mType")
    private SettingsType type;

    @SerializedName("mValues")
    private Map<String, Object> values;

    public Settings(SettingsType type) {
        this.type = type;
        this.values = new HashMap<>();
    }

    /**
     * Shallow copy: a new map with the same entries, so the value objects are shared with the
     * original.
     */
    public Settings copy() {
        Settings settings = new Settings(this.type);
        settings.values.putAll(this.values);
        return settings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Settings) {
            Settings m = (Settings) o;
            return type == m.type &&
                    Objects.equals(values, m.values);
        }
        return false;
    }

    /**
     * Unchecked cast: a wrong T surfaces as a ClassCastException where the caller uses the result,
     * and a missing key returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSettingValue(String key) {
        return (T) this.values.get(key);
    }

    /**
     * Returns the map's live key view, so removing a key from it removes that setting.
     */
    public Set<String> getSettings() {
        return this.values.keySet();
    }

    public SettingsType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{type, values});
    }

    public <T> void setSettingValue(String key, T value) {
        this.values.put(key, value);
    }
}
