/*
 * Presenter for a screen of signal messages: it turns callbacks from a message-request manager, a
 * rooms manager and a post-interaction manager into calls on a SignalMessagesView. Opening a
 * message goes through viewMessage, which shows a post or a cached message at once, prefetches a
 * known thread, or first retrieves the message or joins the room; the prefetch callbacks later
 * close the "opening conversation" dialog. The message and room listeners are registered in the
 * constructor and removed in onDestroyed, while the post listener is added in takeView and removed
 * in dropView. Subclasses supply load and loadMore.
 */
package com.torrotra.android.signals;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.posts.PostInteractionManager;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.DialogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SignalMessagesPresenter
        extends BasePresenter<SignalMessagesView>
        implements BaseChannelMessagesManager.IChannelMessagesListener, MessageRequestManager.IMessageListener,
        RoomsManager.IRoomsManagerListener, PostInteractionManager.Listener {
    public MessageRequestManager messageRequestManager;
    public RoomsManager roomsManager;
    public PostInteractionManager postInteractionManager;
    public final ConversationsManager conversationsManager;
    /**
     * Written by viewMessage and read by onJoinRoom, which has no other way to know which message
     * to prefetch once the join completes; only the latest call's message is kept.
     */
    public Message currentMessage;
    /**
     * Thread ids of the public rooms from the latest onFindRooms result; viewMessage checks it to
     * choose between retrieving a message and joining its room first.
     */
    public Set<String> joinedThreadIds;

    /**
     * The base presenter gets a fresh Proxy as its view; the two manager listeners added here are
     * removed only in onDestroyed, so they outlive dropView.
     */
    public SignalMessagesPresenter() {
        super(new SignalMessagesView.Proxy());
        messageRequestManager = new MessageRequestManager();
        messageRequestManager.addListener(this);
        roomsManager = new RoomsManager();
        roomsManager.addListener(this);

        postInteractionManager = new PostInteractionManager();
        conversationsManager = new ConversationsManager();
        joinedThreadIds = new HashSet<>();
    }

    /**
     * Removes the post listener added in takeView before the base drops the view, so like and
     * share results are not delivered while no view is attached.
     */
    @Override
    public void dropView() {
        postInteractionManager.removeListener(this);

        super.dropView();
    }

    /**
     * The outcome comes back through likePostAcked or likePostFailed.
     */
    public void likePost(@NonNull final MessageDetail postDetail) {
        postInteractionManager.like(postDetail);
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail message) {
        getView().likePostAcked(message);
    }

    @Override
    public void likePostFailed(@NonNull Message message) {

    }

    /**
     * Called from takeView after the view is attached and the post listener is registered.
     */
    @Override
    public abstract void load();

    /**
     * The view is told both that loading failed and that loading finished, with false.
     */
    @Override
    public void onChannelMessagesLoadFailed(String channelId) {
        getView().onChannelMessagesLoadFailed();
        getView().onLoadingFinished(false);
    }

    /**
     * Loading is reported as finished only when cleanPrefetchedMessages is true; otherwise the
     * messages are passed on and the loading state is left alone.
     */
    @Override
    public void onChannelMessagesLoaded(String channelId, List<Message> messages, boolean allMessagesLoaded, boolean cleanPrefetchedMessages) {
        getView().onChannelMessagesLoaded(messages, allMessagesLoaded);

        if (cleanPrefetchedMessages) {
            getView().onLoadingFinished(true);
        }
    }

    public abstract void loadMore(boolean purgeLocal);

    @Override
    public void onDestroyed() {
        messageRequestManager.removeListener(this);
        roomsManager.removeListener(this);

        super.onDestroyed();
    }

    @Override
    public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String message, boolean isPublicRoom) {

    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason failToJoinRoomReason) {
        getView().hideOpeningConversationDialog();
        getView().showOpeningConversationError();
    }

    /**
     * The set is cleared first, so a thread missing from the new result is no longer treated as
     * joined; only publicList feeds it and the first list is ignored.
     */
    @Override
    public void onFindRooms(@NonNull List<StreamData> list, @NonNull List<StreamData> publicList) {
        joinedThreadIds.clear();

        for (StreamData streamData: publicList) {
            joinedThreadIds.add(streamData.stream.threadId);
        }
    }

    @Override
    public void onFindRoomsFailed() {

    }

    /**
     * The joined stream argument is not used; the thread and message to prefetch come from
     * currentMessage, and the result arrives in onPrefetchMessage or onPrefetchMessageFailed.
     */
    @Override
    public void onJoinRoom(@NonNull StreamData streamData) {
        messageRequestManager.prefetchMessagesForThread(currentMessage.threadId, currentMessage.messageId);
    }

    @Override
    public void onKeyFetchStarted() {
        getView().onKeyFetchStarted();
    }

    /**
     * Instead of showing the message here, the thread is prefetched, and the dialog is closed
     * later by the prefetch callbacks.
     */
    @Override
    public void onNewMessageArrive(String threadId, String messageId) {
        messageRequestManager.prefetchMessagesForThread(threadId, messageId);
    }

    @Override
    public void onNewMessageRetrieveFailed(String threadId, String messageId) {
        getView().hideOpeningConversationDialog();
        getView().showOpeningConversationError();
    }

    /**
     * Closes the dialog opened by viewMessage and navigates to the message.
     */
    @Override
    public void onPrefetchMessage(String threadId, String messageId) {
        getView().hideOpeningConversationDialog();
        getView().showConversation(threadId, messageId);
    }

    @Override
    public void onPrefetchMessageFailed(String threadId, String messageId) {
        getView().hideOpeningConversationDialog();
        getView().showOpeningConversationError();
    }

    /**
     * A room that needs an access request is treated like a failure to open the conversation.
     */
    @Override
    public void onRequestJoinRoom(@NonNull StreamData streamData) {
        getView().hideOpeningConversationDialog();
        getView().showOpeningConversationError();
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> addedContacts) {

    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {

    }

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {

    }

    public void sharePost(@NonNull final MessageDetail postDetail, final boolean confirmed) {
        postInteractionManager.share(postDetail, confirmed);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail message) {
        getView().sharePostAcked(message);
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().sharePostAskForConfirmation(message, listener);
    }

    @Override
    public void sharePostCancelled(@NonNull Message message) {

    }

    @Override
    public void deletePostAcked(@NonNull Message message) {

    }

    @Override
    public void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {

    }

    @Override
    public void deletePostCancelled(@NonNull Message message) {

    }

    @Override
    public void deletePostFailed(@NonNull Message message) {

    }

    @Override
    public void sharePostFailed(@NonNull Message message) {

    }

    @Override
    public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
        getView().sharePostFailedEmojiBanCheck();
    }

    @Override
    public void sharePostFailedEntitlementCheck(@NonNull Message message) {
        getView().sharePostFailedEntitlementCheck(message);
    }

    /**
     * Only the original text reaches the view; the censored text and the offense count are
     * dropped.
     */
    @Override
    public void sharePostFailedProfanityCheck(@NonNull Message message, @NonNull Spanned messageText, @NonNull String censoredText, int numOfOffenses) {
        getView().sharePostFailedProfanityCheck(messageText);
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String errorMessage) {
        getView().showEFViolation(messageDetail, errorMessage);
    }

    /**
     * Example: a non-post message whose stream is unknown, in a public room not in
     * joinedThreadIds, leads to unhiding the thread, calling joinRoom, showing the dialog, then
     * onJoinRoom prefetching currentMessage and onPrefetchMessage showing it.
     */
    public void viewMessage(Message message) {
        currentMessage = message;

        boolean showLoadingIndication = false;
        // Posts never go through the stream lookup, the loading dialog or currentMessage-based
        // prefetching.
        if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
            getView().showPost(message.messageId);
        } else {
            // A non-null stream means the thread is already known locally; the message itself may
            // still be missing.
            StreamData suggestedStreamData = DataServer.instance().getStream(message.threadId);
            if (suggestedStreamData != null) {
                if (DataServer.instance().getMessage(message.messageId) != null) {
                    getView().showConversation(message.threadId, message.messageId);
                } else {
                    // The loading dialog is shown here and closed by onPrefetchMessage or
                    // onPrefetchMessageFailed.
                    messageRequestManager.prefetchMessagesForThread(message.threadId, message.messageId);
                    showLoadingIndication = true;
                }
            } else {
                // Remove id from hidden conversations
                conversationsManager.unhideConversation(message.threadId);

                // Instant-message threads are always retrieved directly, whether or not their id
                // is in joinedThreadIds.
                if (message.threadType == ConversationThread.ThreadType.ConversationThreadIm) {
                    messageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
                } else {
                    if (joinedThreadIds.contains(message.threadId)) {
                        messageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
                    } else {
                        // A minimal public team thread with an empty title is built only to carry
                        // the thread id into joinRoom.
                        final String id = message.threadId;
                        ConversationThread conversationThread = new ConversationThread();
                        StreamData streamData = new StreamData(conversationThread);
                        conversationThread.threadId = id;
                        conversationThread.title = "";
                        conversationThread.publicRoom = true;
                        conversationThread.type = ConversationThread.ThreadType.ConversationThreadTeam;

                        roomsManager.joinRoom(streamData);
                    }
                }

                showLoadingIndication = true;
            }
        }

        // Set only on the paths that wait for a callback, so the dialog is never shown when the
        // view was updated directly.
        if (showLoadingIndication) {
            getView().showOpeningConversationDialog();
        }
    }

    /**
     * Order matters: the post listener is added and load runs before the room search, whose result
     * reaches onFindRooms and fills joinedThreadIds.
     */
    @Override
    public void takeView(@NonNull SignalMessagesView view) {
        super.takeView(view);

        postInteractionManager.addListener(this);

        load();

        roomsManager.findRoomsByUserId(DataServer.instance().getUserId());
    }
}
