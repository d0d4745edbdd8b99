/*
 * Creates the table that stores one operator value per channel, keyed by channelId.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RuleGroupsTable {

  public static final String TABLE_NAME = "ruleGroups";

  public static final String COL_CHANNEL_ID = "channelId";
  public static final String COL_OPERATOR = "operator";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // A second row for the same channelId conflicts with the primary key, so each channel has at
    // most one operator.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_CHANNEL_ID + " VARCHAR(100) PRIMARY KEY, "
        + COL_OPERATOR + " int" + ")");
  }
}
