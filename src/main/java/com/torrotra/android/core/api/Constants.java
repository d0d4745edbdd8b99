/*
 * Holds shared constant strings, here one preference key for first login.
 */
package com.torrotra.android.core.api;

public class Constants {
  public static class Preferences {
    public static final String PREF_IS_FIRST_LOGIN = "isfirstlogin";
  }
}
