package com.torrotra.android.logging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.common.KeysMap$1;
import com.google.firebase.crashlytics.internal.common.k_2;
import com.google.firebase.crashlytics.internal.common.n_2;
import com.google.firebase.crashlytics.internal.common.q_2;
import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;

import platform.PlatformApp;

import crashreporting.CrashReporter;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import metadata.CollectionSettings;
import metadata.KeysMetadata;

import completion.CompletionSource;

/**
 * RemoteLogging uploads logs and exceptions remotely with Google Crashlytics,
 * as long as the app policy allows crash reporting.
 */
public final class RemoteLogging {

  /**
   * Read on every call, so each method follows the current policy without calling init again.
   */
  public static boolean isCrashReportingEnabled() {
    return BaseApp.getCoreComponentFactory().getAppPolicy()
      .advancedAllows().crashReporting();
  }

  public static void clearUserIdentifier() {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Clear user identifier");
      CrashReporter.getInstance().setUserId("");
    }
  }

  // Applies the crash reporting policy to the Crashlytics collection setting.
  public static void init() {
    boolean enabled = isCrashReportingEnabled();
    Log.tag("Crashlytics").d(enabled ? "Init with remote logging enabled" : "Init with remote logging disabled");
    q_2 core = CrashReporter.getInstance().core;
    // bool is boxed from a primitive and is never null here, so only the non-null branches below
    // run. The manifest is not read and the stored preference is always written.
    Boolean bool = enabled;
    CollectionSettings settings = core.b;
    synchronized (settings) {
      if (bool != null) {
        settings.setInManifest = false;
      }

      Boolean valueOf;
      if (bool != null) {
        valueOf = bool;
      } else {
        PlatformApp app = settings.app;
        app.checkNotDeleted();
        valueOf = settings.readManifestSetting(app.applicationContext);
      }

      settings.collectionEnabled = valueOf;

      SharedPreferences.Editor edit = settings.preferences.edit();
      if (bool != null) {
        // commit() writes synchronously, so the setting is stored before the collection task is
        // updated.
        edit.putBoolean("firebase_crashlytics_collection_enabled", bool);
      } else {
        edit.remove("firebase_crashlytics_collection_enabled");
      }

      edit.commit();
      synchronized (settings.taskLock) {
        // Enabling resolves the data collection task once. Disabling after it was resolved swaps
        // in a fresh, unresolved task, so later waiters see it unresolved until collection is
        // enabled again.
        if (settings.isCollectionEnabled()) {
          if (!settings.taskResolved) {
            settings.dataCollectionTask.trySetResult(null);
            settings.taskResolved = true;
          }
        } else if (settings.taskResolved) {
          settings.dataCollectionTask = new CompletionSource<>();
          settings.taskResolved = false;
        }
      }
    }
  }

  public static void log(@NonNull String format, Object... args) {
    if (isCrashReportingEnabled()) {
      // Formatting happens only when reporting is enabled. A format that does not match args
      // throws here.
      String line = String.format(format, args);
      CrashReporter.getInstance().log(line);
    }
  }

  public static void logException(@NonNull Throwable throwable) {
    if (isCrashReportingEnabled()) {
      CrashReporter.getInstance().recordException(throwable);
    }
  }

  public static void setPodName(@NonNull String podname) {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Set pod name to '%s'", podname);
      k_2 controller = (CrashReporter.getInstance().core).f;
      Objects.requireNonNull(controller);
      try {
        KeysMetadata keysMetadata = controller.d.b;
        Objects.requireNonNull(keysMetadata);
        keysMetadata.update(new KeysMap$1(keysMetadata, "pod", podname));
      } catch (IllegalArgumentException exception) {
        Context context = controller.a;
        // rethrow only in debuggable builds
        if (context != null && ((context.getApplicationInfo().flags & 2) != 0)) {
          throw exception;
        } else {
          // In other builds the attribute is dropped, and the method returns before the keys are
          // passed on.
          android.util.Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
          return;
        }
      }

      // An unmodifiable view of the current keys is handed to the controller rather than the keys
      // map itself.
      Map unmodifiableMap = Collections.unmodifiableMap(controller.d.b.keys);
      controller.e.b(new n_2(controller, unmodifiableMap, false));
    }
  }

  public static void setUserIdentifier(@NonNull String userIdentifier) {
    if (isCrashReportingEnabled()) {
      Log.tag("Crashlytics").d("Set user identifier to '%s'", userIdentifier);
      CrashReporter.getInstance().setUserId(userIdentifier);
    }
  }
}
