/*
 * Models one conversation as a serializable record of public fields and converts between its
 * thread type, chat-type strings and room categories. ThreadType.toString emits MessageChatType
 * values, while toThreadType matches against MessageChatType constant names, so a string converts
 * back only where a constant's name and value agree. The four image URLs are private and can only
 * be written through setters that pass the input through Utils.parseForRelative. equals and
 * hashCode cover the same field set, which leaves out muted, rotationId, lastMessageId,
 * copyDisabled and shareHistoryEnabled, so two threads that differ only in those count as equal.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ConversationThread implements Serializable {
    public enum ThreadType {
        ThreadNone,
        ConversationThreadIm,
        ConversationThreadTeam,
        ConversationThreadFilter,
        ConversationThreadPost,
        ConversationThreadAction;

        @NonNull
        public static String toString(@Nullable ThreadType threadType) {
            // A null type gives the same "none" string as ThreadNone, so callers can log or send
            // the result without a null check.
            if (threadType == null) {
                return "none";
            } else {
                switch (threadType) {
                    case ConversationThreadIm:
                        return MessageChatType.INSTANT_CHAT.getValue();
                    case ConversationThreadTeam:
                        return MessageChatType.CHATROOM.getValue();
                    case ConversationThreadPost:
                        return MessageChatType.POST.getValue();
                    case ConversationThreadAction:
                        return MessageChatType.ACTION.getValue();
                    // Filter threads have no MessageChatType counterpart in this switch, so they
                    // get a literal string.
                    case ConversationThreadFilter:
                        return "filter";
                    // The default label is grouped with ThreadNone, so any constant added later
                    // without its own case also maps to "none".
                    default:
                    case ThreadNone:
                        return "none";
                }
            }
        }
    }


    /**
     * The input is compared case-insensitively against constant names, so "chatroom" and
     * "CHATROOM" both give ConversationThreadTeam. A null or unrecognised value fails every
     * equalsIgnoreCase check and yields ThreadNone. No input produces the Filter or Action types.
     */
    public static ThreadType toThreadType(String value) {
        if (MessageChatType.CHATROOM.name().equalsIgnoreCase(value)) {
            return ThreadType.ConversationThreadTeam;
        } else if (MessageChatType.INSTANT_CHAT.name().equalsIgnoreCase(value)) {
            return ThreadType.ConversationThreadIm;
        } else if (MessageChatType.POST.name().equalsIgnoreCase(value)) {
            return ThreadType.ConversationThreadPost;
        }
        return ThreadType.ThreadNone;
    }

    /**
     * The two flags select one of four categories; for example, publicRoom true with crossPod
     * false gives InternalPublicRoom, and both true gives ExternalPublicRoom. The thread argument
     * must be non-null, because its fields are read directly.
     */
    public static RoomType toRoomType(ConversationThread thread) {
        if (thread.publicRoom && !thread.crossPod) {
            return RoomType.InternalPublicRoom;
        } else if (!thread.publicRoom && !thread.crossPod) {
            return RoomType.InternalPrivateRoom;
        } else if (!thread.publicRoom && thread.crossPod) {
            return RoomType.ExternalPrivateRoom;
        } else if (thread.publicRoom && thread.crossPod) {
            return RoomType.ExternalPublicRoom;
        }
        return RoomType.None;
    }

    public enum RoomType {
        None,
        InternalPrivateRoom,
        InternalPublicRoom,
        ExternalPrivateRoom,
        ExternalPublicRoom
    }


    /**
     * Can be null; both toString(ThreadType) and the nulls-first ordering in equals handle that.
     */
    public ThreadType type;
    public String threadId;
    public String title;
    public long lastMessageTime;
    public String userId;
    /**
     * Each image URL is stored only in the form that Utils.parseForRelative returns, never as the
     * raw setter argument.
     */
    private String imageUrl;
    private String imageUrl50;
    private String imageUrl150;
    private String imageUrl500;
    public String created;
    public String email;
    public String lastMessageTyped;
    public String userSignature;
    public String roomDescription;
    public long creationDate;
    public int memberCount;
    public boolean isOwner;
    public boolean multiLateralRoom;
    public boolean publicRoom;
    public boolean discoverable;
    public boolean crossPod;
    public boolean memberAddUserEnabled;
    public boolean readOnly;
    public boolean requested;
    public boolean active;
    public boolean copyDisabled;
    public long userJoinDate;
    public int unreadMessages;
    public long clientLastReadTime;
    public long rotationId;
    public boolean scheduledMeeting;
    public String lastMessageId;
    /**
     * Boxed, so it can be null as well as true or false. It is not part of equals or hashCode.
     */
    public Boolean muted;
    public Message lastMessage;

    public boolean shareHistoryEnabled;

    public ConversationThread() {
    }

    public void setImageUrl(String url) {
        this.imageUrl = Utils.parseForRelative(url);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl50(String url) {
        this.imageUrl50 = Utils.parseForRelative(url);
    }

    public String getImageUrl50() {
        return this.imageUrl50;
    }

    public void setImageUrl150(String url) {
        this.imageUrl150 = Utils.parseForRelative(url);
    }

    public String getImageUrl150() {
        return this.imageUrl150;
    }

    public void setImageUrl500(String url) {
        this.imageUrl500 = Utils.parseForRelative(url);
    }

    public String getImageUrl500() {
        return this.imageUrl500;
    }

    public boolean isMultipleParticipants() {
        // Team rooms always count as having multiple participants, but an IM thread counts only
        // when memberCount exceeds 2. For example, an IM with 3 members gives true and one with 2
        // gives false. Other types always give false.
        return type == ThreadType.ConversationThreadTeam || (type == ThreadType.ConversationThreadIm && memberCount > 2);
    }

    public boolean isPublic() {
        // publicRoom alone is not enough: an IM thread with publicRoom set still returns false,
        // because only Team and Post types qualify.
        return (type == ThreadType.ConversationThreadTeam || type == ThreadType.ConversationThreadPost) && publicRoom;
    }

    public void setCopyDisabled(boolean copyDisabled) {
        this.copyDisabled = copyDisabled;
    }

    public boolean isCopyDisabled() {
        return copyDisabled;
    }


    /**
     * Compares field by field, stopping at the first difference, and only then compares
     * lastMessage. lastMessage goes through Objects.equals, which treats two nulls as equal and
     * otherwise uses Message's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ConversationThread)) {
            return false;
        }

        // Each field uses natural ordering with nulls first, so a null String or type compares
        // without throwing and two nulls count as equal. Any nonzero chain result means some field
        // differs.
        if (ComparisonChain.start()
                .compare(this.type, ((ConversationThread) o).type, Ordering.natural().nullsFirst())
                .compare(this.threadId, ((ConversationThread) o).threadId, Ordering.natural().nullsFirst())
                .compare(this.title, ((ConversationThread) o).title, Ordering.natural().nullsFirst())
                .compare(this.userId, ((ConversationThread) o).userId, Ordering.natural().nullsFirst())
                .compare(this.lastMessageTime, ((ConversationThread) o).lastMessageTime, Ordering.natural().nullsFirst())
                .compare(this.imageUrl, ((ConversationThread) o).imageUrl, Ordering.natural().nullsFirst())
                .compare(this.imageUrl50, ((ConversationThread) o).imageUrl50, Ordering.natural().nullsFirst())
                .compare(this.imageUrl150, ((ConversationThread) o).imageUrl150, Ordering.natural().nullsFirst())
                .compare(this.imageUrl500, ((ConversationThread) o).imageUrl500, Ordering.natural().nullsFirst())
                .compare(this.created, ((ConversationThread) o).created, Ordering.natural().nullsFirst())
                .compare(this.email, ((ConversationThread) o).email, Ordering.natural().nullsFirst())
                .compare(this.lastMessageTyped, ((ConversationThread) o).lastMessageTyped, Ordering.natural().nullsFirst())
                .compare(this.userSignature, ((ConversationThread) o).userSignature, Ordering.natural().nullsFirst())
                .compare(this.roomDescription, ((ConversationThread) o).roomDescription, Ordering.natural().nullsFirst())
                .compare(this.creationDate, ((ConversationThread) o).creationDate, Ordering.natural().nullsFirst())
                .compare(this.memberCount, ((ConversationThread) o).memberCount, Ordering.natural().nullsFirst())
                .compare(this.isOwner, ((ConversationThread) o).isOwner, Ordering.natural().nullsFirst())
                .compare(this.multiLateralRoom, ((ConversationThread) o).multiLateralRoom, Ordering.natural().nullsFirst())
                .compare(this.publicRoom, ((ConversationThread) o).publicRoom, Ordering.natural().nullsFirst())
                .compare(this.discoverable, ((ConversationThread) o).discoverable, Ordering.natural().nullsFirst())
                .compare(this.crossPod, ((ConversationThread) o).crossPod, Ordering.natural().nullsFirst())
                .compare(this.memberAddUserEnabled, ((ConversationThread) o).memberAddUserEnabled, Ordering.natural().nullsFirst())
                .compare(this.readOnly, ((ConversationThread) o).readOnly, Ordering.natural().nullsFirst())
                .compare(this.requested, ((ConversationThread) o).requested, Ordering.natural().nullsFirst())
                .compare(this.active, ((ConversationThread) o).active, Ordering.natural().nullsFirst())
                .compare(this.userJoinDate, ((ConversationThread) o).userJoinDate, Ordering.natural().nullsFirst())
                .compare(this.unreadMessages, ((ConversationThread) o).unreadMessages, Ordering.natural().nullsFirst())
                .compare(this.clientLastReadTime, ((ConversationThread) o).clientLastReadTime, Ordering.natural().nullsFirst())
                .compare(this.scheduledMeeting, ((ConversationThread) o).scheduledMeeting, Ordering.natural().nullsFirst())
                .result() != 0) {

            return false;
        }
        return Objects.equals(this.lastMessage, ((ConversationThread) o).lastMessage);
    }

    /**
     * Hashes the same fields that equals checks, including lastMessage. When a field is added to
     * or removed from one method, change the other too, so that equal threads keep equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                this.type,
                this.threadId,
                this.title,
                this.userId,
                this.lastMessageTime,
                this.imageUrl,
                this.imageUrl50,
                this.imageUrl150,
                this.imageUrl500,
                this.created,
                this.email,
                this.lastMessageTyped,
                this.userSignature,
                this.roomDescription,
                this.creationDate,
                this.memberCount,
                this.isOwner,
                this.multiLateralRoom,
                this.publicRoom,
                this.discoverable,
                this.crossPod,
                this.memberAddUserEnabled,
                this.readOnly,
                this.requested,
                this.active,
                this.scheduledMeeting,
                this.userJoinDate,
                this.unreadMessages,
                this.clientLastReadTime,
                this.lastMessage});
    }
}
