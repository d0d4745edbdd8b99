/*
 * Holds string constants used as preference key names and key prefixes.
 */
package com.torrotra.android.utils.preferences;

public class PreferenceKeys {

    public static final String PREF_LAST_CHECKED_LEGAL_NOTICE = "PREF_LAST_CHECKED_LEGAL_NOTICE";
    public static final String XPOD_WARNING_SHOWN_KEY_PREFIX = "XPOD_WARNING_SHOWN_";
}
