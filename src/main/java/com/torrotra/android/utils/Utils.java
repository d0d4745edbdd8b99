package com.torrotra.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.modules.logging.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/** This class contains the utility methods. */
public class Utils {

  /**
   * Empty previous directory
   *
   * @param context Context
   * @return true for success, else false
   */
  public static boolean cleanAppDirectory(@NonNull final Context context) {
    // An empty name resolves to the app's files directory itself.
    final File directory = context.getFileStreamPath("");
    return checkAndResetDirectory(directory);
  }

  /**
   * Empty cached directory
   *
   * @param context Context
   */
  public static void cleanCacheDirectory(@NonNull final Context context) {
    final File directory = context.getCacheDir();
    checkAndResetDirectory(directory);
  }

  /**
   * constants
   */
  private static final String APP_DIRECTORY_VERSION_FILENAME = "APP_DIRECTORY_VERSION";

  /**
   * Any directory whose stored version is below this value is wiped once. Raising it forces one
   * more wipe of every checked directory.
   */
  private static final int APP_DIRECTORY_VERSION_SUPPORTED_VERSION = 1;

  /**
   * Check if the directory was cleaned up before; if not cleanup the directory and set its version.
   * Cleanup happens only once
   *
   * @param directory file directory
   * @return true if the directory was cleaned up
   */
  public static boolean checkAndResetDirectory(@Nullable final File directory) {
    // Returns false without writing anything for null, missing or non-directory input.
    if (directory == null || !directory.exists() || !directory.isDirectory()) {
      Log.d("Directory not cleaned as it is empty or does not exist");

      return false;
    }

    // A missing or unreadable version file counts as version 0 and triggers the cleanup.
    int version = 0;
    final File versionFile = new File(directory, APP_DIRECTORY_VERSION_FILENAME);
    if (versionFile.exists()) {
      DataInputStream is = null;
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(versionFile);
        is = new DataInputStream(fis);
        // Reads 4 bytes big-endian. A shorter file throws EOFException, which is logged, and the
        // version stays 0.
        version = is.readInt();
      } catch (IOException e) {
        Log.e(e);
      } finally {
        CloseableUtils.closeQuietly(fis);
        CloseableUtils.closeQuietly(is);
      }
    }

