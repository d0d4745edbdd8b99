package com.torrotra.android.core.api;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.conversations.ConversationsBiFunction;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.session.domain.AuthenticationType;
import com.torrotra.modules.session.provider.PodInformationProvider;
import com.torrotra.modules.session.provider.UserInformationProvider;
import com.torrotra.modules.usecase.GetPrivateKeyUseCase;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Completable;
import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * General class governing all data actions
 */
public class DataServer {

    /**
     * Every collaborator is public and final: the constructor sets each one once, it is never
     * reassigned, and callers can read it directly as well as through the methods below. Nearly
     * every method in this class passes its arguments unchanged to one of these collaborators.
     * Behaviour on null, empty or duplicate input is therefore whatever that delegate does.
     */
    @NonNull
    public final RemoteDataManager remoteDataManager;

    @NonNull
    public final LocalDataManager localDataManager;

    @NonNull
    public final GetPrivateKeyUseCase privateKeyUseCase;

    @NonNull
    public final PodInformationProvider podInformationProvider;

    @NonNull
    public final UserInformationProvider userInformationProvider;
    
    @NonNull
    public final SessionManagerBridge sessionManagerBridge;

    public DataServer(
        @NonNull RemoteDataManager remoteDataManager,
        @NonNull LocalDataManager localDataManager,
        @NonNull GetPrivateKeyUseCase privateKeyUseCase,
        @NonNull PodInformationProvider podInformationProvider,
        @NonNull UserInformationProvider userInformationProvider,
        @NonNull SessionManagerBridge sessionManagerBridge
    ) {
        this.remoteDataManager = remoteDataManager;
        this.localDataManager = localDataManager;
        this.privateKeyUseCase = privateKeyUseCase;
        this.podInformationProvider = podInformationProvider;
        this.userInformationProvider = userInformationProvider;
        this.sessionManagerBridge = sessionManagerBridge;
    }

