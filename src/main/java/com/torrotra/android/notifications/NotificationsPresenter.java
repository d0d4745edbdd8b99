/*
 * Drives the notifications screen, which shows channel messages and connection requests merged
 * into one sorted list. The presenter registers as a listener on five managers when it is built
 * and removes those listeners on destroy. Two flags track the pending message and connection
 * loads, and loading ends only when both are clear. Opening a message runs through viewMessage,
 * MessageThreadCallback and the room and message callbacks here, which share pendingMessage and
 * roomThreadIds. Actions on cross-pod contacts pass through checkCrossPodAndRun first.
 */
package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.conversations.ConversationsViewCallback;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.ContactUtils;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;
import comparators.ChannelComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationsPresenter extends BaseReactivePresenter<NotificationsView>
        implements BaseChannelMessagesManager.IChannelMessagesListener, ConnectionsManager.IConnectionsManagerListener, CreateStreamManager.ICreateStreamManagerListener,
        MessageRequestManager.IMessageListener, RoomsManager.IRoomsManagerListener {
    /**
     * Either list may be null, and displayCombinedList then simply leaves it out.
     */
    @Nullable
    public List<MessageDetail> messages;
    @Nullable
    public List<RequestedConnection> connections;
    public final ChannelMessagesManager channelMessagesManager;
    public final ConnectionsManager connectionsManager;
    public final CreateStreamManager createStreamManager;
    public final MessageRequestManager messageRequestManager;
    public final RoomsManager roomsManager;
    public final ConversationsManager conversationsManager;

    /**
     * Set by viewMessage and read in onJoinRoom, which prefetches this message once its room is
     * joined.
     */
    public Message pendingMessage;
    public boolean channelMessagesLoading = false;
    public boolean connectionsLoading = false;

    // Thread ids of the rooms the current user belongs to
    public final Set<String> roomThreadIds;

    public NotificationsPresenter() {
        super(new NotificationsView.Proxy());

        // Without settings no mentions channel is known, so the messages manager is built with an
        // empty channel list.
        ContactSettings settings = DataServer.instance().getSettings();
        List<Channel> includeChannels = settings != null ? Collections.singletonList(settings.getMentionsChannel()) : Collections.emptyList();
        channelMessagesManager = new ChannelMessagesManager(includeChannels);
        channelMessagesManager.addListener(this);

        connectionsManager = new ConnectionsManager();
        connectionsManager.addListener(this);

        createStreamManager = new CreateStreamManager();
        createStreamManager.addListener(this);

        messageRequestManager = new MessageRequestManager();
        messageRequestManager.addListener(this);

        roomsManager = new RoomsManager();
        roomsManager.addListener(this);

        conversationsManager = new ConversationsManager();

        roomThreadIds = new HashSet<>();
    }

    public final void displayCombinedList() {
        // A raw list, because it holds both MessageDetail and RequestedConnection items, which are
        // ordered together by ChannelComparators.COMPARATOR.
        ArrayList combinedList = new ArrayList<>();
        if (messages != null) {
            combinedList.addAll(messages);
        }
        if (connections != null) {
            combinedList.addAll(connections);
        }
        Collections.sort(combinedList, ChannelComparators.COMPARATOR);
        getView().displayData(combinedList);
        // The list is redrawn on every update, but loading ends only once neither the channel
        // messages nor the connections are pending.
        if(!connectionsLoading && !channelMessagesLoading) {
            getView().onLoadingFinished(true);
        }
    }

    public final void loadConnections() {
        // Reads all stored connections rather than one response, so entries that
        // onReceivedConnections inserted appear alongside earlier ones.
        this.connections = DataServer.instance().getAllConnections();
        displayCombinedList();
    }

    /**
     * An unknown contact, or one that is not cross-pod, runs the action directly. For a cross-pod
     * contact, the current user's external IM entitlement is checked before the other user's. The
     * first one missing is reported to the view instead of running the action.
     */
    public final void checkCrossPodAndRun(@NonNull String userId, @NonNull Action0 actionCallback) {
        Contact contact = DataServer.instance().getContact(userId);
        if (contact != null && contact.getCrossPod()) {
            Contact currentUserContact = ContactUtils.getCurrentUserContact();
            if (!currentUserContact.isExternalIMEnabled()) {
                getView().onCurrentUserMissingCrossPodIMEntitlement(contact);
                return;
            }
            if (!contact.isExternalIMEnabled()) {
                getView().onAnotherUserMissingCrossPodIMEntitlement(contact);
                return;
            }
        }
        actionCallback.call();
    }

    @Override
    public void load() {
        // Both flags are raised before anything loads, because the stored-connections redraw below
        // already reads them and must not end loading early.
        channelMessagesLoading = true;
        connectionsLoading = true;
        getView().onLoadingStarted();

        // Stored connections are drawn at once. The fresh request passes a null user id, which
        // asks for the current user's connections.
        loadConnections();
        channelMessagesManager.load();
        connectionsManager.getUserConnections(null, true);
    }

    public void loadMore(boolean reload) {
        if (channelMessagesManager != null) {
            channelMessagesManager.loadMore(reload);
            getView().onLoadingStarted();
        }
    }

    public void viewMessage(@NonNull Message message) {
        pendingMessage = message;
        // Posts open directly by message id. Other threads are first looked up by thread id, and
        // MessageThreadCallback type 0 decides how to open them.
        if(message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
            getView().showPost(message.messageId);
        } else {
            addSubscription(DataServer.instance().getStreamByIdAsync(message.threadId)
                    .subscribe(new MessageThreadCallback(this, message, 0)));
        }
    }

    // region IChannelMessagesListener

    @Override
    public void onChannelMessagesLoaded(String channelId, List<Message> channelMessages, boolean allowCache, boolean hasMore) {
        // Fetches the streams behind the loaded messages and transforms them with
        // ContactListDispatcher. The result and hasMore go to ConversationsViewCallback, under a
        // subscription the presenter tracks.
        addSubscription(DataServer.instance().getStreamsForMessagesAsync(channelMessages)
                .map((rx.functions.Func1) new ContactListDispatcher(channelMessages, 10)::apply)
                .subscribe(new ConversationsViewCallback(this, hasMore)));
    }

    @Override
    public void onChannelMessagesLoadFailed(String channelId) {
        // A failed message load clears its flag and ends loading as failed at once, without
        // waiting for the connections.
        channelMessagesLoading = false;
        getView().onLoadingFinished(false);
    }

    // endregion

    // region IConnectionsManagerListener

    @Override
    public void onReceivedConnections(@Nullable String userId, List<RequestedConnection> connectionRequests, boolean isFinished) {
        // When isFinished is false, the connections flag stays set, so displayCombinedList does
        // not end loading for this partial result.
        connectionsLoading = !isFinished;
        // The connections are inserted into the store before the reload, because loadConnections
        // shows the store's contents rather than this list.
        DataServer.instance().insertConnections(connectionRequests);
        loadConnections();
        // Asks the notification tab badge to update, since the set of connection requests may have
        // changed.
        EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.NOTIFICATION));
    }

    @Override
    public void onConnectionsRequestFailed() {
        // The flag is cleared and the list is redrawn from what is already stored.
        connectionsLoading = false;
        displayCombinedList();
    }

    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean success) {
        // Unused
    }

    @Override
    public void onRequestConnectionUpdated() {
        loadConnections();
        EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.NOTIFICATION));
    }

    @Override
    public void onRequestConnectionUpdateFailed() {
        getView().showConnectionUpdateError();
        loadConnections();
    }

    @Override
    public void onConnectionVerificationFailed() {
        // Unused
    }

    @Override
    public void onConnectionsVerified(@NonNull List<Contact> list, @NonNull List<Contact> list1, @NonNull List<Contact> list2, @NonNull List<Contact> list3) {
        // Unused
    }

    // endregion;

    public void onConnectionAccepted(RequestedConnection connection) {
        connectionsManager.updateConnectionRequestStatus(connection, RequestedConnection.Type.Accepted);
    }

    public void onConnectionIgnored(RequestedConnection connection) {
        connectionsManager.updateConnectionRequestStatus(connection, RequestedConnection.Type.Declined);
    }

    public void onConnectionClicked(RequestedConnection connection) {
        // An accepted connection opens a conversation through CompositeAction, gated by the
        // cross-pod check. Any other type shows the requester's profile instead.
        if (connection.getConnectionType() == RequestedConnection.Type.Accepted) {
            checkCrossPodAndRun(connection.getUserId(), new CompositeAction(this, connection));
        } else {
            getView().showProfile(connection.getUserId());
        }
    }

    // region ICreateStreamManagerListener

    @Override
    public void onStreamCreated(@NonNull StreamData stream) {
        getView().onLoadingFinished(true);
        getView().showConversation(stream.stream.threadId, null);
    }

    @Override
    public void onStreamCreatedError(@NonNull List<String> contacts, int errorCode) {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    // endregion

    // region IMessageListener

    @Override
    public void onNewMessageArrive(String threadId, String messageId) {
        messageRequestManager.prefetchMessagesForThread(threadId, messageId);
    }

    @Override
    public void onNewMessageRetrieveFailed(String threadId, String messageId) {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onKeyFetchStarted() {
        getView().onKeyFetchStarted();
    }

    @Override
    public void onPrefetchMessage(String threadId, String messageId) {
        getView().onLoadingFinished(true);
        getView().showConversation(threadId, messageId);
    }

    @Override
    public void onPrefetchMessageFailed(String threadId, String messageId) {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    // endregion

    // region IRoomsManagerListener

    @Override
    public void onFindRooms(@NonNull List<StreamData> streams, @NonNull List<StreamData> rooms) {
        // Rebuilt from the user's rooms only, ignoring the streams list. MessageThreadCallback
        // reads it to tell whether a message's room still needs joining.
        roomThreadIds.clear();
        for (StreamData stream : rooms) {
            roomThreadIds.add(stream.stream.threadId);
        }
    }

    @Override
    public void onFindRoomsFailed() {
        // Ignore.
    }

    @Override
    public void onRequestJoinRoom(@NonNull StreamData room) {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onJoinRoom(@NonNull StreamData room) {
        // Depends on viewMessage having set pendingMessage before the join began.
        // onPrefetchMessage then shows the conversation.
        messageRequestManager.prefetchMessagesForThread(pendingMessage.threadId, pendingMessage.messageId);
        getView().onLoadingStarted();
    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason) {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData room, @NonNull List<Contact> contacts) {
        // Ignore.
    }

    @Override
    public void onFailToCreateRoom(@Nullable StreamData room, @Nullable String errorMessage, boolean internal) {
        // Ignore.
    }

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData room) {
        // Ignore.
    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData room) {
        // Ignore.
    }

    // endregion

    // region MVP methods

    @Override
    public void onDestroyed() {
        // Undoes the constructor's five listener registrations before the base teardown.
        channelMessagesManager.removeListener(this);
        connectionsManager.removeListener(this);
        createStreamManager.removeListener(this);
        messageRequestManager.removeListener(this);
        roomsManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void takeView(@NonNull NotificationsView view) {
        // The base class takes the view first, and only then does load start, because load reports
        // to getView straight away.
        super.takeView(view);
        load();

        String userId = DataServer.instance().getUserId();
        // Room membership is looked up only when a user id is known. onFindRooms fills
        // roomThreadIds when the rooms are reported.
        if (userId != null) {
            roomsManager.findRoomsByUserId(userId);
        }
    }

    // endregion
}
