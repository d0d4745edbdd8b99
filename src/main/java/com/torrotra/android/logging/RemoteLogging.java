/*
 * Wraps FirebaseCrashlytics so that every call except init first checks the app policy's crash
 * reporting flag and does nothing when it is off. init always runs and switches collection on or
 * off. The flag is read again on each call, so a policy change applies to later calls.
 */
package com.torrotra.android.logging;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;

/**
 * RemoteLogging uploads logs and exceptions remotely with Google Crashlytics,
 * as long as the app policy allows crash reporting.
 */
public final class RemoteLogging {

  public static boolean isCrashReportingEnabled() {
    return BaseApp.getCoreComponentFactory().getAppPolicy()
      .advancedAllows().crashReporting();
  }

  public static void clearUserIdentifier() {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Clear user identifier");
      // The empty id replaces any identifier set before.
      FirebaseCrashlytics.getInstance().setUserId("");
    }
  }

  // Applies the crash reporting policy to the Crashlytics collection setting.
  public static void init() {
    boolean enabled = isCrashReportingEnabled();
    Log.tag("Crashlytics").d(enabled ? "Init with remote logging enabled" : "Init with remote logging disabled");
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
  }

  public static void log(@NonNull String format, Object... args) {
    if (isCrashReportingEnabled()) {
      // Formatting happens only when reporting is enabled, so a mismatched format and arguments
      // throws only then.
      String line = String.format(format, args);
      FirebaseCrashlytics.getInstance().log(line);
    }
  }

  public static void logException(@NonNull Throwable throwable) {
    if (isCrashReportingEnabled()) {
      FirebaseCrashlytics.getInstance().recordException(throwable);
    }
  }

  public static void setPodName(@NonNull String podname) {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Set pod name to '%s'", podname);
      // Stored under the key "pod" and attached to later reports.
      FirebaseCrashlytics.getInstance().setCustomKey("pod", podname);
    }
  }

  public static void setUserIdentifier(@NonNull String userIdentifier) {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Set user identifier to '%s'", userIdentifier);
      FirebaseCrashlytics.getInstance().setUserId(userIdentifier);
    }
  }
}