    if (version < APP_DIRECTORY_VERSION_SUPPORTED_VERSION) {
      // The outcome is only logged. The version file is written and true is returned even when
      // deletion fails.
      boolean deleteResult = FileUtils.deleteRecursively(directory, false);

      if (deleteResult) {
        Log.d("Directory cleaned %s", directory.getAbsolutePath());
      } else {
        Log.d("Directory not cleaned %s", directory.getAbsolutePath());
      }

      // The version file is written after the wipe so that it survives it. The next call then
      // reads 1 and skips.
      final File file = new File(directory, APP_DIRECTORY_VERSION_FILENAME);
      DataOutputStream os = null;
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(file);
        os = new DataOutputStream(fos);
        os.writeInt(APP_DIRECTORY_VERSION_SUPPORTED_VERSION);
      } catch (IOException e) {
        // If this write fails, no version file exists and the next call wipes the directory again.
        Log.e(e);
      } finally {
        CloseableUtils.closeQuietly(fos);
        CloseableUtils.closeQuietly(os);
      }
      return true;
    } else {
      Log.d("Directory not cleaned as it is empty or does not exist");
      return false;
    }
  }

  /**
   * Get the intent extra associated with the key and remove it
   *
   * @param intent intent, may be null
   * @param extra extra name
   * @param defaultValue the default value to use if the given name cannot be found
   * @return the extra's value, or defaultValue if the intent is null or has no such extra
   */
  public static boolean getAndRemoveBooleanFromIntentExtras(
      @Nullable final Intent intent, @Nullable final String extra, final boolean defaultValue) {
    if (intent == null) {
      return defaultValue;
    }

    // The value is read before the extra is removed, so a later read from the same intent gets the
    // default.
    final boolean value = intent.getBooleanExtra(extra, defaultValue);
    intent.removeExtra(extra);

    return value;
  }

  /**
   * Get the intent extra associated with the key and remove it
   *
   * @param intent intent, may be null
   * @param extra extra name
   * @param defaultValue the default value to use if the given name cannot be found
   * @return the extra's value, or defaultValue if the intent is null or has no such extra
   */
  public static int getAndRemoveIntFromIntentExtras(
      @Nullable final Intent intent, @Nullable final String extra, final int defaultValue) {
    if (intent == null) {
      return defaultValue;
    }

    final int value = intent.getIntExtra(extra, defaultValue);
    intent.removeExtra(extra);

    return value;
  }

  /**
   * Get the intent extra associated with the key and remove it
   *
   * @param intent Intent
   * @param key key
   * @param <T> parcelable type
   * @return value associated with the key from the intent if it exists, else null
   */
  @Nullable
  public static <T extends Parcelable> T getAndRemoveParcelableFromIntentBundleExtras(
      @Nullable final Intent intent, @NonNull final String key) {
    if (intent == null) {
      return null;
    }

    // The value is expected wrapped in a Bundle under the same key, as written by
    // putParcelableIntoIntentBundleExtras.
    final Bundle bundle = intent.getBundleExtra(key);
    if (bundle == null) {
      return null;
    }

    // The extra is removed only when a bundle was found under the key.
    intent.removeExtra(key);
    return bundle.getParcelable(key);
  }

  /**
   * Get the intent extra associated with the key and remove it
   *
   * @param intent the intent
   * @param key the key
   * @return the object
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends Serializable> T getAndRemoveSerializableFromIntentExtras(
          final Intent intent, final String key) {
    if (intent == null) {
      return null;
    }

    // The cast is unchecked. A value of the wrong type fails with ClassCastException where the
    // caller assigns it, not here.
    final T value = (T) intent.getSerializableExtra(key);
    intent.removeExtra(key);

    return value;
  }

  /**
   * Get the intent extra associated with the key and remove it
   *
   * @param intent Intent
   * @param key key
   * @return value associated with the key from the intent if it exists, else null
   */
  @Nullable
  public static String getAndRemoveStringFromIntentExtras(final Intent intent, final String key) {
    if (intent == null) {
      return null;
    }

    final String value = intent.getStringExtra(key);
    intent.removeExtra(key);

    return value;
  }

  /**
   * Get the file's absolute path in the app directory
   *
   * @param context current context
   * @param filename file name
   * @return file's absolute path in the app directory
   */
  public static String getAppDirectory(@NonNull Context context, String filename) {
    return context.getFileStreamPath(filename).getAbsolutePath();
  }

  /**
   * Get file extension from file name
   *
   * @param fileName file name
   * @return {@link String} file extension
   */
  @Nullable
  public static String getFileExtensionFromName(@Nullable String fileName) {
    String fileExtension = null;
    if (org.apache.commons.lang.StringUtils.isEmpty(fileName)) {
      return null;
    }
    // "archive.tar.gz" gives "gz", "a." gives "" and ".bashrc" gives "bashrc". A name with no dot
    // gives null.
    int dotIndex = fileName.lastIndexOf(".");
    if (dotIndex != -1) {
      fileExtension = fileName.substring(dotIndex + 1);
    }
    return fileExtension;
  }

  /**
   * Return format based drawable resource id based on a given filename
   *
   * @param fileName The file name
   * @return Drawable resource id
   */
  @DrawableRes
  public static int getFileIconResId(@Nullable final String fileName) {
    final Context context = BaseApp.getContext();
    final Resources resources = context.getResources();

    int resourceFileIdentifier = 0;

    if (org.apache.commons.lang.StringUtils.isNotEmpty(fileName) && fileName.contains(".")) {
      String mimeTypeSplit[] = fileName.split("\\.");
      // The last dot-separated part is lowercased, so "Report.PDF" looks up "ic_file_pdf_black".
      String mimeType = mimeTypeSplit[mimeTypeSplit.length - 1].toLowerCase();

      final String mimeIconName = "ic_file_" + mimeType.toLowerCase() + "_black";
      // getIdentifier returns 0 when no drawable has that name. That triggers the generic icon
      // below.
      resourceFileIdentifier =
          resources.getIdentifier(mimeIconName, "drawable", context.getPackageName());
    }

    if (resourceFileIdentifier == 0) {
      resourceFileIdentifier = R.drawable.ic_file_other_black;
    }
    return resourceFileIdentifier;
  }

  /**
   * Get file name from {@link Uri}
   *
   * @param context context
   * @param uri uri
   * @return {@link String} file name
   */
  @Nullable
  public static String getFileNameFromUri(@NonNull final Context context, @NonNull Uri uri) {
    String displayName = "";
    try (Cursor returnCursor =
        MAMContentResolverManagement.query(context.getContentResolver(), uri, null, null, null, null)) {
      // Returns null, not "", when the provider gives no cursor or no rows, so getMimeType falls
      // back to the last path segment.
      if (returnCursor == null || returnCursor.getCount() == 0) return null;
      // Throws IllegalArgumentException if the provider has no DISPLAY_NAME column.
      int nameIndex = returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
      returnCursor.moveToFirst();
      displayName = returnCursor.getString(nameIndex);
    }
    return displayName;
  }

  /**
   * @param name name
   * @param maxLen maximum number of initials
   * @return first letter capitalized from each word, up to maxLen words.
   */
  @NonNull
  public static String getInitials(@Nullable final String name, final int maxLen) {
    if (org.apache.commons.lang.StringUtils.isEmpty(name)) {
      return "";
    }

    final StringBuilder initials = new StringBuilder();
    // A leading blank produces an empty first token, which the length check skips. Whitespace-only
    // input yields no initials.
    final String[] strs = name.split("\\s+");

    if (strs.length > 0) {
      int charIndex = 0;

      for (String str : strs) {
        // Counts only non-empty words. For example, "ada  lovelace king" with maxLen 2 gives "AL".
        // A maxLen of 0 or less gives "".
        if (charIndex >= maxLen) {
          break;
        }

        if (str.length() > 0) {
          initials.append(str.substring(0, 1).toUpperCase());
          charIndex++;
        }
      }
    }

    return initials.toString();
  }

  /**
   * @param context context
   * @param displayNameList displayNameList
   * @return the items joined pairwise with the localised list format.
   */
  @Nullable
  public static String getLocalisedStringFromList(
      @NonNull Context context, @Nullable List<String> displayNameList) {
    if (CollectionUtils.isEmpty(displayNameList)) return null;

    if (displayNameList.size() == 1) return displayNameList.get(0);

    String convertedString = null;
    String stringFormat = context.getString(R.string.str_room_name_list);
    // Folds left: [A, B, C] becomes format(format(A, B), C). The format string must take two
    // string arguments.
    for (int i = 1; i < displayNameList.size(); i++) {
      if (i < 2) {
        convertedString =
            String.format(stringFormat, displayNameList.get(0), displayNameList.get(1));
      } else {
        convertedString = String.format(stringFormat, convertedString, displayNameList.get(i));
      }
    }
    return convertedString;
  }

  /**
   * Get mime type from {@link Uri}
   *
   * @param uri uri
   * @return {@link String} mimetype
   */
  @NonNull
  public static String getMimeType(@NonNull Uri uri) {
    final Context context = BaseApp.getContext();
    // Fallback order: the provider's type, then the extension of the display name, then the
    // extension of the last path segment.
    String mimeType = MAMContentResolverManagement.getType(context.getContentResolver(), uri);
    if (mimeType == null) {
      String fileName = getFileNameFromUri(context, uri);
      if (fileName == null) {
        fileName = uri.getLastPathSegment();
      }
      final String fileExtension = getFileExtensionFromName(fileName);
      if (fileExtension != null) {
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
      }
    }
    if (mimeType == null) {
      return "*/*";
    }
    return mimeType;
  }

  /**
   * Convert Relative path to Absolute path.
   *
   * @param url relative url
   * @return Absolute URL
   */
  @Nullable
  public static String parseForRelative(@Nullable final String url) {
    if (url != null) {
      // Lowercasing is only for the scheme check. The original url is appended unchanged, e.g.
      // "img/a.png" becomes endpoint + "/img/a.png".
      final String normalisedURL = url.toLowerCase();
      if (!normalisedURL.startsWith("http://") && !normalisedURL.startsWith("https://")) {
        return DataServer.instance().getRemoteDataManager().getEndpoint() + "/" + url;
      }
    }
    return url;
  }

  /**
   * Add the parcelable under a newly build parent bundle using the same key, to the provided intent
   *
   * @param intent the intent under which to add the parcelable
   * @param key the key to associate to the parcelable (and the parent bundle as well)
   * @param parcelable the parcelable to add
   * @param <T> parcelable type
   */
  public static <T extends Parcelable> void putParcelableIntoIntentBundleExtras(
          @NonNull final Intent intent, @NonNull final String key, @NonNull final T parcelable) {
    // The same key names both the wrapper bundle and the entry inside it.
    final Bundle bundle = new Bundle();
    bundle.putParcelable(key, parcelable);
    intent.putExtra(key, bundle);
  }
}
