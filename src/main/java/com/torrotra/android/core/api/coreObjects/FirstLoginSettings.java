/*
 * Keeps one boolean flag, stored under "isfirstlogin" in a private SharedPreferences file of the
 * same name, that reads true until something writes otherwise. Reads go through getIsFirstLogin;
 * writes go through an Editor made by edit, where setIsFirstLogin stages the value and apply
 * copies it into a SharedPreferences.Editor, so nothing is stored before apply runs.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.preferences.PreferenceEditor;
import com.torrotra.android.utils.preferences.PreferenceNonNull;
import com.torrotra.android.utils.preferences.PreferenceNonNullBoolean;
import com.torrotra.android.utils.preferences.Preferences;

public final class FirstLoginSettings extends Preferences<FirstLoginSettings.Editor> {

  @NonNull
  public final PreferenceNonNull<Boolean> firstLoginPreference;

  public FirstLoginSettings(@NonNull SharedPreferences preferences) {
    super(preferences);
    firstLoginPreference = new PreferenceNonNullBoolean(
        preferences,
        "isfirstlogin",
        true);
  }

  @NonNull
  public static FirstLoginSettings get() {
    // Each call builds a new wrapper over the preferences file instead of reusing one.
    return new FirstLoginSettings(BaseApp.getCoreComponentFactory().getSharedPreferences("isfirstlogin", Context.MODE_PRIVATE));
  }

  public final boolean getIsFirstLogin() {
    return firstLoginPreference.get();
  }

  @Override
  @NonNull
  public Editor edit(@NonNull SharedPreferences preferences) {
    return new Editor(preferences, this);
  }

  public static final class Editor extends Preferences.Editor<Editor> {

    @NonNull
    public final PreferenceEditor<Boolean> firstLoginEditor;

    private Editor(SharedPreferences preferences, FirstLoginSettings settings) {
      super(preferences);
      // The editor is taken from the settings' own preference, which is why the constructor is
      // private and only edit creates it.
      firstLoginEditor = settings.firstLoginPreference.edit();
    }

    public final Editor setIsFirstLogin(boolean isFirstLogin) {
      firstLoginEditor.put(isFirstLogin);
      return this;
    }

    @Override
    public void apply(@NonNull SharedPreferences.Editor editor) {
      firstLoginEditor.apply(editor);
    }

    @Override
    @NonNull
    public final Editor returnThis() {
      return this;
    }
  }

}
