/*
 * Holds the column names of the messages table, the column lists for its indexes, and COLUMNS_DDL,
 * the full column definition used to create the table. Because this is an interface, MessagesTable
 * uses the constants without a prefix, while LastMessagesTable reads them as MessagesColumns.X
 * when copying legacy rows. A new name added here also has to be appended to COLUMNS_DDL and, for
 * existing installs, added by a MessagesTable.upgrade step.
 */
package com.torrotra.android.core.api.schema;

public interface MessagesColumns {
  /**
   * Primary key of messages and the target of the lastMessages foreign key.
   */
  String COL_MESSAGE_ID = "messageId";
  String COL_THREAD_ID = "threadId";
  String COL_THREAD_TYPE = "threadType";
  String COL_TYPE = "type";
  String COL_AUTHOR_NAME = "author_name";
  /**
   * Covered by the unique index messages_cmid, so two messages cannot share a non-null cmid.
   */
  String COL_CMID = "cmid";
  String COL_GUID = "guid";
  /**
   * During the version 26 migration, userId receives the legacy senderId and prettyName receives
   * senderName.
   */
  String COL_USER_ID = "userId";
  String COL_SENT_BY_EMAIL = "sentbyemail";
  String COL_EMAIL_SUBJECT = "emailSubject";
  String COL_BODY = "body";
  String COL_SENT_BY_SMS_DATE = "sentbysmsdate";
  String COL_CREATED = "created";
  String COL_SENT_BY_EMAIL_DATE = "sentbyemaildate";
  String COL_INBOUND_MESSAGE_TYPE = "inboundmessagetype";
  String COL_SENT_BY_SMS = "sentbysms";
  String COL_EMAIL_TEXT = "emailtext";
  /**
   * Indexed by messages_state, and filled from the legacy messageState during the version 26
   * migration.
   */
  String COL_STATE = "state";
  String COL_STATE_DATE = "stateDate";
  String COL_ENCRYPT_MODE = "encryptMode";
  String COL_IS_READ = "isRead";
  String COL_IS_CONFIDENTIAL = "isConfidential";
  String COL_IS_OTR = "isOTR";
  String COL_IS_READ_RECEIPT = "isReadReceipt";
  String COL_OTR_TIMER = "OTRTimer";
  String COL_IS_SPECIAL_MESSAGE = "isSpecialMessage";
  String COL_VERSION = "version";
  String COL_INGESTION_DATE = "ingestionDate";
  String COL_IS_PRIVATE = "isPrivate";
  String COL_IS_BLAST = "isBlast";
  String COL_COPY_DISABLED = "copyDisabled";
  String COL_IS_CHIME = "isChime";
  String COL_PRETTY_NAME = "prettyName";
  String COL_SCREEN_NAME = "screenName";
  String COL_IMAGE_URL = "imageUrl";
  String COL_EVENT_TYPE = "eventType";
  String COL_SHARE_COUNT = "shareCount";
  String COL_LIKE_COUNT = "likeCount";
  String COL_IS_SHARED = "isShared";
  String COL_IS_LIKED = "isLiked";
  String COL_IS_BOOKMARKED = "isBookmarked";
  String COL_BOOKMARK_DATE = "bookmarkDate";
  String COL_IS_IMPORTED = "isImported";
  String COL_IMPORT_DATE = "importDate";
  String COL_IMPORT_USER_ID = "importUserId";
  String COL_SHARE_MESSAGE_ID = "shareMessageId";
  String COL_SHARE_CHANNEL_ID = "shareChannelId";
  String COL_SUPPRESSED = "suppressed";
  String COL_DISCLAIMER_TEXT = "disclaimerText";
  String COL_OBJECT_HASH = "objectHash";
  /**
   * Receives the legacy efResultStatus value during the version 26 migration.
   */
  String COL_MSG_DELIVERY_RESPONSE_PAYLOAD = "msgDeliveryResponsePayload";
  String COL_PRESENTATION_ML = "presentationML";
  String COL_ENTITY_JSON = "entityJSON";
  String COL_IS_RICH = "isRich";
  String COL_IS_FORM_REPLY = "isFormReply";
  /**
   * Column order for the composite index: threadId first, then ingestionDate, then messageId. A
   * query that filters on one thread and orders by ingestion date can therefore use this index.
   */
  String INDEX_DDL = COL_THREAD_ID + "," + COL_INGESTION_DATE + "," + COL_MESSAGE_ID;
  /**
   * Used by the unique index messages_objecthash. SQLite lets any number of NULLs coexist in a
   * unique index, but non-null hashes must differ.
   */
  String INDEX_OBJECT_HASH_DDL = COL_OBJECT_HASH;
  /**
   * Placed inside CREATE TABLE messages(...). Every fragment except the last must end with a
   * comma. Types such as varchar(100) or long long only set column affinity, and SQLite does not
   * enforce the lengths.
   */
  String COLUMNS_DDL = ""
      + COL_MESSAGE_ID + " varchar(100) primary key, "
      + COL_TYPE + " int, "
      + COL_THREAD_TYPE + " int, "
      + COL_THREAD_ID + " varchar(100), "
      + COL_AUTHOR_NAME + " varchar(100), "
      + COL_CMID + " varchar(100), "
      + COL_GUID + " varchar(100), "
      + COL_USER_ID + " varchar(100), "
      + COL_SENT_BY_EMAIL + " varchar(100), "
      + COL_EMAIL_SUBJECT + " varchar(100), "
      + COL_BODY + " varchar(100), "
      + COL_SENT_BY_SMS_DATE + " varchar(100), "
      + COL_CREATED + " varchar(100), "
      + COL_SENT_BY_EMAIL_DATE + " varchar(100), "
      + COL_INBOUND_MESSAGE_TYPE + " varchar(100), "
      + COL_SENT_BY_SMS + " varchar(100), "
      + COL_EMAIL_TEXT + " varchar(100), "
      + COL_STATE + " varchar(100), "
      + COL_STATE_DATE + " varchar(100), "
      + COL_ENCRYPT_MODE + " int, "
      + COL_IS_READ + " int, "
      + COL_IS_CONFIDENTIAL + " int, "
      + COL_IS_OTR + " int, "
      + COL_IS_READ_RECEIPT + " int, "
      + COL_OTR_TIMER + " int, "
      + COL_IS_SPECIAL_MESSAGE + " int, "
      + COL_VERSION + " int, "
      + COL_INGESTION_DATE + " long long, "
      + COL_IS_PRIVATE + " int, "
      + COL_IS_BLAST + " int, "
      + COL_COPY_DISABLED + " int, "
      + COL_IS_CHIME + " int, "
      + COL_PRETTY_NAME + " varchar(200), "
      + COL_SCREEN_NAME + " varchar(200), "
      + COL_IMAGE_URL + " varchar(400), "
      + COL_EVENT_TYPE + " int, "
      + COL_SHARE_COUNT + " int, "
      + COL_LIKE_COUNT + " int, "
      + COL_IS_SHARED + " int, "
      + COL_IS_LIKED + " int, "
      + COL_IS_BOOKMARKED + " int, "
      + COL_BOOKMARK_DATE + " long, "
      + COL_IS_IMPORTED + " int, "
      + COL_IMPORT_DATE + " int, "
      + COL_IMPORT_USER_ID + " varchar(100), "
      + COL_SHARE_MESSAGE_ID + " varchar(100), "
      + COL_SHARE_CHANNEL_ID + " varchar(100), "
      + COL_SUPPRESSED + " int, "
      + COL_DISCLAIMER_TEXT + " varchar(100),"
      + COL_OBJECT_HASH + " varchar(100),"
      + COL_MSG_DELIVERY_RESPONSE_PAYLOAD + " varchar(200), "
      + COL_PRESENTATION_ML + " varchar(100), "
      + COL_ENTITY_JSON + " varchar(100), "
      + COL_IS_RICH + " int, "
      + COL_IS_FORM_REPLY + " int";
}
