/*
 * Creates the trusted devices table, one row per distinct value string with its description and
 * integer enabled, skip, verified and type fields.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class TrustedDevicesTable {

  public static final String TABLE_NAME = "trustedDevices";

  public static final String COL_VALUE = "value";
  public static final String COL_DESCRIPTION = "description";
  public static final String COL_ENABLED = "enabled";
  public static final String COL_SKIP_TRUSTED_DEVICES = "skipTrustedDevices";
  public static final String COL_VERIFIED = "verified";
  public static final String COL_TYPE = "type";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // value is the primary key, so two devices with the same value cannot both be stored; the int
    // columns have no defaults, so a row inserted without them holds null.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_VALUE + " VARCHAR(100) PRIMARY KEY, "
        + COL_DESCRIPTION + " VARCHAR(100), "
        + COL_ENABLED + " int, "
        + COL_SKIP_TRUSTED_DEVICES + " int, "
        + COL_VERIFIED + " int, "
        + COL_TYPE + " int"
        + ")");
  }
}
