/*
 * Loads a conversation's members through a chain of up to three asynchronous steps, each a new
 * instance with its own kind. Kind 0 receives the first StreamData. On null it reports failure.
 * For a team thread it also sends a RoomRequest whose response goes to kind 1, and it reports
 * non-empty contacts straight away. Kind 1 reports failure on an error response; otherwise it
 * reloads the stream by conversationId into a kind 2 callback. Kind 2 reports the reloaded stream,
 * or a failure on null. Every outcome reaches the owner's listeners through allListeners().
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;

import java.util.List;

import functional.Action;

public final class ConversationMembersCallback implements Action {
    public final int kind;
    public final ConversationMembersManager owner;

    @Override
    public final void call(Object value) {
        switch (kind) {
            case 0: {
                ConversationMembersManager manager = this.owner;
                StreamData streamData = (StreamData) value;
                if (streamData == null) {
                    manager.allListeners().onContactsLoadingFailed();
                } else {
                    List<Contact> memberContacts = streamData.getContacts();
                    // For a team thread that already has contacts, listeners can hear
                    // onContactsLoaded twice: now with the first stream, and again after the room
                    // request and reload succeed.
                    if (streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
                        DataServer.instance().execute(new RoomRequest(manager.conversationId)).subscribe(new ConversationMembersCallback(manager, 1));
                    }
                    // When the stream is not a team thread and has no contacts, no listener is
                    // called at all.
                    if (CollectionUtils.isNotEmpty(memberContacts)) {
                        manager.allListeners().onContactsLoaded(streamData);
                    }
                }
                break;
            }
            case 1:
                ConversationMembersManager membersManager = this.owner;
                DataResponse roomResponse = (DataResponse) value;
                if (roomResponse.isError()) {
                    membersManager.allListeners().onContactsLoadingFailed();
                } else {
                    // The reload uses the manager's conversationId, not the id of the first
                    // stream.
                    DataServer.instance().getStreamAsync(membersManager.conversationId).subscribe(new ConversationMembersCallback(membersManager, 2));
                }
                break;
            default:
                NonObservingBaseManager baseManager = this.owner;
                StreamData reloadedStream = (StreamData) value;
                // The base type's listeners are cast to the members listener interface so that the
                // load callbacks can be called on them.
                final ConversationMembersManager.IConversationMembersManagerListener allListeners = (ConversationMembersManager.IConversationMembersManagerListener) baseManager.allListeners();
                if (reloadedStream == null) {
                    allListeners.onContactsLoadingFailed();
                } else {
                    allListeners.onContactsLoaded(reloadedStream);
                }
        }
    }

    /**
     * i is 0 for the first stream result. The chain itself creates 1 and 2; any value other than 0
     * or 1 behaves like 2.
     */
    public ConversationMembersCallback(ConversationMembersManager owner, int i) {
        kind = i;
        this.owner = owner;
    }
}
