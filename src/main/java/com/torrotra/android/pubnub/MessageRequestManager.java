package com.torrotra.android.pubnub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.ConversationCallback;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * MessageRequestManager is responsible for prefetching and retrieving messages.
 */
public class MessageRequestManager extends NonObservingBaseManager<MessageRequestManager.IMessageListener> {

    /**
     * Prefetch and retrieval report through separate callback pairs, so a listener can tell which
     * path failed.
     */
    public interface IMessageListener {
        /**
         * Callback to notify the message has been prefetched.
         *
         * @param threadId  Id of the conversation
         * @param messageId Id of the message
         */
        void onPrefetchMessage(String threadId, String messageId);

        /**
         * Callback to notify message prefetch failed.
         *
         * @param threadId  Id of the conversation
         * @param messageId Id of the message
         */
        void onPrefetchMessageFailed(String threadId, String messageId);

        /**
         * Callback for new message arrive.
         *
         * @param threadId Id of the conversation
         * @param messageId Id of the message
         */
        void onNewMessageArrive(String threadId, String messageId);

        /**
         * Callback for new message failed to retrieve.
         *
         * @param streamId stream Id of the thread get a new message.
         * @param messageId message Id event user is mentioned in.
         */
        void onNewMessageRetrieveFailed(String streamId, String messageId);
    }

    public MessageRequestManager() {
        super(IMessageListener.class);
    }

    /**
     * Prefetches messages for thread.
     *
     * @param threadId  Id of the conversation
     * @param messageId Id of the message
     */
    public void prefetchMessagesForThread(@NonNull final String threadId, @NonNull final String messageId) {
        // Asks for up to 1000 messages with no lower ingestion date; kind 0 makes
        // MessageResponseAction load the thread's stream and decrypt them.
        final Observable subscription = fetchMessagesNewer(threadId, messageId, 1000, null);
        subscription.subscribe(new MessageResponseAction(this, 0));
    }

    /**
     * Retrieve message from cached/server.
     *
     * @param streamId stream Id of the message.
     * @param messageId message Id.
     * @param threadType stream type
     */
    public void retrieveMessage(final String streamId, final String messageId, final ConversationThread.ThreadType threadType) {
        // Team threads map to CHATROOM and IM threads to INSTANT_CHAT; any other thread type
        // passes a null chat type.
        final MessageChatType chatType = threadType == ConversationThread.ThreadType.ConversationThreadTeam ? MessageChatType.CHATROOM : threadType == ConversationThread.ThreadType.ConversationThreadIm ? MessageChatType.INSTANT_CHAT : null;
        retrieveMessage(streamId, messageId, null, chatType, null);
    }

    /**
     * Loads the stream first; ConversationCallback receives it together with both ids, the
     * previous message id and the ingestion date.
     */
    public void retrieveMessage(@NonNull final String streamId, @NonNull final String messageId,
                                @Nullable final String preMessageID, @Nullable final MessageChatType messageChatType,
                                @Nullable final Long ingestionDate) {
        Observable subscription = DataServer.instance().getStreamByIdAsync(streamId);
        subscription.subscribe(new ConversationCallback(this, messageChatType, streamId, messageId, preMessageID, ingestionDate));
    }

    /**
     * Fetches messages newer than the given ingestion date.
     *
     * @param threadId conversation ID.
     * @param rootMessageId message ID for retrieving.
     * @param messageLimit limitation for number of messages
     * @param preIngestionDate ingestion date the messages are newer than.
     */
    @NonNull
    public final Observable<DataResponse> fetchMessagesNewer(@NonNull final String threadId,
                                                       @NonNull final String rootMessageId,
                                                       final int messageLimit,
                                                       @Nullable final Long preIngestionDate) {
        final DataRequest request =
                new MessageRequest(threadId, preIngestionDate, MessageRequest.Direction.Newer, messageLimit);
        // Both ids ride on the request so response handlers can read them back through
        // response.getRequest(); without them the callbacks would carry null ids and a prefetch
        // would always be reported as failed.
        request.addAdditionalProperty("thread_id", threadId);
        request.addAdditionalProperty("message_id", rootMessageId);
        return DataServer.instance().execute(request);
    }

    /**
     * Decrypts the messages of the response for the loaded stream and stores them.
     * Listeners are told when the stream is missing or decryption fails.
     */
    public static void onMessageStreamLoaded(final MessageRequestManager manager, final String threadId,
                                             final String messageId, final DataResponse response,
                                             final StreamData streamData) {
        // Without the stream the messages cannot be decrypted, so the retrieval is reported as
        // failed.
        if (streamData == null) {
            manager.allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            return;
        }
        final List messages = (List) response.get("messages");
        RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(
                Collections.singletonList(streamData), messages, true)).subscribe(new MessageArrivalNotifier(manager) {
            // Messages collect here and are stored only once decryption completes; after an error
            // none of them are stored.
            private final List<Message> decryptedMessages = new ArrayList<>();

            @Override
            public void onCompleted() {
                // The messages are inserted and the thread's last messages updated before
                // MessageEventAction runs.
                DataServer.instance().insertMessagesAsync(decryptedMessages)
                        .andThen(DataServer.instance().updateLastMessagesAsync(decryptedMessages, threadId, false))
                        .subscribe(new MessageEventAction(this, threadId, messageId));
            }

            @Override
            public void onError(final Throwable e) {
                manager.allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            }

            @Override
            public void onNext(final Message message) {
                decryptedMessages.add(message);
            }
        });
    }

    /**
     * Stores the stream of a retrieved message, or tells the listeners that the request failed.
     */
    public static void onMessageRetrieved(final MessageRequestManager manager, final DataResponse response) {
        // The ids are read before the error check so the failure callback can still name the
        // thread and message; either one is null when the request did not carry it.
        final String messageId = (String) response.getRequest().getAdditionalProperty("message_id");
        final String threadId = (String) response.getRequest().getAdditionalProperty("thread_id");
        if (response.isError()) {
            manager.allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            return;
        }
        final StreamData streamData = (StreamData) response.get("stream");
        // The stream is stored as a one-element batch.
        DataServer.instance().insertStreamsAsync(Collections.singletonList(streamData))
                .subscribe(new MessageEventAction(manager, streamData, messageId));
    }

    /**
     * Decrypts the prefetched messages for the loaded stream and stores them.
     * Listeners are told when the stream is missing or decryption fails.
     */
    public static void onPrefetchStreamLoaded(final MessageRequestManager manager, final String threadId,
                                              final String messageId, final List messages,
                                              final StreamData streamData) {
        // Same flow as onMessageStreamLoaded, but failures go to the prefetch callbacks and the
        // messages arrive already taken out of the response.
        if (streamData == null) {
            manager.allListeners().onPrefetchMessageFailed(threadId, messageId);
            return;
        }
        RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(
                Collections.singletonList(streamData), messages, true)).subscribe(new MessagePrefetchNotifier(manager) {
            private final List<Message> decryptedMessages = new ArrayList<>();

            @Override
            public void onCompleted() {
                DataServer.instance().insertMessagesAsync(decryptedMessages)
                        .andThen(DataServer.instance().updateLastMessagesAsync(decryptedMessages, threadId, false))
                        .subscribe(new MessageEventAction(this, threadId, messageId));
            }

            @Override
            public void onError(final Throwable e) {
                // Any decryption error fails the whole prefetch.
                manager.allListeners().onPrefetchMessageFailed(threadId, messageId);
            }

            @Override
            public void onNext(final Message message) {
                decryptedMessages.add(message);
            }
        });
    }
}
