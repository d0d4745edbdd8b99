/*
 * Column names and a shared column-definition string that ProfanityFilterTable splices into its
 * CREATE TABLE statement.
 */
package com.torrotra.android.core.api.schema;

public interface ProfanityFilterColumns {
  String COL_EXP_ID = "id";

  String COL_EXPRESSION = "expression";

  String COL_MODE = "mode";

  String COLUMNS_DDL =
      COL_EXP_ID + " INTEGER PRIMARY KEY," + COL_EXPRESSION + " TEXT, " + COL_MODE + " TEXT ";
}
