/*
 * Bundles eight unrelated deferred operations into one Rx Action0. Each constructor records a
 * fixed actionType code together with the object to act on and its input, and call() switches on
 * that code to cast both back and run the matching work. The codes cover inserting a message
 * locally, emitting decrypted messages, running one database migration in a transaction, creating
 * a stream for a requested connection, retrieving a message for a notification, fetching messages
 * for a payload, updating a signal, and storing a full conversation with its members and keys.
 * Because target and argument are held as Object, the code-to-type pairing fixed by the
 * constructors is what keeps the casts in call() valid.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.ConversationsMapper;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.database.sqlite.SQLiteMigration;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.notifications.NotificationsPresenter;
import com.torrotra.android.pubnub.handler.MessagePayloadHandler;
import com.torrotra.android.signals.create.CreateSignalPresenter;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationKey;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.core.Tried;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
public final class CompositeAction implements rx.functions.Action0 {

    /**
     * Set only by the constructors, from 0 to 7; it picks the branch in call() and so fixes which
     * types target and argument must hold.
     */
    public final int    actionType;
    public final Object target;
    public final Object argument;

    /**
     * Code 0: inserts the given message into the local store when called.
     */
    public CompositeAction( LocalDataManager target, Message argument ) {
        this.actionType = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 1: passes the observable and the subscriber to
     * MessagesDecryptionObservable.emitDecryptedMessages.
     */
    public CompositeAction( MessagesDecryptionObservable target, Subscriber argument ) {
        this.actionType = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 2: runs this migration against the given database inside one transaction.
     */
    public CompositeAction( SQLiteMigration target, ISQLiteDatabase argument ) {
        this.actionType = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 3: creates a stream for the connection's user through the presenter's stream manager.
     */
    public CompositeAction( NotificationsPresenter target, RequestedConnection argument ) {
        this.actionType = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 4: the two NotificationsPresenter constructors differ only in argument type, which is
     * what selects code 3 or code 4.
     */
    public CompositeAction( NotificationsPresenter target, Message argument ) {
        this.actionType = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 5: asks the handler's prefetch manager to fetch messages for this message.
     */
    public CompositeAction( MessagePayloadHandler target, Message argument ) {
        this.actionType = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 6: calls updateSignal with the given string and false as the second argument.
     */
    public CompositeAction( CreateSignalPresenter target, String argument ) {
        this.actionType = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 7: parameters come argument first, unlike the others, which keeps this overload apart
     * from code 0 that also takes a LocalDataManager.
     */
    public CompositeAction( ConversationAndAllDetail argument, LocalDataManager target ) {
        this.actionType = 7;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public void call() {
        // The constructors only ever produce codes 0 to 7; there is no default branch, so any
        // other value would make call() do nothing.
        switch( this.actionType ) {
            case 0:
                ( ( LocalDataManager ) this.target ).insertMessage( ( Message ) this.argument );
                break;
            case 1:
                MessagesDecryptionObservable.emitDecryptedMessages( ( MessagesDecryptionObservable ) this.target, ( Subscriber ) this.argument );
                break;
            case 2:
                SQLiteMigration migration = ( SQLiteMigration ) this.target;
                ISQLiteDatabase database = ( ISQLiteDatabase ) this.argument;
                Log.d( "Start database migration to version %d", new Object[]{
                        Integer.valueOf( migration.version )
                } );
                // setTransactionSuccessful is reached only when migrate returns normally, while
                // endTransaction in finally runs on both paths, so a throw ends the transaction
                // without the success mark.
                database.beginTransaction();
                try {
                    // The migration's own version is both logged and passed to migrate as the
                    // target version.
                    migration.migrate( database, migration.version );
                    database.setTransactionSuccessful();
                }
                catch( Exception e ) {
                    // The exception is logged and rethrown, so the caller still sees the failure
                    // and the completion log below is skipped.
                    Log.e( e, "Database migration to version %d failed", new Object[]{
                            Integer.valueOf( migration.version )
                    } );
                    throw e;
                }
                finally {
                    database.endTransaction();
                }
                Log.d( "Done database migration to version %d successfully", new Object[]{
                        Integer.valueOf( migration.version )
                } );
                break;
            case 3:
                NotificationsPresenter notificationsPresenter = ( NotificationsPresenter ) this.target;
                RequestedConnection requestedConnection = ( RequestedConnection ) this.argument;
                // Loading is shown before the stream is requested.
                notificationsPresenter.getView()
                                      .onLoadingStarted();
                // The single user id is wrapped in a one-element list, the form
                // createMIMWithUserIds takes.
                notificationsPresenter.createStreamManager.createMIMWithUserIds( Collections.singletonList( requestedConnection.getUserId() ) );
                break;
            case 4:
                NotificationsPresenter messagePresenter = ( NotificationsPresenter ) this.target;
                Message message = ( Message ) this.argument;
                // Thread id, message id and thread type of the message identify what to retrieve;
                // here loading is shown after the request is issued, the reverse of code 3.
                messagePresenter.messageRequestManager.retrieveMessage( message.threadId, message.messageId, message.threadType );
                messagePresenter.getView()
                                .onLoadingStarted();
                break;
            case 5:
                MessagePayloadHandler messagePayloadHandler = ( MessagePayloadHandler ) this.target;
                Message payloadMessage = ( Message ) this.argument;
                // Passes the message's thread id, message id and objectHash, with null as the last
                // argument.
                messagePayloadHandler.prefetchMessagesManager
                        .fetchMessages( payloadMessage.threadId, payloadMessage.messageId, payloadMessage.objectHash, null );
                break;
            case 6:
                ( ( CreateSignalPresenter ) this.target ).updateSignal( ( String ) this.argument, false );
                break;
            case 7:
                // Stores the conversation, its members and its wrapped content keys locally
                ConversationAndAllDetail conversationAndAllDetail = ( ConversationAndAllDetail ) this.argument;
                LocalDataManager localDataManager = ( LocalDataManager ) this.target;
                Conversation conversation = conversationAndAllDetail.getConversation();
                List<UserInflated> members = conversationAndAllDetail.getMembers();
                // The thread is handed to StreamData first and then filled in through this local
                // reference; streamData is what gets inserted below.
                ConversationThread conversationThread = new ConversationThread();
                StreamData streamData = new StreamData( conversationThread );
                // The conversation's remote id becomes the thread id, and the same id is later
                // used for the rotation-id check and as each key's streamId.
                conversationThread.threadId = conversation.getRemoteId();
                Conversation.InflatedFields inflatedFields = conversation.getInflatedFields();
                // Without inflated fields only the thread id, and for two members the user id, are
                // set; title, type, flags, member count and hidden keep their defaults.
                if( inflatedFields != null ) {
                    conversationThread.title = inflatedFields.getTitle();
                    conversationThread.roomDescription = inflatedFields.getDescription();
                    Tried conversationType = inflatedFields.getType();
                    Tried.Companion companion = Tried.Companion;
                    // The raw type is mapped with conversationTypeFunction, an error is mapped
                    // with threadTypeFunction, and flatten collapses the Tried to one value, which
                    // is cast to ThreadType.
                    conversationThread.type = ( ConversationThread.ThreadType ) companion.flatten( companion.mapError( companion.map( conversationType, ConversationsMapper.conversationTypeFunction ), ConversationsMapper.threadTypeFunction ) );
                    conversationThread.publicRoom = inflatedFields.isPublicRoom();
                    conversationThread.discoverable = inflatedFields.isDiscoverable();
                    conversationThread.crossPod = inflatedFields.isCrossPod();
                    conversationThread.memberAddUserEnabled = inflatedFields.isMemberCanAddOtherMember();
                    conversationThread.readOnly = inflatedFields.isReadOnly();
                    conversationThread.copyDisabled = inflatedFields.isCopyDisabled();
                    conversationThread.active = inflatedFields.isActive();
                    conversationThread.requested = inflatedFields.isAccessRequested();
                    conversationThread.muted = inflatedFields.isMuted();
                    conversationThread.isOwner = inflatedFields.isUserOwner();
                    Integer memberCount = inflatedFields.getMemberCount();
                    // A null member count is skipped, so the thread keeps its default count.
                    if( memberCount != null )
                        conversationThread.memberCount = memberCount;
                    // The hidden flag is stored on the StreamData, not on the thread.
                    streamData.hidden = inflatedFields.isHidden();
                }
                ArrayList<Contact> contacts = new ArrayList<>();
                // One Contact is built per member, in member order; an empty member list adds no
                // contacts.
                for( UserInflated userInflated : members ) {
                    Contact contact = new Contact();
                    User.Properties properties = userInflated.getProperties();
                    contact.setUserId( userInflated.getRemoteId() );
                    contact.setPrettyName( properties.getPrettyName() );
                    User.Avatar avatar = properties.getAvatar();
                    // With no avatar both image URLs stay unset; otherwise the thumbnail goes to
                    // the 150 field and the default image to the 500 field.
                    if( avatar != null ) {
                        contact.setImageUrl150( avatar.getThumbnailUrl() );
                        contact.setImageUrl500( avatar.getDefaultUrl() );
                    }
                    contact.setEmail( properties.getEmail() );
                    contact.setCompanyName( properties.getCompanyName() );
                    contact.setDeptName( properties.getDepartmentName() );
                    contact.setTitle( properties.getTitle() );
                    contact.setCrossPod( properties.isCrossPod() );
                    contact.setLocation( properties.getLocation() );
                    contact.setMobilePhoneNumber( properties.getMobilePhoneNumber() );
                    contact.setWorkPhoneNumber( properties.getWorkPhoneNumber() );
                    contacts.add( contact );
                }
                streamData.addContacts( contacts );
                // The current user's id comes from the app-wide session dependencies and is used
                // only for the two-member check below.
                String currentUserId = ( ( BaseApp ) BaseApp.getContext() ).getDependenciesContainer()
                                                                           .getSessionProviderDependencies()
                                                                           .getUserInformationProvider()
                                                                           .getCurrentUserId();
                // In a one-to-one conversation the thread's user is the other member
                if( members.size() == 2 )
                    for( UserInflated userInflated : members ) {
                        // Each member whose id differs from the current user's is assigned; with
                        // members [me, A] the thread's userId becomes A.
                        if( !userInflated.getRemoteId()
                                         .equals( currentUserId ) ) {
                            conversationThread.userId = userInflated.getRemoteId();
                        }
                    }
                // The stream is stored on every call, before any keys, whatever the key state.
                localDataManager.insertStreams( Collections.singletonList( streamData ) );
                // Keys are written only when no rotation id is stored yet for this stream, so a
                // stream that already has one keeps its stored keys; an empty key list also writes
                // nothing.
                if( !localDataManager.hasRotationIdForStream( conversation.getRemoteId() ) ) {
                    List<ConversationKey> keys = conversationAndAllDetail.getKeys();
                    if( CollectionUtils.isNotEmpty( keys ) ) {
                        ArrayList<ContentKey> wrappedContentKeys = new ArrayList<>();
                        // Each conversation key becomes one ContentKey holding its rotation id and
                        // wrapped key, tagged with the conversation's remote id as streamId.
                        for( ConversationKey conversationKey : keys ) {
                            ContentKey contentKey = new ContentKey();
                            contentKey.rotationId = conversationKey.getRotationId();
                            contentKey.wrappedContentKey = conversationKey.getWrappedKey();
                            contentKey.streamId = conversation.getRemoteId();
                            wrappedContentKeys.add( contentKey );
                        }
                        localDataManager.insertWrappedContentKeys( wrappedContentKeys );
                    }
                }
                break;
        }
    }
}
