/*
 * Chains the steps that load a newly announced message, plus the following-message insert, as one
 * Action whose kind picks the step. Kind 0 receives a user id and requests that user's room
 * participation, subscribing kind 1 for the response and kind 2 for errors; both carry the same
 * thread and message id. Kind 1 checks that the thread is among the user's rooms, visible or
 * hidden, before it issues the room request. Kinds 1 and 2 report failures to the manager's
 * listeners. Kind 3, built by the second constructor, stores a fetched message in the user's
 * following channel.
 */
package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.request.room.RoomsParticipationRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.List;

import functional.Action;
import functions.ContactIdFunction;

/*
 * Callback for new message arrival (message retrieval)
 */
public final class MessageRetrievalCallback implements Action {

    public final int kind;

    public final Object owner;
    public final Object payload;
    public final String threadId;

    /**
     * The caller passes in the kind, and here it must be 0, 1 or 2. Any other value reaches the
     * default branch, which casts the owner to FollowingMessageCallback.
     */
    public MessageRetrievalCallback(final MessageRequestManager manager, final String threadId, final String messageId, final int kind) {
        this.kind = kind;
        owner = manager;
        this.threadId = threadId;
        payload = messageId;
    }

    /**
     * Here the threadId field holds the message id used in the following-message listener
     * callbacks, and the payload is the response that carries the message.
     */
    public MessageRetrievalCallback(final FollowingMessageCallback callback, final String threadId, final DataResponse followingMessageResponse) {
        kind = 3;
        owner = callback;
        this.threadId = threadId;
        payload = followingMessageResponse;
    }

    @Override
    public final void call(final Object obj) {
        switch (kind) {
            case 0:
                final MessageRequestManager messagerequestmanager = (MessageRequestManager)owner;
                final String requestThreadId = threadId;
                final String requestMessageId = (String)payload;
                // In kind 0 the emitted object is the user id. The same thread and message id are
                // passed into both new callbacks so the later steps can report on them.
                final String userId = (String) obj;
                final RoomsParticipationRequest roomParticipationRequest = new RoomsParticipationRequest(userId);
                DataServer.instance().execute(roomParticipationRequest).subscribe(new MessageRetrievalCallback(messagerequestmanager, requestThreadId, requestMessageId, 1), new MessageRetrievalCallback(messagerequestmanager, requestThreadId, requestMessageId, 2));
                break;

            case 1:
                final MessageRequestManager messagerequestmanager1 = (MessageRequestManager)owner;
                final String roomThreadId = threadId;
                final String roomMessageId = (String)payload;
                final DataResponse dataResponse = (DataResponse)obj;
                if(dataResponse.isError()) {
                    Log.e((new StringBuilder()).append("RoomsParticipationRequest Error: ").append(dataResponse.toString()).toString());
                    messagerequestmanager1.allListeners().onNewMessageRetrieveFailed(roomThreadId, roomMessageId);
                } else {
                    // Visible and hidden rooms are merged, so a hidden room still counts as
                    // joined. The participation list is then viewed as thread ids through
                    // ContactIdFunction.STREAM_THREAD_ID.
                    final List roomParticipation = (List)dataResponse.get("result");
                    roomParticipation.addAll((List)dataResponse.get("hidden_result"));
                    final java.util.Collection participationThreadIds = com.google.common.collect.Collections2.transform(roomParticipation, ContactIdFunction.STREAM_THREAD_ID);
                    // The room is loaded only if the requested thread is among those ids. The
                    // message id and thread id are attached to the request as extra properties,
                    // and MessageResponseAction kind 3 handles the result. Otherwise listeners get
                    // onNewMessageRetrieveFailed, just as they do for an error response.
                    if(participationThreadIds.contains(roomThreadId)) {
                        final RoomRequest roomRequest = new RoomRequest(roomThreadId);
                        roomRequest.addAdditionalProperty("message_id", roomMessageId);
                        roomRequest.addAdditionalProperty("MessageRequestManager.threadId", roomThreadId);
                        DataServer.instance().execute(roomRequest).subscribe(new MessageResponseAction(messagerequestmanager1, 3));
                    } else {
                        Log.e((new StringBuilder()).append("The user is not on the ").append(roomThreadId.toUpperCase()).append(" room").toString());
                        messagerequestmanager1.allListeners().onNewMessageRetrieveFailed(roomThreadId, roomMessageId);
                    }
                }
                break;

            case 2:
                final MessageRequestManager messagerequestmanager2 = (MessageRequestManager)owner;
                final String failedThreadId = threadId;
                final String failedMessageId = (String)payload;
                // In kind 2 the emitted object is the error from the participation request.
                final Throwable throwable = (Throwable)obj;
                Log.e(throwable, "Could not retrieve user rooms.");
                messagerequestmanager2.allListeners().onNewMessageRetrieveFailed(failedThreadId, failedMessageId);
                break;

            default:
                final FollowingMessageCallback followingMessageCallback = (FollowingMessageCallback)owner;
                final String followingMessageId = threadId;
                final DataResponse dataResponse1 = (DataResponse)payload;
                // The emitted object here is the contact settings. Null settings report a failure
                // to listeners, while a missing following channel ends the step with no listener
                // call.
                final ContactSettings contactSettings = (ContactSettings) obj;

                if(contactSettings == null) {
                    followingMessageCallback.manager.allListeners().onNewFollowingMessageRetrieveFailed(followingMessageId);
                    break;
                }
                final List<Message> messages = Collections.singletonList((Message)dataResponse1.get("message"));
                final Channel followingChannel = contactSettings.getFollowingChannel();
                if(followingChannel == null) {
                    break;
                }
                // The single message is inserted into the following channel asynchronously, and
                // FollowingMessageArriveAction is subscribed with the message id to continue once
                // the insert emits.
                DataServer.instance().insertMessagesForChannelAsync(messages, followingChannel.getChannelId()).subscribe(new FollowingMessageArriveAction(followingMessageCallback.manager, followingMessageId));
                break;
        }
    }
}
