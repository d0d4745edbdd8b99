package com.torrotra.android.core.api.schema;

/**
 * Specification for entity column definitions.
 * Entities are added to message table in order to create hyperlinks using the server data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public interface EntitiesColumns {
    /**
     * Field for ID of the entity
     */
    String COL_ENTITY_ID = "entityId";
    /**
     * Field for message ID of the message associated with
     * the entity
     */
    String COL_MESSAGE_ID = "messageId";
    /**
     * Field for the end index of entity text on the message body
     *
     * @hide
     */
    String COL_INDEX_END = "indexEnd";
    /**
     * Field for the starting index of entity text on the message body
     *
     * @hide
     */
    String COL_INDEX_START = "indexStart";
    /**
     * Field for text of the entity
     *
     * @hide
     */
    String COL_TEXT = "text";
    /**
     * Field for type of entity
     *
     * @hide
     */
    String COL_TYPE = "type";
    /**
     * Field for the screen name of the user
     *
     * @hide
     */
    String COL_SCREEN_NAME = "screenName";
    /**
     * Field for human readable name
     *
     * @hide
     */
    String COL_PRETTY_NAME = "prettyName";
    /**
     * Field for user type
     *
     * @hide
     */
    String COL_USER_TYPE = "userType";
    /**
     * Field for the expanded URL of shorten URL
     *
     * @hide
     */
    String COL_EXPANDED_URL = "expandedUrl";

    /**
     * DDL string for entities table
     *
     * @hide
     */
    String COLUMNS_DDL =
            COL_ENTITY_ID + " varchar(100), " +
                    COL_MESSAGE_ID + " varchar(100), " +
                    COL_INDEX_START + " int, " +
                    COL_INDEX_END + " int, " +
                    COL_TEXT + " varchar(100), " +
                    COL_TYPE + " varchar(100), " +
                    COL_SCREEN_NAME + " varchar(100), " +
                    COL_PRETTY_NAME + " varchar(100), " +
                    COL_USER_TYPE + " varchar(100), " +
                    COL_EXPANDED_URL + " varchar(100),"
                    + "primary key ("
                    + COL_MESSAGE_ID + ", " + COL_INDEX_START + ", " + COL_INDEX_END + ")";
}
