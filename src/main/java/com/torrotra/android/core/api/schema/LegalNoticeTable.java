/*
 * Creates the legalNotice table, which holds a notice's integer type together with its title,
 * button label and text.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class LegalNoticeTable {
  public static final String TABLE_NAME = "legalNotice";
  public static final String COL_NOTICE_TYPE = "noticeType";
  public static final String COL_NOTICE_TITLE = "noticeTitle";
  public static final String COL_NOTICE_BUTTON = "noticeButton";
  public static final String COL_NOTICE_TEXT = "noticeText";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // No column is a key, so several rows with the same noticeType can coexist. Keeping one notice
    // per type needs a delete before the insert.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_NOTICE_TYPE + " INT, "
        + COL_NOTICE_TITLE + " TEXT, "
        + COL_NOTICE_BUTTON + " TEXT, "
        + COL_NOTICE_TEXT + " TEXT)");
  }
}
