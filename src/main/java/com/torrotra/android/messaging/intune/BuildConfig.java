package com.torrotra.android.messaging.intune;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torrotra.android.messaging.intune";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "62.0.0.2503";
  public static final int VERSION_CODE = 2503;
}
