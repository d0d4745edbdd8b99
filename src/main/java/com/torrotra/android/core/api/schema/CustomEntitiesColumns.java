package com.torrotra.android.core.api.schema;

/**
 * Specification for custom entities table.
 * Entities are added to message table in order to create hyperlinks using the server data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public interface CustomEntitiesColumns {
    String COL_MESSAGE_ID = "messageId";
    String COL_JSON = "json";

    /**
     * Current layout with one JSON row per message, keyed by messageId. Storing a message twice
     * needs replace or update.
     */
    String COLUMNS_DDL = COL_MESSAGE_ID + " varchar(100) primary key, "
            + COL_JSON + " text";

    @Deprecated
    String DEPRECATED_COL_STREAM_ID = "streamId";
    @Deprecated
    String DEPRECATED_COL_OBJECT_ID = "objectID";

    /**
     * Older layout keyed by objectID, used only by the version 28 upgrade step.
     */
    @Deprecated
    String DEPRECATED_COLUMNS_DDL = DEPRECATED_COL_OBJECT_ID + " varchar(100) primary key, "
            + DEPRECATED_COL_STREAM_ID + " varchar(100), "
            + COL_MESSAGE_ID + " varchar(100), "
            + COL_JSON + " text";

}
