/*
 * Creates the table holding one unwrapped account key per rotation id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class UnwrappedAccountKeysTable {

  public static final String TABLE_NAME = "unwrapped_account_keys";
  public static final String COL_UNWRAPPED_ACCOUNT_KEY = "unwrapped_account_key";
  public static final String COL_ROTATION_ID = "rotationId";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // rotationId is the primary key, so storing a second key under the same rotation conflicts
    // with the existing row; the key column is not part of the primary key.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_UNWRAPPED_ACCOUNT_KEY + " varchar(1000), "
        + COL_ROTATION_ID + " int primary key"
        + ")");
  }


}