    /**
     * The instance is looked up in the application's dependency container on every call rather
     * than cached, so this returns whatever DataServer the container holds at that moment. The
     * cast throws ClassCastException if the application context is not a BaseApp.
     */
    @Deprecated
    @NonNull
    public static DataServer instance() {
        return ((BaseApp) BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer().getDataServer();
    }

    /**
     * Adds a contact to the contacts followed by the logged in user.
     *
     * @param userId             Logged in user's user id.
     * @param contactId          The user id of the contact that is now followed by the logged in
     *                           user.
     * @see LocalDataManager#addFollowedContact(String, String)
     */
    public void addFollowedContact(@NonNull String userId,
            @NonNull String contactId) {
        localDataManager.addFollowedContact(userId, contactId);
    }

    public void addStreamContactLink(String streamId, List<Contact> contacts) {
        localDataManager.addStreamContactLink(streamId, contacts);
    }

    public boolean canChangePassword() {
        // Only username/password authentication allows a password change. Every other
        // AuthenticationType, and a null one, gives false.
        return podInformationProvider.getAuthenticationType() == AuthenticationType.USERNAME_PASSWORD;
    }

    public void cancelServerRequests() {
        remoteDataManager.cancelServerRequests();
    }

    /**
     * Clears the attachment status for a specific attachment.
     *
     * @param messageIds message IDs of the attachments that we need to clear the status for
     * @see LocalDataManager#clearAttachmentStatus(List)
     */
    public void clearAttachmentStatus(@NonNull List<String> messageIds) {
        localDataManager.clearAttachmentStatus(messageIds);
    }

    /**
     * Deletes the stored legal notice.
     *
     * @see LocalDataManager#clearLegalNotice()
     */
    public void clearLegalNotice() {
        localDataManager.clearLegalNotice();
    }

    /**
     * Clears all the stored local uris.
     *
     * @see LocalDataManager#clearLocalUris()
     */
    public void clearLocalUris() {
        localDataManager.clearLocalUris();
    }

    @NonNull
    public Completable clearNotificationsCountsAsync() {
        return localDataManager.clearNotificationsCountsAsync();
    }

    public void closeDB() {
        localDataManager.closeDB();
    }

    @NonNull
    public Observable<Integer> countConnectionRequestsByStatusAsync(@NonNull RequestedConnection.Type type) {
        return localDataManager.countConnectionRequestsByStatusAsync(type);
    }

    /**
     * Deletes all the rows in the local database.
     *
     * @see LocalDataManager#deleteAllRows()
     */
    public void deleteAllRows() {
        localDataManager.deleteAllRows();
    }

    /**
     * Deletes all channels for an user.
     *
     * @param userId ID of the user
     * @see LocalDataManager#deleteChannelsForUser(String)
     */
    public void deleteChannelsForUser(@NonNull String userId) {
        localDataManager.deleteChannelsForUser(userId);
    }

    /**
     * Deletes the connection requests and invites from the db
     *
     * @param connections the List of connections
     */
    public void deleteConnections(@NonNull List<RequestedConnection> connections) {
        localDataManager.deleteConnections(connections);
    }

    /**
     * Removes a contact of the current user.
     *
     * @param currentUserId Current user's id
     * @param userId        Other contact's id
     * @see LocalDataManager#deleteContact(String, String)
     */
    public void deleteContact(@NonNull String currentUserId, @NonNull String userId) {
        localDataManager.deleteContact(currentUserId, userId);
    }

    /**
     * Removes a message from its channel.
     *
     * @param messageId ID of the message to be removed
     * @see LocalDataManager#deleteMessageFromChannel(String)
     */
    public void deleteMessageFromChannel(@NonNull String messageId) {
        localDataManager.deleteMessageFromChannel(messageId);
    }

    /**
     * Deletes all channel messages whose ids are in the list.
     *
     * @param messageIds the list of message ids to be removed
     * @see LocalDataManager#deleteMessagesFromChannel(List)
     */
    public void deleteMessagesFromChannel(@NonNull List<String> messageIds) {
        localDataManager.deleteMessagesFromChannel(messageIds);
    }

    /**
     * Removes the links of the given messages.
     *
     * @param messageIds the list of message ids to be removed from link
     * @see LocalDataManager#deleteMessagesLink(List)
     */
    public void deleteMessagesLink(@NonNull List<String> messageIds) {
        localDataManager.deleteMessagesLink(messageIds);
    }

    /**
     * Deletes a stream from the database and posts a hidden stream update event.
     *
     * @param streamId Id of the stream to be deleted
     * @see LocalDataManager#deleteStream(String)
     */
    public void deleteStream(@NonNull String streamId) {
        // The rows are removed first and the event is posted afterwards, on the calling thread.
        // Subscribers that react by querying the database therefore already see the stream gone.
        // If the delete throws, no event is posted.
        localDataManager.deleteStream(streamId);
        StreamUpdateEvent streamUpdateEvent = new StreamUpdateEvent(streamId);
        // This must be set before posting. EventBus hands this same object to every subscriber,
        // possibly synchronously, so a change made after post could be missed.
        streamUpdateEvent.hidden = true;
        EventBus.getDefault().post(streamUpdateEvent);
    }

    @NonNull
    public Completable deleteStreamAsync(@NonNull String streamId) {
        // Nothing is posted here directly, unlike deleteStream. DispatchRunnable runs only after
        // the delete completes successfully, never on error. Nothing happens at all until the
        // returned Completable is subscribed.
        return localDataManager
            .deleteStreamAsync(streamId)
            .doOnCompleted(new DispatchRunnable(streamId));
    }

    @NonNull
    public Completable deleteTypedMessageAsync(@NonNull String streamId) {
        return localDataManager.deleteTypedMessageAsync(streamId);
    }

    /**
     * Executes the request through the remote data manager
     *
     * @param request the request to execute
     * @param <T>     response type
     * @return the response
     */
    @NonNull
    public <T extends BaseDataResponse> Observable<T> execute(@NonNull BaseDataRequest<T> request) {
        // No caching, retry or local storage is added here; the returned Observable is exactly the
        // one the remote manager gives.
        return remoteDataManager.execute(request);
    }

    @NonNull
    public List<UnwrappedAccountKey> getAccountKeys(@NonNull Collection<Long> accountIds) {
        return localDataManager.getAccountKeys(accountIds);
    }

    /**
     * Returns list of all connections
     */
    @NonNull
    public List<RequestedConnection> getAllConnections() {
        return localDataManager.getAllConnections();
    }

    /**
     * This method is used to get all the room content keys.
     *
     * @return list of room content keys.
     */
    public Collection<ContentKey> getAllPublicRoomContentKeys() {
        return localDataManager.getAllPublicRoomContentKeys();
    }

    /**
     * This method is used to get an attachment by its file id
     *
     * @param fileId File id of the attachment
     * @param getQuotedMessageAttachment Is the message object of the attachment of thumbnail
     * @return Retrieved attachment object for the file id
     * @see LocalDataManager#getAttachment(String, boolean)
     */
    @Nullable
    public Attachment getAttachment(@NonNull String fileId, boolean getQuotedMessageAttachment) {
        return localDataManager.getAttachment(fileId, getQuotedMessageAttachment);
    }

    @NonNull
    public Observable<Attachment> getAttachmentAsync(@NonNull String fileId, boolean forQuotedMessage) {
        return localDataManager.getAttachmentAsync(fileId, forQuotedMessage);
    }

    @NonNull
    public Observable<List<AttachmentDetail>> getAttachmentDetailsAsync(@NonNull String messageId) {
        return localDataManager.getAttachmentDetailsAsync(messageId);
    }

    /**
     * This method returns attachments of a message or a reply message.
     *
     * @param messageId Id of the message
     * @param streamId Id of the stream
     * @return List of attachments
     */
    @NonNull
    public List<Attachment> getAttachments(@NonNull String messageId, @Nullable String streamId) {
        return localDataManager.getAttachments(messageId, streamId);
    }

    /**
     * This method gets the attachment status for a specific attachment.
     *
     * @param fileIds list of fileIds we want to get the status for
     * @see LocalDataManager#getAttachmentsStatus(List)
     */
    @NonNull
    public Map<String, Boolean> getAttachmentsStatus(@NonNull List<String> fileIds) {
        return localDataManager.getAttachmentsStatus(fileIds);
    }

    /**
     * Gets channel information for a given channelId.
     *
     * @param channelId ID of the channel we want information for
     * @see LocalDataManager#getChannelForId(String)
     */
    @Nullable
    public Channel getChannelForId(@NonNull String channelId) {
        return localDataManager.getChannelForId(channelId);
    }

    @Nullable
    public Message getChannelMessage(@NonNull String messageId) {
        return localDataManager.getChannelMessage(messageId);
    }

    @NonNull
    public Observable<Message> getChannelMessageWithIdAsync(@NonNull String messageId) {
        return localDataManager.getChannelMessageWithIdAsync(messageId);
    }

    /**
     * Gets all channels for an user
     *
     * @param userId ID of the user
     * @see LocalDataManager#getChannelsForUserAsync(String)
     */
    @NonNull
    public Observable<List<Channel>> getChannelsForUserAsync(@NonNull String userId) {
        return localDataManager.getChannelsForUserAsync(userId);
    }

    @Nullable
    public Contact getContact(@NonNull String userId) {
        return localDataManager.getContact(userId);
    }

    @NonNull
    public Observable<Contact> getContactAsync(@NonNull String userId) {
        return localDataManager.getContactAsync(userId);
    }

    @Nullable
    public Contact getContactByUsername(@NonNull String username) {
        return localDataManager.getContactByUsername(username);
    }

    @NonNull
    public Map<String, Contact> getContacts(@NonNull List<String> contactIds) {
        return localDataManager.getContacts(contactIds);
    }

    @NonNull
    public List<Contact> getContactsById(@NonNull List<String> userIds) {
        return localDataManager.getContactsById(userIds);
    }

    @NonNull
    public List<Contact> getContactsOfStream(@NonNull String streamId, boolean returnLeavers) {
        return localDataManager.getContactsOfStream(streamId, returnLeavers);
    }

    /**
     * Retrieves the entity key configured by the client.
     *
     * @return the entity key, or null if not set
     * @see LocalDataManager#getEntityKey()
     */
    @Nullable
    public String getEntityKey() {
        return localDataManager.getEntityKey();
    }

    @NonNull
    public Observable<List<Message>> getFirstNonMaestroMessagesBeforeAsync(@NonNull String streamId, long timeStamp) {
        return localDataManager.getFirstNonMaestroMessagesBeforeAsync(streamId, timeStamp);
    }

    @NonNull
    public Observable<List<Contact>> getFollowersAsync(@NonNull String userId) {
        return localDataManager.getFollowersAsync(userId);
    }

    @NonNull
    public List<Contact> getFollowing(@NonNull String userId) {
        return localDataManager.getFollowing(userId);
    }

    @NonNull
    public Observable<List<Contact>> getFollowingAsync(@NonNull String userId) {
        return localDataManager.getFollowingAsync(userId);
    }

    @NonNull
    public List<Contact> getIMContacts(boolean includeOneOnOne) {
        return localDataManager.getIMContacts(includeOneOnOne);
    }

    /**
     * This method returns the content key associated with a particular streamId.
     *
     * @param streamId Id of the stream
     * @param rotationId Id of the rotation
     * @return String representing the content key.
     */
    @Nullable
    public String getKeyForStream(String streamId, long rotationId) {
        return localDataManager.getKeyForStream(streamId, rotationId);
    }

    public Collection<ContentKey> getKeysForStreams(
        Collection<GetContentKeysObservable.StreamRotationIds> streamRotationIds) {
        return localDataManager.getKeysForStreams(streamRotationIds);
    }

    public LegalNotice getLegalNotice() {
        return localDataManager.getLegalNotice();
    }

    /**
     * This method returns the largest timestamp of the last message for a stream.
     *
     * @param streamId id of the message stream
     * @return timestamp
     */
    public long getMaxTimestampOfLastMessage(String streamId) {
        return localDataManager.getMaxTimestampOfLastMessage(streamId);
    }

    /**
     * This method is used to retrieve the meetingId from a message.
     *
     * @param messageId Id of the message
     * @return meeting id as a string.
     */
    @Nullable
    public String getMeetingIdForMessage(@NonNull String messageId) {
        return localDataManager.getMeetingIdForMessage(messageId);
    }

    @Nullable
    public Message getMessage(@NonNull String messageId) {
        return localDataManager.getMessage(messageId);
    }

    @NonNull
    public Observable<Message> getMessageAsync(@NonNull String messageId) {
        return localDataManager.getMessageAsync(messageId);
    }

    @Nullable
    public Message getMessageByCMID(@NonNull String cmid) {
        return localDataManager.getMessageByCMID(cmid);
    }

    @NonNull
    public Observable<Message> getMessageByCMIDAsync(@NonNull String cmid) {
        return localDataManager.getMessageByCMIDAsync(cmid);
    }

    /**
     * Retrieves a message object from the local database.
     *
     * @param objectHash Object hash of the message
     * @return message Value of the message found by the object hash
     */
    @Nullable
    public Message getMessageByObjectHash(@NonNull String objectHash) {
        return localDataManager.getMessageByObjectHash(objectHash);
    }

    @Nullable
    public Observable<Message> getMessageByObjectHashAsync(@NonNull String objectHash) {
        return localDataManager.getMessageByObjectHashAsync(objectHash);
    }

    /**
     * Get all the message states.
     *
     * @param messageId message id for which states are required
     * @return List of message states
     */
    public List<MessageState> getMessageStates(@NonNull String messageId) {
        return localDataManager.getMessageStates(messageId);
    }

    @NonNull
    public Observable<List<Message>> getMessagesAfterAsync(@NonNull String streamId, long timeStamp) {
        return localDataManager.getMessagesAfterAsync(streamId, timeStamp);
    }

    @NonNull
    public Observable<List<Message>> getMessagesBeforeAsync(@NonNull String streamId, long timeStamp, int limit) {
        return localDataManager.getMessagesBeforeAsync(streamId, timeStamp, limit);
    }

    @NonNull
    public Observable<List<Message>> getMessagesForChannelAsync(@NonNull String channelId, @Nullable Long timeStampFrom,
            @Nullable Long timeStampTo, int limit, boolean descending) {
        return localDataManager.getMessagesForChannelAsync(channelId, timeStampFrom, timeStampTo, limit, descending);
    }

    @NonNull
    public List<String> getMessagesIdsForChannel(@NonNull String channelId, @Nullable Long from, @Nullable Long to) {
        return localDataManager.getMessagesIdsForChannel(channelId, from, to);
    }

    public Map<String, Integer> getNotificationsCount(String userId) {
        return localDataManager.getNotificationsCount(userId);
    }

    /**
     * Gets object hash of messages in ACCEPTED state
     *
     * @return List of object hash of messages in ACCEPTED state
     * @see LocalDataManager#getObjectHashOfMessagesInAcceptedState()
     */
    @NonNull
    public List<String> getObjectHashOfMessagesInAcceptedState() {
        return localDataManager.getObjectHashOfMessagesInAcceptedState();
    }

    @NonNull
    public Observable<String> getPreferenceAsync(@NonNull String name) {
        return localDataManager.getPreferenceAsync(name);
    }

    /**
     * This method returns the private key, or null if it could not be retrieved.
     *
     * @return private key
     */
    @Nullable
    public String getPrivateKey() {
        try {
            // The call blocks the calling thread until the coroutine finishes; on the Android main
            // thread that stalls the UI for the whole wait. The result is cast to String, so a
            // result of any other type throws ClassCastException, which the catch below turns into
            // null.
            return (String) JavaCoroutinesKt.runBlocking(new ConversationsBiFunction(this));
        } catch (Throwable e) {
            Log.e(e, "Error while getting private key");
            return null;
        }
    }

    @NonNull
    public Map<String, String> getProfanitiesList() {
        return localDataManager.getProfanitiesList();
    }
    /**
     * This method gets the published public room content key to decode encrypted rooms.
     *
     * @param rotationId Rotation ID of the public room's content key.
     * @return the public room's content key.
     */
    public String getPublicRoomContentKey(long rotationId) {
        return localDataManager.getPublicRoomContentKey(rotationId);
    }

    /**
     * This method is used to get the rotation id of the content key.
     *
     * @return returns the public room's content key's rotation id.
     */
    public long getPublicRoomContentKeyRotationId() {
        return localDataManager.getPublicRoomContentKeyRotationId();
    }

    /**
     * This returns the same object as the public remoteDataManager field.
     */
    @NonNull
    public RemoteDataManager getRemoteDataManager() {
        return remoteDataManager;
    }

    /**
     * This method returns the rotation Id of a content key associated with a particular streamId.
     *
     * @param streamId Id of the stream.
     * @return rotation id of the content key.
     */
    public long getRotationIdForStream(String streamId) {
        return localDataManager.getRotationIdForStream(streamId);
    }

    @NonNull
    public Observable<List<StreamData>> getSamePODStreamsAsync(int itemsLimit, int index) {
        return localDataManager.getSamePODStreamsAsync(itemsLimit, index);
    }

    @Nullable
    public ContactSettings getSettings() {
        return localDataManager.getSettings();
    }

    @NonNull
    public Observable<ContactSettings> getSettingsAsync() {
        return localDataManager.getSettingsAsync();
    }

    /**
     * Get stream by ID
     *
     * @param streamId the ID of the stream to look for
     * @return the stream if existing or null
     * @see LocalDataManager#getStream(String)
     */
    @Nullable
    public StreamData getStream(@NonNull String streamId) {
        return localDataManager.getStream(streamId);
    }

    @NonNull
    public Observable<StreamData> getStreamAsync(@NonNull String streamId) {
        return localDataManager.getStreamAsync(streamId);
    }

    @Nullable
    public ConversationThread getStreamById(@NonNull String streamId) {
        return localDataManager.getStreamById(streamId);
    }

    @NonNull
    public Observable<ConversationThread> getStreamByIdAsync(@NonNull String streamId) {
        return localDataManager.getStreamByIdAsync(streamId);
    }

    @Nullable
    public ConversationThread getStreamByUserId(@NonNull String userId) {
        return localDataManager.getStreamByUserId(userId);
    }

    /**
     * Retrieves the streams (and rooms) the user is part of, that the local device knows about
     *
     * @return An Object with the data about the stream
     * @see LocalDataManager#getStreamsAsync(int, int)
     */
    @NonNull
    public Observable<List<StreamData>> getStreamsAsync(int limit, int offset) {
        return localDataManager.getStreamsAsync(limit, offset);
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsForMessagesAsync(@NonNull List<Message> messages) {
        return localDataManager.getStreamsForMessagesAsync(messages);
    }

    @NonNull
    public Pair<String, Message> getTypedMessage(@NonNull String streamId) {
        return localDataManager.getTypedMessage(streamId);
    }

    @NonNull
    public Observable<Pair<String, Message>> getTypedMessageAsync(@NonNull String streamId) {
        return localDataManager.getTypedMessageAsync(streamId);
    }

    @NonNull
    public Observable<Integer> getUnreadCountForStreamsAsync() {
        return localDataManager.getUnreadCountForStreamsAsync();
    }

    /**
     * Retrieves the user id of the current user.
     *
     * @return The id of the current user
     */
    @Nullable
    public String getUserId() {
        return userInformationProvider.getCurrentUserId();
    }

    /**
     * Convenience method provided to access the async nature of getting userId
     */
    @NonNull
    public Observable<String> getUserIdAsync() {
        // The user id is read when this method is called, not when the Observable is subscribed. A
        // late subscriber still gets the value from call time, even if the session has changed
        // since. The Observable emits exactly that one value, null included, and then completes.
        return ScalarSynchronousObservable.create(getUserId());
    }

    public void incrementNotificationsCount(
        String exceptId,
        String fromUserId,
        String count
    ) {
        localDataManager.incrementNotificationsCount(exceptId, fromUserId, count);
    }

    /**
     * Inserts or updates attachment status for a specific attachment.
     *
     * @param fileId fileId of the attachment
     * @param isCorrupt boolean value to tell if the attachment is corrupted
     * @see LocalDataManager#insertAttachmentStatus(String, boolean)
     */
    public void insertAttachmentStatus(@NonNull String fileId, boolean isCorrupt) {
        localDataManager.insertAttachmentStatus(fileId, isCorrupt);
    }

    /**
     * Inserts the list of attachments
     *
     * @param attachmentList the list of attachments
     * @see LocalDataManager#insertAttachments(List)
     */
    public void insertAttachments(List<Attachment> attachmentList) {
        localDataManager.insertAttachments(attachmentList);
    }

    /**
     * Creates a new channel entry
     *
     * @param channel Channel information
     * @see LocalDataManager#insertChannel(Channel)
     */
    public void insertChannel(@NonNull Channel channel) {
        localDataManager.insertChannel(channel);
    }

    /**
     * Adds a new channel that the user is part of.
     *
     * @param channel Channel information
     * @param userId ID of the user
     * @see LocalDataManager#insertChannelForUser(Channel, String)
     */
    public void insertChannelForUser(@NonNull Channel channel, @NonNull String userId) {
        localDataManager.insertChannelForUser(channel, userId);
    }

    /**
     * Inserts / updates each connection of the list
     *
     * @param collection the collection of connections to insert
     * @see LocalDataManager#insertConnections(List)
     */
    public void insertConnections(@NonNull List<RequestedConnection> collection) {
        localDataManager.insertConnections(collection);
    }

    /**
     * Stores the legal notice.
     *
     * @param legalNotice Object to be inserted
     * @see LocalDataManager#insertLegalNotice(LegalNotice)
     */
    public void insertLegalNotice(LegalNotice legalNotice) {
        localDataManager.insertLegalNotice(legalNotice);
    }

    /**
     * Creates or updates the message in the local database.
     *
     * @param message Message object to be inserted into DB
     * @see LocalDataManager#insertMessage(Message)
     */
    public void insertMessage(@NonNull Message message) {
        localDataManager.insertMessage(message);
    }

    @NonNull
    public Completable insertMessageAsync(@NonNull Message message) {
        return localDataManager.insertMessageAsync(message);
    }

    /**
     * Inserts the given message states.
     *
     * @param messageStatuses list of message states to insert
     */
    public void insertMessageStates(@Nullable List<MessageState> messageStatuses) {
        // A null list is accepted here and passed through unchanged; how null is handled is left
        // to the local manager.
        localDataManager.insertMessageStates(messageStatuses);
    }

    @NonNull
    public Completable insertMessagesAsync(@NonNull List<Message> messages) {
        return localDataManager.insertMessagesAsync(messages);
    }

    @NonNull
    public Completable insertMessagesForChannelAsync(@NonNull List<Message> messages, @NonNull String channelId) {
        return localDataManager.insertMessagesForChannelAsync(messages, channelId);
    }

    /**
     * Inserts a new room into DB
     *
     * @param streamData the data of the stream to be stored
     * @param shouldForceInsert whether the stream should be overwritten if it already exists in the
     * database.
     */
    public void insertRoomDetails(StreamData streamData, boolean shouldForceInsert) {
        // shouldForceInsert is passed through unchanged. With false, an existing row for the
        // stream may be kept as it is rather than overwritten, as described above.
        localDataManager.insertRoomDetails(streamData, shouldForceInsert);
    }

    /**
     * Links a stream to a list of contacts
     *
     * @param conversationThread Conversation Thread
     * @param contacts Contact list
     * @see LocalDataManager#insertStreamContactLink(ConversationThread, List)
     */
    public void insertStreamContactLink(ConversationThread conversationThread, List<Contact> contacts) {
        localDataManager.insertStreamContactLink(conversationThread, contacts);
    }

    /**
     * Insert streams to local cache
     *
     * @param streamDataList list of streams to insert
     */
    public void insertStreams(@NonNull List<StreamData> streamDataList) {
        localDataManager.insertStreams(streamDataList);
    }

    @NonNull
    public Completable insertStreamsAsync(@NonNull List<StreamData> streamDataList) {
        return localDataManager.insertStreamsAsync(streamDataList);
    }

    /**
     * Inserts a new typed message to a stream
     *
     * @param message message to be inserted
     * @param streamId stream id of the typed message
     * @param extra extra data of the typed message
     */
    public void insertTypedMessage(@NonNull String streamId, @NonNull String message, @Nullable String extra) {
        localDataManager.insertTypedMessage(streamId, message, extra);
    }

    @NonNull
    public Completable insertTypedMessageAsync(@NonNull String streamId, @NonNull String message, @Nullable String extra) {
        return localDataManager.insertTypedMessageAsync(streamId, message, extra);
    }

    /**
     * This method is used to store the content keys for the room users.
     *
     * @param contentKeys List of content keys along with its rotation id and stream id.
     */
    public void insertWrappedContentKeys(@NonNull Collection<ContentKey> contentKeys) {
        localDataManager.insertWrappedContentKeys(contentKeys);
    }

    /**
     * This method is used to determine if the current pod is cep
     *
     * @return True if the current pod is cep
     */
    @Deprecated
    public boolean isCepPod() {
        return podInformationProvider.isCepPod();
    }

    public boolean isDBOpen() {
        return localDataManager.isDBOpen();
    }

    public boolean isLogPerformanceEnabled() {
        // This short-circuits: when no user is logged in, the preference is not read at all and
        // the result is false. The stored value is the text written by setLogPerformance under the
        // same key.
        return isUserLoggedIn()
            && BooleanUtils.parseBooleanSafely(
            localDataManager.getPreference("logPerformance"));
    }

    /**
     * This method is used to determine if the current pod is public
     *
     * @return True if the current pod is public
     */
    @Deprecated
    public boolean isPublicPod() {
        return podInformationProvider.isPublicPod();
    }

    /**
     * This method is used to check whether the user has previously logged in
     *
     * @return True if the user has previously logged in
     */
    @Deprecated
    public boolean isUserLoggedIn() {
        return remoteDataManager.isUserLoggedIn();
    }

    /**
     * This method is used to mark messages as read in the database.
     *
     * @param messages list of message ids to be marked as read.
     */
    public void markMessagesAsRead(@NonNull List<String> messages) {
        localDataManager.markMessagesAsRead(messages);
    }

    /**
     * This method is used to remove an attachment
     *
     * @param fileId fileId of the attachment to be deleted
     */
    public void removeAttachment(String fileId) {
        localDataManager.removeAttachment(fileId);
    }

    /**
     * Removes the attachments of a given message id
     *
     * @param messageId of the message
     */
    @NonNull
    public Completable removeAttachmentsForMessageAsync(@NonNull String messageId) {
        return localDataManager.removeAttachmentsForMessageAsync(messageId);
    }

    /**
     * This method is used to remove a contact from the contacts followed by the user.
     *
     * @param userId ID of the user.
     * @param contactId ID of the contact.
     */
    public void removeFollowedContact(@NonNull String userId, @NonNull String contactId) {
        localDataManager.removeFollowedContact(userId, contactId);
    }

    /**
     * Deletes message from DB
     *
     * @param cmid CMID of the message
     * @see LocalDataManager#removeMessageByCMID(String)
     */
    public void removeMessageByCMID(@NonNull String cmid) {
        localDataManager.removeMessageByCMID(cmid);
    }

    @NonNull
    public Completable removeMessageByCMIDAsync(@NonNull String cmid) {
        return localDataManager.removeMessageByCMIDAsync(cmid);
    }

    /**
     * Sets the contacts followed by the user.
     *
     * @param contacts Contact list
     * @param userId Logged in user's user id.
     * @see LocalDataManager#setContactsFollowedByUser(List, String)
     */
    public void setContactsFollowedByUser(@NonNull List<Contact> contacts,
            @NonNull String userId) {
        localDataManager.setContactsFollowedByUser(contacts, userId);
    }

    /**
     * Sets the contacts following the user.
     *
     * @param contacts Contact list
     * @param userId Logged in user's user id.
     */
    public void setContactsFollowingUser(@NonNull List<Contact> contacts,
            @NonNull String userId) {
        localDataManager.setContactsFollowingUser(contacts, userId);
    }

    /**
     * @param database database to set
     * @see LocalDataManager#setDatabase(ISQLiteDatabase)
     */
    public void setDatabase(ISQLiteDatabase database) {
        localDataManager.setDatabase(database);
    }

    /**
     * Used to set the entity key of the client.
     *
     * @param entityKey key provided by the client application
     * @see LocalDataManager#setEntityKey(String)
     */
    public void setEntityKey(@NonNull String entityKey) {
        localDataManager.setEntityKey(entityKey);
    }

    /**
     * Used to store a value against a key within the application
     *
     * @param key to store the value against
     * @param value to store at this key
     */
    public void setKeyString(@NonNull String key, @NonNull String value) {
        localDataManager.setKeyString(key, value);
    }

    public void setLogPerformance(final boolean isLogPerformance) {
        // The flag is stored as the text "true" or "false" from String.valueOf. The key must stay
        // identical to the one read in isLogPerformanceEnabled, or the flag will never be seen as
        // enabled.
        localDataManager.setPreference("logPerformance", String.valueOf(isLogPerformance));
    }

    @NonNull
    public Completable setPreferenceAsync(@NonNull String name, @NonNull String value) {
        return localDataManager.setPreferenceAsync(name, value);
    }

    public void setProfanitiesList(@NonNull Map<String, String> profanitiesMap) {
        // The map is handed over as is. Changes the caller makes to it later may or may not reach
        // the store, depending on whether the local manager copies it.
        localDataManager.setProfanitiesList(profanitiesMap);
    }

    /**
     * This method stores the public room's content key.
     *
     * @param contentKey the content key.
     * @param generationId Rotation ID of the content key.
     */
    public void setPublicRoomContentKey(String contentKey, long generationId) {
        // The key and its rotation id are stored together in one call.
        // setPublicRoomContentKeyRotationId changes only the id, so calling that alone can leave
        // the id out of step with the stored key.
        localDataManager.setPublicRoomContentKey(contentKey, generationId);
    }

    /**
     * This method sets the rotation id of the content key.
     *
     * @param keyRotationId Rotation Id of the content key
     */
    public void setPublicRoomContentKeyRotationId(long keyRotationId) {
        localDataManager.setPublicRoomContentKeyRotationId(keyRotationId);
    }

    /**
     * This method updates the account keys
     *
     * @param unwrappedAccountKeyList List of account keys
     */
    public void updateAccountKeys(@NonNull List<UnwrappedAccountKey> unwrappedAccountKeyList) {
        localDataManager.updateAccountKeys(unwrappedAccountKeyList);
    }

    /**
     * Use this method to update the file id of an attachment.
     *
     * @param attachment attachment object with the new file id
     */
    public void updateAttachmentFileId(@NonNull Attachment attachment) {
        localDataManager.updateAttachmentFileId(attachment);
    }

    /**
     * Updates the connection status
     *
     * @param connection The connection to be updated
     * @see LocalDataManager#updateConnection(RequestedConnection)
     */
    public void updateConnection(@NonNull RequestedConnection connection) {
        localDataManager.updateConnection(connection);
    }

    /**
     * Use this method to update the profile images of a contact
     *
     * @param contact Contact to update the profile images of
     * @see LocalDataManager#updateContactImages(Contact)
     */
    public void updateContactImages(@NonNull Contact contact) {
        localDataManager.updateContactImages(contact);
    }

    /**
     * Update contacts in the local cache if they exist, otherwise create new records with the
     * input values
     *
     * @param contacts list of contacts to be updated or inserted
     * @param isRealTime flag passed to the local data manager
     */
    public void updateContacts(
        @NonNull List<Contact> contacts,
        boolean isRealTime
    ) {
        localDataManager.updateContacts(contacts, isRealTime);
    }

    /**
     * Updates the last messages of a stream.
     *
     * @param messages the list of messages to update the lastMessageId for.
     * @param streamId the id of the stream.
     * @param insertAndNotify whether the update should be promoted to the stream in-memory state
     * @see LocalDataManager#updateLastMessages(List, String, boolean)
     */
    public void updateLastMessages(
        @NonNull List<Message> messages,
        @Nullable String streamId,
        boolean insertAndNotify
    ) {
        // A null streamId is allowed and forwarded as given. insertAndNotify is passed through
        // unchanged, so its effect on in-memory stream state is decided by the local manager.
        localDataManager.updateLastMessages(messages, streamId, insertAndNotify);
    }

    @NonNull
    public Completable updateLastMessagesAsync(@NonNull List<Message> messages, @Nullable String streamId, boolean insertAndNotify) {
        return localDataManager.updateLastMessagesAsync(messages, streamId, insertAndNotify);
    }

    /**
     * Updates the bookmark of a message.
     *
     * @param messageId ID of the message
     * @param shouldBookmark True when message will be bookmarked and false when it can be
     * unbookmarked
     */
    public void updateMessageBookmarkByMessageId(
        @NonNull String messageId, boolean shouldBookmark, long timestamp
    ) {
        localDataManager.updateMessageBookmarkByMessageId(
            messageId, shouldBookmark, timestamp);
    }

    /**
     * This method updates the message found by its CMID in the db
     *
     * @param messageId message id
     * @param messageObject Message object to be inserted into DB
     */
    public void updateMessageByCMID(@NonNull String messageId, @NonNull Message messageObject) {
        localDataManager.updateMessageByCMID(messageId, messageObject);
    }

    public void updateMessageDeliveryStatus(
        String messageId,
        String streamId,
        Message.State status,
        long deviceTimeStamp,
        long serverTimeStamp,
        String errorMessage) {
        localDataManager.updateMessageDeliveryStatus(
            messageId, streamId, status, deviceTimeStamp, serverTimeStamp, errorMessage);
    }

    /**
     * Updates the state of an outgoing message
     *
     * @param messageId Message id
     * @param state state of the message that needs to be updated
     * @param timestamp time at which this update to the message occurred
     */
    public void updateMessageStateByCMID(
        @NonNull String messageId,
        @NonNull Message.State state,
        long timestamp
    ) {
        localDataManager.updateMessageStateByCMID(messageId, state, timestamp);
    }

    /**
     * Updates the suppressed flag of a message.
     *
     * @param messageId ID of the message
     * @param isSuppressed True if message is to be suppressed false otherwise
     */
    @NonNull
    public Completable updateMessageSuppressByMessageIdAsync(
        @NonNull String messageId, boolean isSuppressed
    ) {
        return localDataManager.updateMessageSuppressByMessageIdAsync(messageId, isSuppressed);
    }

    /**
     * Updates the messages that are stuck in a transmission state and returns them
     */
    @NonNull
    public List<Message> updateMessagesStuckInTransmissionState() {
        // This returns the messages that were changed by the update. Each call runs the update
        // again against the local database, so callers should not expect a cached result.
        return localDataManager.updateMessagesStuckInTransmissionState();
    }

    /**
     * This method is used to mute an im conversation
     *
     * @param streamId     the stream id of the conversation
     * @param clearContent flag to indicate whether to clear the conversation
     */
    public void updateMuteSetting(String streamId, boolean clearContent) {
        localDataManager.updateMuteSetting(streamId, clearContent);
    }

    /**
     * Updates the posted message in the local cache
     *
     * @param message message object to be updated to db
     */
    public void updatePostMessage(@NonNull Message message) {
        localDataManager.updatePostMessage(message);
    }

    /**
     * This method updates a resent message in db
     *
     * @param messageId message id
     * @param messageObject Message object to be updated to db
     */
    public void updateResendMessageByMessageID(@NonNull String messageId,
        @NonNull Message messageObject) {
        localDataManager.updateResendMessageByMessageID(messageId, messageObject);
    }

    /**
     * Use this method to update the settings data of the logged in user. The user id of the
     * settings, if any, is stored as the current user id of the session.
     *
     * @param settings the settings data to update
     * @see LocalDataManager#updateSettings(ContactSettings)
     */
    public void updateSettings(@NonNull ContactSettings settings) {
        // Order matters: the session's current user id is updated before the settings are written
        // locally. A settings object without a user id leaves the session's id unchanged, but it
        // is still stored.
        String currentUserId = settings.getUserId();
        if (currentUserId != null) {
            // The session call is wrapped as a Completable by RxUtils.makeCompletable and then
            // started here, before the local write on the following line.
            RxUtils.makeCompletable(sessionManagerBridge.setCurrentUserId(currentUserId)).subscribe();
        }
        localDataManager.updateSettings(settings);
    }

    @NonNull
    public Completable updateThreadIncrementUnreadCountAsync(@NonNull String streamId) {
        return localDataManager.updateThreadIncrementUnreadCountAsync(streamId);
    }

    /**
     * Stores information about a thread
     *
     * @param streamId Id of the message stream
     * @param messageId Id of the message
     * @param ourTimeStamp timestamp of the message
     */
    public void updateThreadInformation(@NonNull String streamId, @NonNull String messageId, int ourTimeStamp) {
        localDataManager.updateThreadInformation(streamId, messageId, ourTimeStamp);
    }

    /**
     * Updates the unread count of a thread
     *
     * @param streamId id of the stream
     * @param numberOfUpdatedMessages number of messages unread
     * @param messageIds ids of the messages
     */
    public void updateThreadUnreadCount(@NonNull String streamId, int numberOfUpdatedMessages,
            @NonNull Set<String> messageIds) {
        localDataManager.updateThreadUnreadCount(streamId, numberOfUpdatedMessages, messageIds);
    }

    @NonNull
    public Completable updateThreadUnreadCountAsync(@NonNull String streamId, int unreadCount, long ourTimeStamp) {
        return localDataManager.updateThreadUnreadCountAsync(streamId, unreadCount, ourTimeStamp);
    }

    /**
     * This overload of cancelServerRequests() passes a URL through to the remote manager, which
     * decides what is cancelled.
     */
    public void cancelServerRequests(@NonNull String url) {
        remoteDataManager.cancelServerRequests(url);
    }
}
