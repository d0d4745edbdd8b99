/*
 * Fetches a stream's data and reports it to listeners of the conversation-members type. For team
 * threads, it first executes a RoomRequest and then fetches the stream again, so listeners receive
 * the refreshed data. Each branch ends in either onContactsLoaded with the stream data or
 * onContactsLoadingFailed.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.conversations.ConversationMembersManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.request.room.RoomRequest;

import java.util.UUID;

@SuppressWarnings("Convert2MethodRef")
public class RtcMembersManager extends NonObservingBaseManager<ConversationMembersManager.IConversationMembersManagerListener> {

    public String streamId;

    public RtcMembersManager(String streamId) {
        super(ConversationMembersManager.IConversationMembersManagerListener.class);
        this.streamId = streamId;
    }

    public void load() {
        // A null stream id returns at once, and no listener callback fires.
        if (streamId == null) {
            return;
        }

        DataServer.instance().getStreamAsync(streamId).subscribe(members -> {
            // A null result from the fetch is reported as a loading failure.
            if (members == null) {
                allListeners().onContactsLoadingFailed();
            } else if (members.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
                // Team rooms are requested first, then the stream is fetched again
                UUID.randomUUID().toString();
                RoomRequest roomRequest = new RoomRequest(streamId);
                DataServer.instance().execute(roomRequest).subscribe(roomResponse -> {
                    // An error response ends the chain, and no second fetch is made.
                    if (roomResponse.isError()) {
                        allListeners().onContactsLoadingFailed();
                        return;
                    }

                    // fetch the members again
                    DataServer.instance().getStreamAsync(streamId).subscribe(streamData -> {
                        if (streamData == null) {
                            allListeners().onContactsLoadingFailed();
                        } else {
                            allListeners().onContactsLoaded(streamData);
                        }
                    });
                });

            } else {
                // Non-team streams are delivered straight from the first fetch.
                allListeners().onContactsLoaded(members);
            }
        });
    }
}
