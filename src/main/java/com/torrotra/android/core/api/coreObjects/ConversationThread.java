package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.NaturalOrdering;
import com.torrotra.android.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Plain data holder with public mutable fields. equals and hashCode use the same set of fields.
 * rotationId, lastMessageId, muted, copyDisabled and shareHistoryEnabled are left out of both, so
 * two threads that differ only in those compare equal.
 */
public class ConversationThread implements Serializable {
    public enum ThreadType {
        ThreadNone,
        ConversationThreadIm,
        ConversationThreadTeam,
        ConversationThreadFilter,
        ConversationThreadPost,
        ConversationThreadAction;

        /**
         * Null and ThreadNone both give "none". ConversationThreadFilter has no MessageChatType
         * counterpart, so it yields the literal "filter". The other types use the MessageChatType
         * string value.
         */
        @NonNull
        public static String toString(@Nullable ThreadType threadType) {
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
                    case ConversationThreadFilter:
                        return "filter";
                    default:
                    case ThreadNone:
                        return "none";
                }
            }
        }
    }


    /**
     * Matches against the MessageChatType constant names, ignoring case, rather than against
     * getValue(). Only CHATROOM, INSTANT_CHAT and POST are recognised. Anything else, null
     * included, gives ThreadNone, so action and filter threads never come back from this method.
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
     * The four branches cover every combination of publicRoom and crossPod, so None is never
     * returned. crossPod alone decides External versus Internal. The thread must not be null.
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


    public ThreadType type;
    public String threadId;
    public String title;
    public long lastMessageTime;
    public String userId;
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
    public Boolean muted;
    public Message lastMessage;

    public boolean shareHistoryEnabled;

    public ConversationThread() {
    }

    /**
     * The stored URL is whatever Utils.parseForRelative returns for the argument, not the argument
     * itself. The 50, 150 and 500 setters do the same.
     */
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

    /**
     * A team room always counts. An IM counts only with more than two members: memberCount 3 gives
     * true, 2 gives false.
     */
    public boolean isMultipleParticipants() {
        return type == ThreadType.ConversationThreadTeam || (type == ThreadType.ConversationThreadIm && memberCount > 2);
    }

    public boolean isPublic() {
        // publicRoom alone is not enough. An IM or filter thread with publicRoom set still returns
        // false.
        return (type == ThreadType.ConversationThreadTeam || type == ThreadType.ConversationThreadPost) && publicRoom;
    }

    public void setCopyDisabled(boolean copyDisabled) {
        this.copyDisabled = copyDisabled;
    }

    public boolean isCopyDisabled() {
        return copyDisabled;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ConversationThread)) {
            return false;
        }

        // Fields are compared one after another, and any nonzero result means not equal. A field
        // added here must also be added to hashCode, and the reverse.
        if (ComparisonChain.a
                .compare(this.type, ((ConversationThread) o).type, NaturalOrdering.i.b())
                .compare(this.threadId, ((ConversationThread) o).threadId, NaturalOrdering.i.b())
                .compare(this.title, ((ConversationThread) o).title, NaturalOrdering.i.b())
                .compare(this.userId, ((ConversationThread) o).userId, NaturalOrdering.i.b())
                .compare(this.lastMessageTime, ((ConversationThread) o).lastMessageTime, NaturalOrdering.i.b())
                .compare(this.imageUrl, ((ConversationThread) o).imageUrl, NaturalOrdering.i.b())
                .compare(this.imageUrl50, ((ConversationThread) o).imageUrl50, NaturalOrdering.i.b())
                .compare(this.imageUrl150, ((ConversationThread) o).imageUrl150, NaturalOrdering.i.b())
                .compare(this.imageUrl500, ((ConversationThread) o).imageUrl500, NaturalOrdering.i.b())
                .compare(this.created, ((ConversationThread) o).created, NaturalOrdering.i.b())
                .compare(this.email, ((ConversationThread) o).email, NaturalOrdering.i.b())
                .compare(this.lastMessageTyped, ((ConversationThread) o).lastMessageTyped, NaturalOrdering.i.b())
                .compare(this.userSignature, ((ConversationThread) o).userSignature, NaturalOrdering.i.b())
                .compare(this.roomDescription, ((ConversationThread) o).roomDescription, NaturalOrdering.i.b())
                .compare(this.creationDate, ((ConversationThread) o).creationDate, NaturalOrdering.i.b())
                .compare(this.memberCount, ((ConversationThread) o).memberCount, NaturalOrdering.i.b())
                .compare(this.isOwner, ((ConversationThread) o).isOwner, NaturalOrdering.i.b())
                .compare(this.multiLateralRoom, ((ConversationThread) o).multiLateralRoom, NaturalOrdering.i.b())
                .compare(this.publicRoom, ((ConversationThread) o).publicRoom, NaturalOrdering.i.b())
                .compare(this.discoverable, ((ConversationThread) o).discoverable, NaturalOrdering.i.b())
                .compare(this.crossPod, ((ConversationThread) o).crossPod, NaturalOrdering.i.b())
                .compare(this.memberAddUserEnabled, ((ConversationThread) o).memberAddUserEnabled, NaturalOrdering.i.b())
                .compare(this.readOnly, ((ConversationThread) o).readOnly, NaturalOrdering.i.b())
                .compare(this.requested, ((ConversationThread) o).requested, NaturalOrdering.i.b())
                .compare(this.active, ((ConversationThread) o).active, NaturalOrdering.i.b())
                .compare(this.userJoinDate, ((ConversationThread) o).userJoinDate, NaturalOrdering.i.b())
                .compare(this.unreadMessages, ((ConversationThread) o).unreadMessages, NaturalOrdering.i.b())
                .compare(this.clientLastReadTime, ((ConversationThread) o).clientLastReadTime, NaturalOrdering.i.b())
                .compare(this.scheduledMeeting, ((ConversationThread) o).scheduledMeeting, NaturalOrdering.i.b())
                .result() != 0) {

            return false;
        }
        // Reached only when every field above matches. Objects.equals treats two null messages as
        // equal.
        return Objects.equals(this.lastMessage, ((ConversationThread) o).lastMessage);
    }

    /**
     * Primitive fields are boxed into the array. The order differs from equals, which does not
     * matter, but the set of fields must stay identical.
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
