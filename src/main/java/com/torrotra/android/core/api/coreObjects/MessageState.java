/*
 * Records one user's status for a message in a stream, with a display name, a timestamp and a
 * contact attached later through setContact. getObjectId derives a key from message, user and
 * status. The copy constructor and CLONING_BOOTH let callers duplicate a state, passing its
 * contact through Contact.CLONING_BOOTH.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;

/**
 * This object holds the state of a message for a given user in a stream
 */
public class MessageState implements Serializable {

    public static final CloningBooth<MessageState> CLONING_BOOTH =
            DetailsCallbackDispatcher.CLONE_MESSAGE_STATE;

    private final StatusByUser mStatus;
    private final String mUser;
    private final String mStream;
    private final String mMessage;
    private final String mPrettyName;
    private Long mTimestamp;

    private Contact mContact;

    /**
     * Leaves mContact null; only setContact or the copy constructor fill it.
     */
    public MessageState(StatusByUser status, String user, String stream, String message,
                        String prettyName, Long timestamp) {
        mStatus = status;
        mUser = user;
        mStream = stream;
        mMessage = message;
        mPrettyName = prettyName;
        mTimestamp = timestamp;
    }

    public Contact getContact() {
        return mContact;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Joins message, user and the status ordinal with underscores plus a _v2 suffix: message m1,
     * user u7 and UserDelivered (ordinal 1) give m1_u7_1_v2. Because the ordinal is used,
     * reordering StatusByUser changes every id.
     */
    public String getObjectId() {
        return mMessage + "_" + mUser + "_" + mStatus.ordinal() + "_v2";
    }

    public String getPrettyName() {
        return mPrettyName;
    }

    public StatusByUser getStatus() {
        return mStatus;
    }

    public String getStream() {
        return mStream;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public String getUser() {
        return mUser;
    }

    public void setContact(Contact contact) {
        mContact = contact;
    }

    /**
     * The timestamp and contact are the only mutable fields; status, user, stream, message and
     * pretty name are final.
     */
    public void setTimestamp(@NonNull final Long timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * State of the message by user
     */
    public enum StatusByUser {
        UserRead,
        UserDelivered,
        UserSent,
        Imported
    }

    /**
     * Strings and the Long are immutable and copied by reference; only the contact is passed
     * through CloningBooth.clone with Contact.CLONING_BOOTH.
     */
    public MessageState(@NonNull final MessageState messageState) {
        mStatus = messageState.mStatus;
        mUser = messageState.mUser;
        mStream = messageState.mStream;
        mMessage = messageState.mMessage;
        mPrettyName = messageState.mPrettyName;
        mTimestamp = messageState.mTimestamp;
        mContact = CloningBooth.clone(messageState.mContact, Contact.CLONING_BOOTH);
    }

}
