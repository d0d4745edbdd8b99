/*
 * Defines every kind of request the API layer can issue, each paired with a single fixed flag that
 * request classes read back through isMonitorable(). Each request class hands one of these
 * constants to its DataRequest super constructor. Some constants are shared: every SearchRequest
 * subclass uses SEARCH, while the encrypted message and post searches use
 * ENCRYPTED_SEARCH_V2_STATE. The enum stores nothing besides this flag.
 */
package com.torrotra.android.core.api.request;

/**
 * The only constructor takes the boolean, so each new constant must state its flag explicitly.
 * There is no default value to fall back on.
 */
public enum RequestType {
    SALT(false),
    KM_SALT(false),
    LOGIN(false),
    PUBLIC_POD_INFO(false),
    LOGIN_REFRESH(false),
    POD_INFO(false),
    POD_ENTITLEMENTS(false),
    POD_SETTINGS(false),
    SERVER_VERSION(false),
    /**
     * Only a handful of constants pass true: this one, WRAPPED_ACCOUNT_KEYS,
     * WRAPPED_CONTENT_KEYS_ROTATIONS, STREAM, CA_SIGNATURE, MESSAGE, SEARCH and CHANNEL_MESSAGES.
     * Every other constant passes false.
     */
    ALL_PUBLIC_ROOM_CONTENT_KEYS(true),
    KM_USERNAME_AND_PASSWORD_LOGIN(false),
    KM_SKEY_LOGIN(false),
    CHECK_UPGRADE_REQUIRED(false),
    KEYS(false),
    WRAPPED_ACCOUNT_KEYS(true),
    WRAPPED_CONTENT_KEYS_ONE(false),
    WRAPPED_CONTENT_KEYS_ROTATIONS(true),
    SETTINGS_READ(false),
    LEGAL_NOTICE(false),
    ACKNOWLEDGE_LEGAL_NOTICE(false),
    STREAM(true),
    MUTE_STREAM(false),
    UPDATE_SETTINGS(false),
    GET_SETTINGS(false),
    CA_SIGNATURE(true),
    RELAY_VERSION(false),
    MESSAGE(true),
    ENTITY_KEY(false),
    USER_INFO(false),
    MESSAGE_SEND(false),
    ATTACHMENTS_BY_STREAM(false),
    ATTACHMENT_UPLOAD(false),
    THUMBNAIL_UPLOAD(false),
    MESSAGE_STATUS(false),
    MENTION_BADGE_REMOVE(false),
    MESSAGE_STATES(false),
    MESSAGE_STATUS_RECEIPT(false),
    CONTENT_KEYS_STREAMS(false),
    ROOM_DETAILS(false),
    PUSH_NOTIFICATIONS(false),
    ADD_TO_ROOM(false),
    INVITE_USERS(false),
    SEARCH(true),
    ENCRYPTED_SEARCH_V2_STATE(false),
    SYMPHONY_CHECK_AUTH(false),
    KM_CHECK_AUTH(false),
    KM_INFO(false),
    CREATE_MIM(false),
    PIN_CONVERSATION(false),
    CREATE_ROOM(false),
    LIKE_MESSAGE(false),
    CREATE_ROOM_AND_ADD_MEMBERS(false),
    EMAIL_VERIFICATION(false),
    EMAIL_STATUS(false),
    ADD_TWO_FA(false),
    VERIFY_TWO_FA(false),
    RESEND_EMAIL_VERIFICATION(false),
    DEACTIVATE_ROOM(false),
    ROOM_PARTICIPATION(false),
    INVITATION_TOKEN_VERIFICATION(false),
    CLOUD_LOGGING(false),
    JOIN_ROOM(false),
    CHANGE_ROOM_DETAILS(false),
    CHANGE_OWNER(false),
    REMOVE_USER(false),
    FOLLOWERS(false),
    FOLLOWING(false),
    START_FOLLOWING(false),
    STOP_FOLLOWING(false),
    UPLOAD_PROFILE_PICTURE(false),
    GET_USER_CONNECTIONS(false),
    DELETE_USER_CONNECTIONS(false),
    UPDATE_USER_CONNECTIONS(false),
    SET_HIDDEN_STREAM(false),
    CHANNEL_INFO(false),
    USER_CHANNELS(false),
    CHANNEL_MESSAGES(true),
    POST_MESSAGES(false),
    GET_DO_NOT_DISTURB(false),
    UPDATE_DO_NOT_DISTURB(false),
    DELETE_DO_NOT_DISTURB(false),
    GET_UNREAD_COUNT(false),
    AUDIT_TRAIL(false),
    EF_VIOLATION(false),
    DELETE_POST(false),
    PROFANITY_CHECK(false),
    PROFANITY_CONFIG(false),
    CREATE_CHANNEL(false),
    UPDATE_CHANNEL(false),
    STREAMS_READ_STATUS(false),
    MESSAGE_BY_ID(false),
    MESSAGE_DELIVERY_STATUS(false),
    MEET_SESSIONS(false),
    MEETING_LINK(false),
    INSERT_BOOKMARK(false),
    UPDATE_BOOKMARK(false),
    DELETE_BOOKMARK(false),
    BOOKMARKS(false);

    /**
     * Set once per constant by the constructor and never changed afterwards, so reading it from
     * any thread gives the same answer.
     */
    private final boolean isMonitorable;

    RequestType(boolean isMonitorable) {
        this.isMonitorable = isMonitorable;
    }

    /**
     * Returns the flag given in this constant's declaration. For example, STREAM.isMonitorable()
     * is true and SETTINGS_READ.isMonitorable() is false.
     */
    public boolean isMonitorable() {
        return isMonitorable;
    }
}
