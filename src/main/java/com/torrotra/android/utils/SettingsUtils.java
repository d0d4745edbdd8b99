/*
 * Reads and writes app-wide values in one private SharedPreferences file obtained through the core
 * component factory. Clearing it wipes every key in that file, the stored mini version included.
 */
package com.torrotra.android.utils;

import android.content.SharedPreferences;

import com.torrotra.android.BaseApp;

public class SettingsUtils {
    public static void clearPreferences() {
        SharedPreferences prefs = BaseApp.getCoreComponentFactory().getSharedPreferences("symphonyAppPrefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply() updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }

    public static String getAppMiniVer() {
        SharedPreferences prefs = BaseApp.getCoreComponentFactory().getSharedPreferences("symphonyAppPrefs", 0);
        // Returns "1.0.0" when no version has been stored, including right after clearPreferences.
        return prefs.getString("app_mini_ver", "1.0.0");
    }

    public static void setAppMiniVer(String version) {
        SharedPreferences prefs = BaseApp.getCoreComponentFactory().getSharedPreferences("symphonyAppPrefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_mini_ver", version);
        editor.apply();
    }
}
