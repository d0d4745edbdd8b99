/*
 * Collects the JSON key names for message objects as constants nested in Message, so callers use
 * ATTR_ constants instead of string literals. Each string value is the key itself: changing a
 * value changes which JSON field is read, while renaming a constant does not.
 */
package com.torrotra.android.core.api.coreObjects;

public class JSONContract {

  /**
   * The names of object attributes that can be received from the server.
   *
   */
  public static class Message {

    public static final String ATTR_CHAT_TYPE = "chatType";

    public static final String ATTR_TEXT = "text";

    public static final String ATTR_REQUESTING_USER = "requestingUser";

    /**
     * The constant name and the key differ here: the key is "messageDeliveryStatus", not
     * "messageState".
     */
    public static final String ATTR_MESSAGE_STATE = "messageDeliveryStatus";

    public static final String ATTR_URLS = "urls";

    public static final String ATTR_CUSTOM_ENTITIES = "customEntities";

    public static final String ATTR_MESSAGE = "message";

    public static final String ATTR_HASH_TAGS = "hashtags";

    public static final String ATTR_USER_IS_OWNER = "userIsOwner";

    public static final String ATTR_ATTACHMENTS = "attachments";

    public static final String ATTR_USER_MENTIONS = "userMentions";

    /**
     * The key "entities" is separate from "entityJSON" in ATTR_ENTITIES_JSON and from
     * "encryptedEntities" in ATTR_ENCRYPTED_ENTITIES.
     */
    public static final String ATTR_ENTITIES = "entities";

    public static final String ATTR_PRESENTATION_ML = "presentationML";

    public static final String ATTR_FROM = "from";

    public static final String ATTR_FROM_POD = "fromPod";

    /**
     * Both "id" and "messageId" exist as separate keys, so the two constants are not
     * interchangeable.
     */
    public static final String ATTR_ID = "id";

    public static final String ATTR_MESSAGE_ID = "messageId";

    public static final String ATTR_SUPPRESSED = "suppressed";

    public static final String ATTR_CROSS_POD = "crossPod";

    public static final String ATTR_THREAD_ID = "threadId";

    public static final String ATTR_IS_FORM_REPLY = "isFormReply";

    public static final String ATTR_OBJECT_HASH = "objectHash";

    public static final String ATTR_INGESTION_DATE = "ingestionDate";

    public static final String ATTR_MAESTRO_OBJECT = "maestroObject";

    public static final String ATTR_IS_LIKED = "isLiked";

    public static final String ATTR_IS_BOOKMARKED = "isBookmarked";

    public static final String ATTR_IS_SHARED = "isShared";

    public static final String ATTR_BOOKMARK_DATE = "bookmarkDate";

    public static final String ATTR_IS_READ = "isRead";

    public static final String ATTR_LIKE_COUNT = "likeCount";

    public static final String ATTR_SHARE_COUNT = "shareCount";

    public static final String ATTR_MESSAGE_PAYLOAD = "payload";

    public static final String ATTR_IS_CHIME = "isChime";

    public static final String ATTR_IS_PRIVATE = "isPrivate";

    /**
     * The payload update keys are split between this constant and the ATTR_MESSAGE_PAYLOAD_UPDATE_
     * ones, including "reasonCode", which is declared after ATTR_MESSAGE_PAYLOAD_CARGO.
     */
    public static final String ATTR_MESSAGE_PAYLOAD_UPDATES = "updates";

    public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_FIELD = "field";
    public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_VALUE = "value";


    public static final String ATTR_NAME = "name";

    public static final String ATTR_ENTITIES_JSON = "entityJSON";

    public static final String ATTR_EVENT = "event";


    public static final String ATTR_AFFECTED_USERS = "affectedUsers";

    /**
     * This key is separate from "encryptedFileKey" in ATTR_ENCRYPTED_FILE_KEY.
     */
    public static final String ATTR_FILE_KEY_ENCRYPTED_ATTACHMENTS = "fileKeyEncryptedAttachments";


    /**
     * The payload cargo attributes.
     */
    public static final String ATTR_MESSAGE_PAYLOAD_CARGO = "cargo";


    /**
     * Declared among the cargo keys but named as a payload update key; its value is "reasonCode".
     */
    public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_REASON_CODE = "reasonCode";

    public static final String ATTR_MESSAGE_PAYLOAD_CARGO_ROOM_ID = "roomId";

    public static final String ATTR_MESSAGE_PAYLOAD_CARGO_IS_SILENT = "isSilent";

    public static final String ATTR_MESSAGE_PAYLOAD_CARGO_IS_SYSTEM_EVENT = "isSystemEvent";

    /**
     * "status" is a separate key from "messageDeliveryStatus" in ATTR_MESSAGE_STATE.
     */
    public static final String ATTR_STATUS = "status";
    public static final String ATTR_VERSION = "version";

    /**
     * This is another key that differs from its constant name: "msgFeatures".
     */
    public static final String ATTR_FEATURES = "msgFeatures";

    public static final String ATTR_DISCLAIMER = "disclaimer";

    public static final String ATTR_PRETTY_NAME = "prettyName";

    public static final String ATTR_ENCRYPTED_MEDIA = "encryptedMedia";

    public static final String ATTR_ENCRYPTED_ENTITIES = "encryptedEntities";

    public static final String ATTR_ENCRYPTED_FILE_KEY = "encryptedFileKey";
  }
}
