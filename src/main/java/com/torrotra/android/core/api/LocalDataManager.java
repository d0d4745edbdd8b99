/*
 * Keeps the app's local SQLite data (messages, streams, contacts, attachments, channels, keys,
 * preferences and counters) and moves it between database rows and model objects. Every statement
 * runs through the one atomicDatabase wrapper. Message data sits in one of two TableSets,
 * direct-message tables or channel tables. Custom entities, rich message data and last-message
 * pointers each have a single table shared by both sets. Readers either fill in one message at a
 * time with readMessageWithDetails, which runs several queries per row, or fill in many at once
 * with queryMessages and getMessageMapByIds, which run one IN query per dependent table. Writers
 * merge incoming objects with stored rows in insertOrUpdateMessage and upsertThread, wrap
 * multi-step work in beginTransaction, setTransactionSuccessful and endTransaction, and the *Async
 * methods wrap the synchronous ones through RxUtils.
 */
package com.torrotra.android.core.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.converters.CursorConverter;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.schema.AttachmentsTable;
import com.torrotra.android.core.api.schema.NotificationsCountTable;
import com.torrotra.android.core.api.schema.StreamKeysTable;
import com.torrotra.android.core.api.schema.TypedMessagesTable;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.session.provider.UserInformationProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

import functional.Action;
import rx.Completable;
import rx.Observable;

/**
 * Holds no cached rows, so every getter queries the database again. Most readers catch exceptions
 * raised while walking a cursor, log them, and return what they had built so far: an empty list or
 * map, null, or 0.
 */
public class LocalDataManager
{
    public static final String LOG_PERFORMANCE_PREFERENCE = "logPerformance";

    /**
     * Five minutes, which is 300,000 ms. updateMessagesStuckInTransmissionState marks a Sending or
     * Accepted message as failed once its stateDate is older than the current time minus this
     * value.
     */
    public static final long STUCK_MESSAGE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Names the three tables that differ between the two message variants: attachments (files),
     * message rows, and entities. Passing messageTables or channelTables lets the same read and
     * upsert code serve both variants. Tables not listed here, such as customEntities,
     * rich_message_data and lastMessages, are shared by both.
     */
    public static class TableSet
    {
        @NonNull
        public final String filesTable;

        @NonNull
        public final String messagesTable;

        @NonNull
        public final String entitiesTable;

        /**
         * Stores the three names as given. Readers format them straight into SQL, so each must be
         * an existing table name.
         */
        public TableSet(
            @NonNull String filesTable,
            @NonNull String messagesTable,
            @NonNull String entitiesTable)
        {
            this.filesTable = filesTable;
            this.messagesTable = messagesTable;
            this.entitiesTable = entitiesTable;
        }

        /**
         * The getters return the same values as the public fields. Code here uses both forms
         * interchangeably.
         */
        @NonNull
        public String getEntitiesTable()
        {
            return entitiesTable;
        }

        @NonNull
        public String getFilesTable()
        {
            return filesTable;
        }

        @NonNull
        public String getMessageTable()
        {
            return messagesTable;
        }
    }

    /**
     * Every query and write in this class goes through this one wrapper. setDatabase swaps the
     * ISQLiteDatabase behind it, and isDBOpen and closeDB act on it.
     */
    public final AtomicSQLiteDatabase atomicDatabase = new AtomicSQLiteDatabase();

    /**
     * Supplies the current user's id, which is used to leave that user out of contact queries
     * (getContactsOfStream with includeMe false, and getIMContacts).
     */
    @NonNull
    public final UserInformationProvider userInformationProvider;

    /**
     * The direct-message variant. Methods that name "messages", "files" or "entities" directly,
     * such as markMessagesAsRead, the state, bookmark and suppress updates, and
     * updateMessageIdForDependentObjects, only ever reach this variant.
     */
    public final TableSet messageTables = new TableSet(
        "files",
        "messages",
        "entities");

    /**
     * The channel variant. getAttachment also picks it when isPublicRoom is true, and
     * getMessagesForChannel and insertMessagesForChannel always use it.
     */
    public final TableSet channelTables = new TableSet(
        "channel_files",
        "channel_messages",
        "channelEntities");

    /**
     * Creates a new {@link LocalDataManager}.
     *
     * @param userInformationProvider the {@link UserInformationProvider}
     */
    public LocalDataManager(@NonNull final UserInformationProvider userInformationProvider)
    {
        this.userInformationProvider = userInformationProvider;
    }

    /**
     * Turns the cursor's current row into a Message, then fills in its dependents with separate
     * queries. Attachments are matched on stream and message id. Entities come from the table
     * set's entity table, custom-entity JSON and rich message data from their shared tables, and
     * the sender from contacts. When shareMessageId is non-empty, the shared message is loaded via
     * findMessage. findMessage calls back into this method, so a chain of shares is followed one
     * level per call. The caller keeps ownership of the cursor and closes it.
     */
    @NonNull
    public final Message readMessageWithDetails(
        final @NonNull Cursor cursor,
        final @NonNull TableSet tableSet)
    {
        Message message = CursorConverter.readMessageFromDB(cursor);

        message.attachments = getAttachmentsForStream(
            message.threadId,
            message.messageId,
            tableSet);

        // A one-element list so the IN-placeholder helper and CollectionUtils.toArray can be
        // reused. The query ends up with an IN list of one bound message id, the same shape
        // getEntities uses in batches.
        List<String> messageIds = new ArrayList<>();
        messageIds.add(message.messageId);

        String entitySql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            tableSet.getEntitiesTable(),
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        List<Entity> entities = new ArrayList<>();
        // Each dependent read has its own try/finally. A failure while walking its cursor is
        // logged, the partial result is kept, and the cursor is closed, so one unreadable table
        // does not stop the other parts from loading.
        Cursor entityCursor = atomicDatabase.rawQuery(entitySql, CollectionUtils.toArray(messageIds));
        try
        {
            if (entityCursor.moveToFirst())
            {
                do
                {
                    entities.add(CursorConverter.readEntityFromDB(entityCursor));
                } while (entityCursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading entities internal");
        }
        finally
        {
            CloseableUtils.closeQuietly(entityCursor);
        }
        message.entities = entities;

        // Custom entities are read from the shared customEntities table whatever tableSet is
        // passed, and only the json column of the first matching row is used.
        Cursor customEntityCursor = rawQueryWithArgs(
            String.format("SELECT %s FROM %s WHERE %s = ?", "json", "customEntities", "messageId"),
            Lists.newArrayList(message.messageId));
        String customEntitiesString = null;
        try
        {
            if (customEntityCursor.moveToFirst())
            {
                customEntitiesString = customEntityCursor.getString(0);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading custom entities string");
        }
        finally
        {
            CloseableUtils.closeQuietly(customEntityCursor);
        }

        // Both the raw JSON and its parsed form are kept on the message. customEntitiesString
        // stays null when no row was found or reading failed.
        message.customEntitiesString = customEntitiesString;
        message.customEntities =
            EntityConverter.toCustomEntities(customEntitiesString);
        // One more contacts query. from is null when the sender's user id has no stored contact.
        message.from = getContact(message.userId);

        // Rich message data, like custom entities, comes from one table for both variants. It is
        // keyed only by messageId.
        List<String> richMessageIds = Collections.singletonList(message.messageId);
        String richSql = String.format(
            "SELECT * FROM %s WHERE %s in (%s)",
            "rich_message_data",
            "messageId",
            DatabaseUtils.makePlaceholders(richMessageIds.size()));

        List<RichMessageData> richMessageDataList = new ArrayList<>();
        Cursor richCursor = atomicDatabase.rawQuery(richSql, CollectionUtils.toArray(richMessageIds));
        try
        {
            if (richCursor.moveToFirst())
            {
                do
                {
                    richMessageDataList.add(CursorConverter.readRichMessageData(richCursor));
                } while (richCursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading rich message data");
        }
        finally
        {
            CloseableUtils.closeQuietly(richCursor);
        }
        message.setRichMessageData(richMessageDataList);

        // Recurses through findMessage on the same table set, so the shared message arrives with
        // its own attachments, entities, sender and, in turn, its own shared message.
        if (StringUtils.isNotEmpty(message.shareMessageId))
        {
            message.shareMessage = findMessage(message.shareMessageId, tableSet);
        }

        return message;
    }

    /**
     * Builds a MessageState from one message_states row, then attaches that user's contact, or
     * null if none is stored. status holds an enum ordinal, so values()[statusInt] depends on
     * StatusByUser keeping its constant order. An out-of-range value throws
     * ArrayIndexOutOfBoundsException out of this method; getMessageStates catches it.
     */
    @NonNull
    public final MessageState readMessageState(final @NonNull Cursor cursor)
    {
        String stream =
            cursor.getString(cursor.getColumnIndex("stream"));

        String message =
            cursor.getString(cursor.getColumnIndex("message"));

        int statusInt =
            cursor.getInt(cursor.getColumnIndex("status"));

        String user =
            cursor.getString(cursor.getColumnIndex("user"));

        String prettyName =
            cursor.getString(cursor.getColumnIndex("prettyName"));

        Long timestamp =
            cursor.getLong(cursor.getColumnIndex("timestamp"));

        // The constructor order (status, user, stream, message, prettyName, timestamp) differs
        // from the order the columns were read in.
        MessageState messageState =
            new MessageState(
                MessageState.StatusByUser.values()[statusInt],
                user,
                stream,
                message,
                prettyName,
                timestamp);

        // Costs one contacts query per state row, so reading n states runs n + 1 queries.
        Contact contact = getContact(user);
        messageState.setContact(contact);
        return messageState;
    }

    /**
     * Maps the settings row to ContactSettings. The following and mentions channel ids are turned
     * into full Channel objects, with rule group and rules, through getChannelForId. A null id
     * leaves that channel null. The user's Contact is loaded last, from the userId read first.
     */
    @NonNull
    public final ContactSettings readContactSettings(final @NonNull Cursor cursor)
    {
        ContactSettings settings =
            new ContactSettings();

        settings.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        settings.setMyCurrentThreadId(cursor.getString(cursor.getColumnIndex("myCurrentThreadId")));
        settings.setPodId(cursor.getInt(cursor.getColumnIndex("podId")));
        String followingChannelId = cursor.getString(cursor.getColumnIndex("followingChannelId"));
        String mentionsChannelId = cursor.getString(cursor.getColumnIndex("mentionsChannelId"));
        settings.setFollowingChannel(followingChannelId != null ? getChannelForId(followingChannelId) : null);
        settings.setMentionsChannel(mentionsChannelId != null ? getChannelForId(mentionsChannelId) : null);

        Contact contact = getContact(settings.getUserId());
        settings.setContact(contact);

        return settings;
    }

    /**
     * Maps one threads row. Booleans are stored as integers and read as == 1, so any other stored
     * number reads as false. The stored lastMessageTime column is not read at all. Instead,
     * lastMessage is loaded through lastMessages and findMessage, and lastMessageTime is set from
     * its ingestionDate only when such a message exists.
     */
    @NonNull
    public final ConversationThread readConversationThread(final @NonNull Cursor cursor)
    {
        ConversationThread conversationThread = new ConversationThread();

        conversationThread.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
        conversationThread.title = cursor.getString(cursor.getColumnIndex("title"));
        conversationThread.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
        conversationThread.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
        conversationThread.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
        conversationThread.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        conversationThread.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
        conversationThread.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
        conversationThread.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
        conversationThread.email = cursor.getString(cursor.getColumnIndex("email"));
        // ThreadType is stored as its ordinal. An out-of-range value throws here; getStreamById
        // and getStreamByUserId catch it, log it, and return null.
        conversationThread.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
        conversationThread.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
        conversationThread.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1;
        conversationThread.created = cursor.getString(cursor.getColumnIndex("created"));
        conversationThread.userId = cursor.getString(cursor.getColumnIndex("userId"));
        conversationThread.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
        conversationThread.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
        conversationThread.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
        conversationThread.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
        conversationThread.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
        conversationThread.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
        conversationThread.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        // The disableCopy column feeds the copyDisabled field. updateThreadDetails and
        // upsertThread write the field back under the same column name.
        conversationThread.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
        conversationThread.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
        conversationThread.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
        conversationThread.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
        conversationThread.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        conversationThread.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
        // Adds two lookups per thread: the lastMessages row, then the message with all its
        // dependents. getStreams instead uses queryStreamsWithLastMessages, which loads last
        // messages for a whole page in one batch.
        conversationThread.lastMessage = getLastMessageByStreamId(conversationThread.threadId);
        conversationThread.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1;
        conversationThread.scheduledMeeting = cursor.getInt(cursor.getColumnIndex("scheduledMeeting")) == 1;

        if (conversationThread.lastMessage != null)
        {
            conversationThread.lastMessageTime = conversationThread.lastMessage.ingestionDate;
        }

        return conversationThread;
    }

    /**
     * Deletes by objectID from the set's files table only; entity or message rows are untouched.
     * upsertAttachments and updateAttachmentFileId use it to remove the stored row just before
     * writing the merged attachment.
     */
    public final void deleteByObjectId(
        @NonNull final String objectId,
        @NonNull final TableSet tableSet)
    {
        int rows = atomicDatabase.delete(
            tableSet.filesTable,
            "objectID = ?",
            new String[]{objectId});

        // Reports how many rows matched the objectID, normally 0 or 1.
        Log.d("%s rows deleted", rows);
    }

    /**
     * Concatenates "SELECT count(*) from table WHERE where", so where must be a complete condition
     * whose ? marks match args. It returns 0 when the cursor has no row or reading it throws.
     * Example: countRows("threads", "unreadMessages > 0", null) counts threads that have any
     * unread message.
     */
    public final int countRows(
        @NonNull final String table,
        @Nullable final String where,
        @Nullable final String[] args)
    {
        String inSql = "SELECT count(*) from " + table + " WHERE " + where;
        Cursor cursor = atomicDatabase.rawQuery(inSql, args);

        try
        {
            if (cursor.moveToFirst())
            {
                return cursor.getInt(0);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading total count of %s", table);
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return 0;
    }

    /**
     * Loads every referenced contact with one IN query. Then, for each connection, it scans the
     * loaded contacts for a matching userId and stops at the first hit. A connection whose user
     * has no stored contact keeps the contact it already had (null when it comes from
     * getAllConnections).
     */
    public final void attachContactsToConnections(
        final List<RequestedConnection> requestedConnectionList)
    {
        Map<String, Contact> contacts = getContacts(
            new ArrayList<>(
                Collections2.transform(
                    requestedConnectionList, RequestedConnection::getUserId)));

        for (RequestedConnection requestedConnection : requestedConnectionList)
        {
            for (Contact contact : contacts.values())
            {
                if (contact.getUserId().equals(requestedConnection.getUserId()))
                {
                    requestedConnection.setContact(contact);
                    break;
                }
            }
        }
    }

    /**
     * Rekeys rows that point at a message by id when the message receives a new id. Each of files,
     * lastMessages, entities, rich_message_data and customEntities gets an UPDATE setting
     * messageId from currentMessageId to newMessageId. It opens no transaction;
     * updateMessageByCMID, updateMessageDeliveryStatus and updateResendMessageByMessageID call it
     * inside theirs. channel_files and channelEntities are not among the tables updated.
     */
    public final void updateMessageIdForDependentObjects(
        @NonNull final String currentMessageId,
        @NonNull final String newMessageId)
    {
        // The same one-element where-args array is bound by all five updates; each block builds
        // its own ContentValues holding the new id.
        String[] args = {currentMessageId};

        {
            ContentValues cv = new ContentValues();
            cv.put("messageId", newMessageId);
            atomicDatabase.update(
                "files",
                cv,
                "messageId = ?",
                args);
        }

        {
            ContentValues cv = new ContentValues();
            cv.put("messageId", newMessageId);
            atomicDatabase.update(
                "lastMessages",
                cv,
                "messageId = ?",
                args);
        }

        {
            ContentValues cv = new ContentValues();
            cv.put("messageId", newMessageId);
            atomicDatabase.update(
                "entities",
                cv,
                "messageId = ?",
                args);
        }

        {
            ContentValues cv = new ContentValues();
            cv.put("messageId", newMessageId);
            atomicDatabase.update(
                "rich_message_data",
                cv,
                "messageId = ?",
                args);
        }

        {
            ContentValues cv = new ContentValues();
            cv.put("messageId", newMessageId);
            atomicDatabase.update(
                "customEntities",
                cv,
                "messageId = ?",
                args);
        }

        Log.d("updateMessageIdForDependentObjects: "
            + "currentMessageId: " + currentMessageId
            + ", newMessageId: " + newMessageId);
    }

    /**
     * Sets state, as an enum ordinal, and stateDate on the messages rows where the column named by
     * key equals value. key is concatenated into the SQL, so it must be a column name; this class
     * passes "cmid" and "messageId". It runs in its own transaction, which nests inside the
     * caller's when there is one, as in updateLastMessageForStream.
     */
    public final void updateMessageState(String key, String value, Message.State state, long stateDate)
    {
        atomicDatabase.beginTransaction();

        try
        {
            final ContentValues cv = new ContentValues();
            // The state is stored as its ordinal, the encoding readers bind against, for example
            // Accepted.ordinal() in getObjectHashOfMessagesInAcceptedState.
            cv.put("state", state.ordinal());
            cv.put("stateDate", stateDate);
            int rowsUpdated = atomicDatabase.update(
                "messages",
                cv,
                key + "=?",
                new String[]{value});
            Log.d("updateMessageState: " + key + ": " + value + ", state: " + state.name()
                + ", rows: " + rowsUpdated);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to update message state");
        }

        // endTransaction sits after the catch so it runs on both paths. setTransactionSuccessful
        // was only reached if the update did not throw.
        atomicDatabase.endTransaction();
    }

    /**
     * Updates the room-metadata columns of an existing threads row, leaving counters, read times,
     * images and signature alone. An UPDATE creates nothing, so an unknown threadId writes no row.
     * Boolean fields go in as Boolean values, and readConversationThread reads them back as == 1.
     */
    public final void updateThreadDetails(final ConversationThread conversationThread)
    {
        ContentValues cv = new ContentValues();
        cv.put("title", conversationThread.title);
        cv.put("isOwner", conversationThread.isOwner);
        cv.put("memberCount", conversationThread.memberCount);
        cv.put("publicRoom", conversationThread.publicRoom);
        cv.put("discoverable", conversationThread.discoverable);
        cv.put("crossPod", conversationThread.crossPod);
        cv.put("memberAddUserEnabled", conversationThread.memberAddUserEnabled);
        cv.put("readOnly", conversationThread.readOnly);
        cv.put("active", conversationThread.active);
        cv.put("multiLateralRoom", conversationThread.multiLateralRoom);
        cv.put("disableCopy", conversationThread.copyDisabled);
        cv.put("roomDescription", conversationThread.roomDescription);

        // muted is a nullable Boolean. When it is null the column is not written, so the stored
        // mute setting stays instead of being cleared.
        if (conversationThread.muted != null)
        {
            cv.put("muted", conversationThread.muted);
        }

        atomicDatabase.update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{conversationThread.threadId});
    }

    /**
     * Sets localUri to NULL on every row of the named table. The name is formatted straight into
     * the SQL; clearLocalUris passes files and channel_files.
     */
    public final void clearLocalUriColumn(String tableName)
    {
        String sql = String.format(
            "UPDATE %s SET %s = NULL",
            tableName,
            "localUri");
        atomicDatabase.execSQL(sql);
    }

    /**
     * Insert new followed Contact for User.
     *
     * @param followedUserId userId of contact to be added.
     * @param userId         user id of Contact who follows the User of followedUserId
     */
    public void addFollowedContact(@NonNull String followedUserId, @NonNull String userId)
    {
        final ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("followingId", followedUserId);
        // following rows hold (userId, followingId), the reverse of this method's argument order.
        // getFollowing joins contacts on followingId.
        atomicDatabase.insertWithOnConflictReplace("following", null, cv);
    }

    /**
     * Insert new follower Contact for User.
     *
     * @param followingUserId userId of contact to be added
     * @param userId          user id of the User followed by followingUserId
     */
    public void addFollowingContact(@NonNull String followingUserId, @NonNull String userId)
    {
        final ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("followerId", followingUserId);
        // followers rows hold (userId, followerId). getFollowers joins contacts on followerId, the
        // id passed here as followingUserId.
        atomicDatabase.insertWithOnConflictReplace("followers", null, cv);
    }

    /**
     * Update local DB that a Contact is the member of stream. This should be used when contact
     * is added to stream.
     *
     * @param stream Stream object contact belongs to
     * @param contacts Contact to be updated
     */
    public void addStreamContactLink(String stream, List<Contact> contacts)
    {
        // Writes one threads_contacts_link row per contact, carrying the owner flag, and never
        // deletes older links. insertStreamContactLink clears a thread's links first when it has
        // the full member list.
        for (Contact contact : contacts)
        {
            final ContentValues cv = new ContentValues();
            cv.put("contactId", contact.getUserId());
            cv.put("threadId", stream);
            cv.put("isOwner", contact.isOwner());

            atomicDatabase.insertWithOnConflictReplace("threads_contacts_link", null, cv);
        }
    }

    /**
     * Returns the first files row that matches both fileId and messageId, or null when none
     * matches or the read fails. upsertAttachments uses it to find an earlier stored copy of the
     * same file on the same message.
     */
    @Nullable
    public final Attachment getAttachmentByFileIdAndMessageId(
        @NonNull final String fileId,
        @NonNull final String messageId,
        @NonNull final TableSet tableSet)
    {
        String sql = "SELECT * FROM " + tableSet.filesTable
            + " WHERE "
            + "fileId" + "= ? AND "
            + "messageId" + "=?";

        Cursor cursor = null;
        try
        {
            // The cursor is opened inside the try, so a failing query is logged and becomes null
            // instead of propagating.
            cursor = atomicDatabase.rawQuery(sql, new String[]{fileId, messageId});
            if (cursor == null || !cursor.moveToFirst())
            {
                return null;
            }

            return CursorConverter.readAttachmentFromDB(cursor);
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get attachment");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Looks up one attachment by objectID in the set's files table. It returns null when none
     * exists or on any error, including a failing query, because rawQuery also runs inside the
     * try.
     */
    @Nullable
    public final Attachment getAttachmentByObjectId(
        @NonNull final String objectId,
        @NonNull final TableSet tableSet)
    {
        String selectSql = "SELECT * FROM " + tableSet.filesTable
            + " WHERE "
            + "objectID" + " = ?";
        Cursor cursor = null;
        try
        {
            cursor = atomicDatabase.rawQuery(selectSql, new String[]{objectId});
            if (!cursor.moveToFirst())
            {
                return null;
            }

            return CursorConverter.readAttachmentFromDB(cursor);
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get attachment");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Clear attachment status from the attachment status table.
     *
     * @param fileIds File IDs to clear the status for.
     */
    public void clearAttachmentStatus(@NonNull final List<String> fileIds)
    {
        atomicDatabase.beginTransaction();
        try
        {
            // Builds one IN (...) list sized to fileIds, so all statuses go in a single DELETE
            // bound to the ids in order.
            final String whereClause = String.format(
                "%s IN (%s)",
                "fileId",
                DatabaseUtils.makePlaceholders(fileIds.size()));

            atomicDatabase.delete(
                "attachment_upload_status",
                whereClause,
                CollectionUtils.toArray(fileIds));

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to clear attachment status");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Delete the stored legal notice(if any).
     */
    public void clearLegalNotice()
    {
        // A null where clause deletes every row, so any stored notice is gone and getLegalNotice
        // returns null until insertLegalNotice runs again.
        atomicDatabase.delete("legalNotice", null, null);
    }

    /**
     * Clear LocalUri on Files and ChannelFiles.
     */
    public void clearLocalUris()
    {
        clearLocalUriColumn("files");
        clearLocalUriColumn("channel_files");
    }

    /**
     * Clear all notification counts
     */
    public void clearNotificationsCounts()
    {
        Log.d("clearNotificationsCounts start");
        // The table-specific delete lives in NotificationsCountTable; this method only brackets it
        // with debug logs.
        NotificationsCountTable.clearCounts(atomicDatabase);
        Log.d("clearNotificationsCounts done");
    }

    @NonNull
    public Completable clearNotificationsCountsAsync()
    {
        // Completable form of clearNotificationsCounts, made by RxUtils.makeCompletable.
        return RxUtils.makeCompletable(this::clearNotificationsCounts);
    }

    /**
     * Close the Database.
     */
    public void closeDB()
    {
        // Closes the database behind the wrapper, then sends the current stack trace to remote
        // logging so the log shows which caller closed it.
        atomicDatabase.close();

        // new Throwable() is created only to capture the call stack as text; nothing is thrown.
        RemoteLogging.log("Database has been closed: " + ExceptionUtils.getStackTrace(new Throwable()));
    }

    /**
     * Get a count for the number of requested {@link RequestedConnection} with the specified
     * {@link RequestedConnection.Type} in the database.
     *
     * @param type the connection type to count
     *
     * @return {@link Integer}.
     */
    @NonNull
    public Integer countConnectionRequestsByStatus(@NonNull final RequestedConnection.Type type)
    {
        // status holds RequestedConnection.Type ordinals, so the type is bound as its ordinal
        // string; a type with ordinal 1 binds "1". The result is boxed from countRows, which gives
        // 0 on failure.
        return countRows(
            "connections",
            "status = ?",
            new String[]{String.valueOf(type.ordinal())});
    }

    @NonNull
    public Observable<Integer> countConnectionRequestsByStatusAsync(
        @NonNull final RequestedConnection.Type type)
    {
        // Observable form of countConnectionRequestsByStatus, made by RxUtils.makeObservable.
        return RxUtils.makeObservable(() -> countConnectionRequestsByStatus(type));
    }

    /**
     * Copies src and drops every key whose value is null, leaving src itself unchanged.
     * insertContacts uses it so that updating an existing contact does not overwrite stored
     * columns with nulls. Example: {userId=u1, email=null, title=T} becomes {userId=u1, title=T}.
     */
    public ContentValues createNoNullsContentValues(ContentValues src)
    {
        ContentValues values = new ContentValues(src);
        // Iterates src while removing keys from the copy, so the loop never modifies the set it is
        // walking.
        for (Map.Entry<String, Object> entry : src.valueSet())
        {
            if (entry.getValue() == null)
            {
                values.remove(entry.getKey());
            }
        }
        return values;
    }

    /**
     * With a non-empty messageId, returns that message's attachments within the stream, in
     * unspecified order. With a null or empty messageId, returns every attachment of the stream,
     * ordered by the date column descending. A failure while walking the cursor returns whatever
     * was collected.
     */
    @NonNull
    public final List<Attachment> getAttachmentsForStream(
        @NonNull String streamId,
        @Nullable String messageId,
        @NonNull final TableSet tableSet)
    {
        String sql;
        List<String> args;

        if (StringUtils.isNotEmpty(messageId))
        {
            sql = String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s = ?",
                tableSet.filesTable,
                "stream",
                "messageId");

            // Two bound arguments in the same order as the two ? marks: stream first, then
            // messageId.
            args = Lists.newArrayList(streamId, messageId);
        }
        else
        {
            sql = String.format(
                "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                tableSet.filesTable,
                "stream",
                "date");

            args = Lists.newArrayList(streamId);
        }

        List<Attachment> list = new ArrayList<>();
        Cursor cursor = atomicDatabase.rawQuery(sql, CollectionUtils.toArray(args));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Attachment attachment = CursorConverter.readAttachmentFromDB(cursor);
                    list.add(attachment);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading files internal");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Delete all rows from every table of the local database.
     */
    public void deleteAllRows()
    {
        // Collects every table name from sqlite_master and closes that cursor first, then deletes
        // all rows of each table in one transaction. The schema and the tables themselves remain;
        // only data goes. If one delete throws, the loop stops and the transaction ends without
        // setTransactionSuccessful.
        List<String> tableNames = new ArrayList<>();

        Cursor cursor =
            atomicDatabase.rawQuery("SELECT tbl_name FROM sqlite_master WHERE type = ? ", new String[]{"table"});

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Column 0 is tbl_name, the only column selected; the type = 'table' filter
                    // leaves out indexes, views and triggers.
                    tableNames.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error get all table names");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        atomicDatabase.beginTransaction();

        try
        {
            for (String tableName : tableNames)
            {
                // A null where clause removes every row of the table.
                atomicDatabase.delete(tableName, null, null);
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error drop table");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Delete all channels for a user by the user id.
     * @param userId User id for which we want to delete the channel.
     */
    public void deleteChannelsForUser(@NonNull String userId)
    {
        // Removes only the user_channels links. The channels, ruleGroups and rules rows stay
        // stored, and getChannelForId can still return those channels.
        try
        {
            atomicDatabase.delete("user_channels",
                "userId = ?", new String[]{userId});
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to delete channels for user");
        }
    }

    /**
     * Delete list of Requested connections.
     *
     * @param requestedConnectionList list of connection to delete
     */
    public void deleteConnections(@NonNull final List<RequestedConnection> requestedConnectionList)
    {
        // Runs one DELETE per connection, keyed only by userId, so every stored connection row for
        // that user is removed whatever its type. All deletes share one transaction.
        atomicDatabase.beginTransaction();
        try
        {
            for (RequestedConnection connection : requestedConnectionList)
            {
                atomicDatabase.delete(
                    "connections",
                    "userId = ?",
                    new String[]{connection.getUserId()});
            }
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error deleting connections");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Update local DB that a Contact is no longer a member of stream. This should be used when
     * contact is removed from stream.
     *
     * @param stream  Stream contact belongs to
     * @param contact Contact to be deleted
     */
    public void deleteContact(@NonNull String stream, @NonNull String contact)
    {
        // Removes one membership link. The contact row in contacts is kept, so the contact can
        // still be found by id.
        final String whereClause = "threadId = ? AND contactId = ?";
        final String[] whereArgs = {stream, contact};
        atomicDatabase.delete("threads_contacts_link", whereClause, whereArgs);
    }

    /**
     * Delete a message from channel.
     * @param messageId Message id for which we want to delete the message.
     */
    public void deleteMessageFromChannel(@NonNull String messageId)
    {
        // Deletes the message row from channel_messages only. Its channels_messages_link rows and
        // any channel_files or channelEntities rows are not deleted here; deleteMessagesLink
        // removes the links.
        atomicDatabase.beginTransaction();
        try
        {
            atomicDatabase.delete("channel_messages",
                "messageId" + " = ? ", new String[]{messageId});
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to delete message for channel");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Delete messages from channel.
     * @param messageIds List of message Ids for which we want to delete the messages.
     */
    public void deleteMessagesFromChannel(@NonNull List<String> messageIds)
    {
        atomicDatabase.beginTransaction();
        try
        {
            // One DELETE with an IN placeholder list sized to messageIds, binding each id in list
            // order.
            atomicDatabase.delete("channel_messages",
                "messageId" + " IN (" + DatabaseUtils.makePlaceholders(messageIds.size()) + ")",
                messageIds.toArray(new String[messageIds.size()]));
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to delete messages for channel");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Delete messages link.
     * @param messageIds List of message Ids for which we want to delete the messages.
     */
    public void deleteMessagesLink(@NonNull List<String> messageIds)
    {
        // Removes the channel-to-message rows written by insertMessagesForChannel.
        // getMessagesForChannel and getMessagesIdsForChannel join through this table, so unlinked
        // messages stop appearing in channel reads even while their rows remain.
        atomicDatabase.beginTransaction();
        try
        {
            atomicDatabase.delete("channels_messages_link",
                "messageId" + " IN (" + DatabaseUtils.makePlaceholders(messageIds.size()) + ")",
                messageIds.toArray(new String[messageIds.size()]));
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to delete messages link for channel");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Delete the stream.
     *
     * @param streamId Stream to delete
     */
    public void deleteStream(@NonNull String streamId)
    {
        // Deletes only the threads row. Messages, the lastMessages pointer, membership links and
        // any typed draft for the stream are left in place.
        atomicDatabase.beginTransaction();
        try
        {
            atomicDatabase.delete(
                "threads",
                "threadId=?",
                new String[]{streamId});

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to delete stream");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable deleteStreamAsync(@NonNull String streamId)
    {
        // Completable form of deleteStream.
        return RxUtils.makeCompletable(() -> deleteStream(streamId));
    }

    /**
     * Delete the typed message of a stream.
     *
     * @param streamId Id of stream to delete typed message from
     */
    public void deleteTypedMessage(@NonNull String streamId)
    {
        // A null or empty stream id returns early without touching the database.
        if (StringUtils.isEmpty(streamId))
        {
            return;
        }

        atomicDatabase.delete(
            TypedMessagesTable.TABLE_NAME,
            TypedMessagesTable.COL_THREAD_ID + " = ?",
            new String[]{streamId});
    }

    @NonNull
    public Completable deleteTypedMessageAsync(@NonNull String streamId)
    {
        return RxUtils.makeCompletable(() -> deleteTypedMessage(streamId));
    }

    /**
     * Batch form of the attachment read: one IN query over tableName, grouped into messageId →
     * list in cursor order. Messages with no attachments are absent from the map, and
     * queryMessages turns those into empty lists with nullToEmpty. Example: rows (m1,a), (m2,b),
     * (m1,c) give {m1=[a,c], m2=[b]}.
     */
    @NonNull
    public final Map<String, List<Attachment>> getAttachmentsByMessageIds(
        @NonNull final List<String> messageIds,
        @NonNull final String tableName)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            tableName,
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        Map<String, List<Attachment>> map = new HashMap<>();
        Cursor cursor = rawQueryWithArgs(sql, Lists.newArrayList(messageIds));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Attachment attachment = CursorConverter.readAttachmentFromDB(cursor);
                    // Creates the list the first time a message id is seen, so each id maps to
                    // exactly one list however many rows it has.
                    List<Attachment> list = map.get(attachment.messageId);
                    if (list == null)
                    {
                        list = new ArrayList<>();
                        map.put(attachment.messageId, list);
                    }

                    list.add(attachment);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading entities");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return map;
    }

    /**
     * Passes matching contacts to action one at a time, in database order, without building a
     * collection. Ids with no stored contact are simply not visited. An exception from action
     * stops the walk and is logged, and the cursor is still closed.
     */
    public final void forEachContactByUserIds(
        @NonNull final List<String> userIds,
        @NonNull final Action<Contact> action)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            "contacts",
            "userId",
            DatabaseUtils.makePlaceholders(userIds.size()));
        Cursor cursor = rawQueryWithArgs(sql, userIds);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Contact contact = CursorConverter.readContactFromDB(cursor);
                    action.call(contact);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading the contact from DB");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns messageId → raw JSON from the shared customEntities table. Ids without a row are
     * absent, which queryMessages and getMessageMapByIds turn into a null customEntitiesString. If
     * an id has several rows, the last one read wins.
     */
    @NonNull
    public final Map<String, String> getCustomEntityJsonByMessageIds(
        @NonNull final List<String> messageIds)
    {
        String sql = String.format(
            "SELECT %s, %s FROM %s WHERE %s IN (%s)",
            "messageId",
            "json",
            "customEntities",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        Map<String, String> map = new HashMap<>();
        Cursor cursor = rawQueryWithArgs(sql, Lists.newArrayList(messageIds));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Columns are looked up by name even though the projection fixes them as
                    // messageId then json.
                    map.put(
                       cursor.getString(cursor.getColumnIndex("messageId")),
                       cursor.getString(cursor.getColumnIndex("json")));

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading custom entities string");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return map;
    }

    /**
     * Gets a list of {@link UnwrappedAccountKey}
     *
     * @param rotationIds list of rotationIds
     *
     * @return all account keys for given list of rotationIds
     */
    @NonNull
    public List<UnwrappedAccountKey> getAccountKeys(@NonNull Collection<Long> rotationIds)
    {
        // Rotation ids are longs but are bound as strings, matching updateAccountKeys, which
        // stores rotationId as String.valueOf. Collections2.transform returns a lazy view; it is
        // read once for the placeholder count and once for the arguments.
        Collection<String> stringRotationIds = Collections2.transform(
            rotationIds, rotationId -> String.valueOf(rotationId));

        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            "unwrapped_account_keys",
            "rotationId",
            DatabaseUtils.makePlaceholders(stringRotationIds.size()));

        List<UnwrappedAccountKey> list = new ArrayList<>();

        Cursor cursor = rawQueryWithArgs(sql, stringRotationIds);

        try
        {
            // Calling moveToNext from the initial before-first position visits every row, the same
            // coverage as the moveToFirst/do-while loops elsewhere.
            while (cursor.moveToNext())
            {
                list.add(CursorConverter.readWrappedKeyFromDB(cursor));
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while getting unwrapped account keys");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return list;
    }

    /**
     * reads and provides a list of all requested connections
     *
     * @return list of all connections
     */
    @NonNull
    public List<RequestedConnection> getAllConnections()
    {
        // Reads all connections, oldest ingestionDate first. The three column indexes are looked
        // up once before the loop.
        Cursor cursor = atomicDatabase.rawQuery(
            "SELECT * FROM connections ORDER BY ingestionDate", null);

        List<RequestedConnection> requestedConnectionList = new ArrayList<>();

        try
        {
            int userIdIndex = cursor.getColumnIndex("userId");
            int dateIndex = cursor.getColumnIndex("ingestionDate");
            int statusIndex = cursor.getColumnIndex("status");

            while (cursor.moveToNext())
            {
                // status is a Type ordinal. The contact starts null and is filled in for every
                // connection at once by attachContactsToConnections after the loop.
                RequestedConnection requestedConnection =
                    new RequestedConnection(
                        cursor.getString(userIdIndex),
                        RequestedConnection.Type.values()[cursor.getInt(statusIndex)],
                        cursor.getLong(dateIndex),
                        null);

                requestedConnectionList.add(requestedConnection);
            }

            // Runs inside the same try, so a failure while attaching contacts is logged and the
            // connections are returned with whatever contacts were set.
            attachContactsToConnections(requestedConnectionList);
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading connections");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return requestedConnectionList;
    }

    /**
     * Get a collection of public room ContentKey objects.
     * @return a collection of public room ContentKey objects
     */
    public Collection<ContentKey> getAllPublicRoomContentKeys()
    {
        // Public-room keys are stored in the stream keys table under the fixed stream id
        // "publicRoomContentKey" (see setPublicRoomContentKey), so this returns every rotation
        // stored for it.
        return StreamKeysTable.getKeysForStream(atomicDatabase, "publicRoomContentKey");
    }

    /**
     * Get one particular file.
     * @param objectId  object ID of the file
     * @param isPublicRoom true if message is in a public room
     * @return the attachment, or null if not found
     */
    @Nullable
    public Attachment getAttachment(
        @NonNull final String objectId,
        final boolean isPublicRoom)
    {
        // isPublicRoom true selects the channel table set; otherwise the direct-message set is
        // searched.
        return getAttachmentByObjectId(objectId, isPublicRoom ? channelTables : messageTables);
    }

    @NonNull
    public Observable<Attachment> getAttachmentAsync(
        @NonNull final String objectId,
        final boolean isPublicRoom)
    {
        // Catches any exception from the lookup, logs it, and hands null to RxUtils.makeObservable
        // instead of propagating it.
        return RxUtils.makeObservable(() ->
        {
            try
            {
                return getAttachment(objectId, isPublicRoom);
            }
            catch (Exception e)
            {
                Log.e(e, "Failed to get attachment");
                return null;
            }
        });
    }

    /**
     * Get all files by stream ID.
     * The list is guaranteed to be non-null.
     */
    @NonNull
    public List<AttachmentDetail> getAttachmentDetails(@NonNull final String streamId)
    {
        // Always reads the direct-message files table. The LEFT JOIN keeps attachments whose
        // creatorId has no contact row, with the contact columns null for those rows, and rows are
        // ordered by date descending.
        String q = String.format(
            "SELECT * FROM %s LEFT JOIN %s ON %s = %s.%s WHERE %s = ? ORDER BY %s DESC",
            messageTables.filesTable,
            "contacts",
            "creatorId",
            "contacts",
            "userId",
            "stream",
            "date");

        Cursor cursor = rawQueryWithArgs(q, Lists.newArrayList(streamId));
        List<AttachmentDetail> list = new ArrayList<>();
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    AttachmentDetail attachment = CursorConverter.readAttachmentDetailFromDB(cursor);
                    list.add(attachment);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading files internal");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return list;
    }

    @NonNull
    public Observable<List<AttachmentDetail>> getAttachmentDetailsAsync(
        @NonNull final String streamId)
    {
        // Observable form of getAttachmentDetails.
        return RxUtils.makeObservable(() -> getAttachmentDetails(streamId));
    }

    /**
     * Get all attachments for a given stream
     *
     * @param streamId         the ID of the stream for get the attachments list
     * @param messageId        the message ID for the stream whose attachments are being
     *                         retrieved. If this indicates to be null or empty the attachments form
     *                         all the message of this stream are returned.
     * @return the list of attachments for a particular stream
     */
    @NonNull
    public List<Attachment> getAttachments(@NonNull String streamId, @Nullable String messageId)
    {
        // Direct-message tables only; channel attachments go through getAttachment with
        // isPublicRoom true.
        return getAttachmentsForStream(streamId, messageId, messageTables);
    }

    /**
     * Get attachment status for the specified file IDs.
     *
     * @param fileIds File IDs to get the status for.
     *
     * @return The Map of file ID -> boolean indicating if upload is complete, for this file ID.
     */
    @NonNull
    public Map<String, Boolean> getAttachmentsStatus(@NonNull final List<String> fileIds)
    {
        // Maps fileId → is_upload_complete, read as == 1. File ids without a status row are absent
        // from the map, so a missing key is distinct from false.
        Map<String, Boolean> statusMap = new HashMap<>();

        Cursor cursor = null;
        try
        {
            final String whereClause = String.format(
                "%s IN (%s)",
                "fileId",
                DatabaseUtils.makePlaceholders(fileIds.size()));

            cursor = atomicDatabase.query(
                "attachment_upload_status",
                new String[]{
                    "fileId",
                    "is_upload_complete"
                },
                whereClause,
                CollectionUtils.toArray(fileIds),
                null,
                null,
                null);

            if (cursor.moveToFirst())
            {
                do
                {
                    // Column 0 is fileId and column 1 is is_upload_complete, as fixed by the
                    // projection passed to query.
                    statusMap.put(cursor.getString(0), cursor.getInt(1) == 1);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get attachment status");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return statusMap;
    }

    /**
     * Get a Channel for the given channel id.
     *
     * @param channelId String
     *
     * @return Channel for channelId.
     */
    @Nullable
    public Channel getChannelForId(@NonNull final String channelId)
    {
        // readChannels walks and closes this cursor and also attaches the rule group and rules.
        // The first channel is returned, or null when none matched or reading failed.
        Cursor cursor = atomicDatabase
            .rawQuery("SELECT * FROM channels WHERE channelId = ?", new String[]{channelId});

        List<Channel> channelList = readChannels(cursor);
        return channelList.isEmpty() ? null : channelList.get(0);
    }

    /**
     * Given a message Id return the message.
     *
     * @param messageId String
     * @return Message
     */
    @Nullable
    public Message getChannelMessage(@NonNull final String messageId)
    {
        // Same lookup as getChannelMessageWithId: first channel_messages row with this id, fully
        // hydrated.
        return findMessage(messageId, channelTables);
    }

    /**
     * Given a message Id return the message.
     *
     * @param messageId String
     * @return Message
     */
    @Nullable
    public Message getChannelMessageWithId(@NonNull final String messageId)
    {
        // Reads the first channel_messages row with this id and hydrates it against the channel
        // tables. Returns null when absent or on error.
        String sql = "SELECT * FROM " +
            channelTables.getMessageTable() +
            " WHERE " + "messageId" + " = ?";

        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{messageId});
        Message message = null;
        try
        {
            if (cursor.moveToFirst())
            {
                message = readMessageWithDetails(cursor, channelTables);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get channel message with ID");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return message;
    }

    @NonNull
    public Observable<Message> getChannelMessageWithIdAsync(@NonNull final String userId)
    {
        // The argument, named userId, is passed on as the message id.
        return RxUtils.makeObservable(() -> getChannelMessageWithId(userId));
    }

    /**
     * A null userId returns an empty list without any query. Otherwise, channels linked to the
     * user through user_channels are returned sorted by name, each with its rule group and rules
     * from readChannels.
     */
    @NonNull
    public List<Channel> getChannelsForUser(@Nullable final String userId)
    {
        List<Channel> channels = new ArrayList<>();

        if (userId != null)
        {
            final Cursor cursor =
                atomicDatabase.rawQuery(
                    "SELECT * FROM channels INNER JOIN user_channels ON user_channels.userId = ? "
                        + "AND channels.channelId = user_channels.channelId ORDER BY channels.name",
                    new String[]{userId});

            channels = readChannels(cursor);
        }

        return channels;
    }

    /**
     * rx version of {@link LocalDataManager#getChannelsForUser(String)}
     *
     * @param userId the user id
     *
     * @return {@link Observable} emitting non null list of {@link Channel}
     */
    @NonNull
    public Observable<List<Channel>> getChannelsForUserAsync(@Nullable final String userId)
    {
        // Observable form of getChannelsForUser.
        return RxUtils.makeObservable(() -> getChannelsForUser(userId));
    }


    /**
     * Get a contact by the user id.
     *
     * @param userId - user id
     * @return contact - contact matching the user id from the database
     */
    @Nullable
    public Contact getContact(@NonNull final String userId)
    {
        // LIMIT 1 reads at most the first match. null means no contact with that id is stored or
        // reading failed.
        Cursor cursor = atomicDatabase
            .rawQuery("SELECT * FROM contacts WHERE userId = ? LIMIT 1", new String[]{userId});
        Contact contact = null;
        try
        {
            if (cursor.moveToFirst())
            {
                contact = CursorConverter.readContactFromDB(cursor);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading the contact from DB");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return contact;
    }

    @NonNull
    public Observable<Contact> getContactAsync(@NonNull final String userId)
    {
        return RxUtils.makeObservable(() -> getContact(userId));
    }

    /**
     * Same lookup as getContact, keyed by username instead of userId; only the first matching row
     * is used.
     */
    @Nullable
    public Contact getContactByUsername(@NonNull final String username)
    {
        Cursor cursor = atomicDatabase
            .rawQuery("SELECT * FROM contacts WHERE username = ? LIMIT 1", new String[]{username});
        Contact contact = null;
        try
        {
            if (cursor.moveToFirst())
            {
                contact = CursorConverter.readContactFromDB(cursor);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading the contact from DB");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return contact;
    }

    /**
     * Get a Map<String, Contact> by a list of user Ids.
     *
     * @param userIds - list of user ids
     *
     * @return contact - a map of contacts for each user in list
     */
    @NonNull
    public Map<String, Contact> getContacts(@NonNull final List<String> userIds)
    {
        // Returns userId → Contact for the ids that have a stored contact. Duplicate ids in the
        // input collapse into one entry, and missing ids have no key.
        Map<String, Contact> contacts = new HashMap<>();
        forEachContactByUserIds(userIds, contact -> contacts.put(contact.getUserId(), contact));
        return contacts;
    }

    /**
     * Get a list of contacts by a list of user ids.
     *
     * @param userIds - list of user ids
     *
     * @return contact - list of contact matching the user ids from the database
     */
    @NonNull
    public List<Contact> getContactsById(@NonNull final List<String> userIds)
    {
        // Returns the matching contacts in database order, not input order. Ids without a stored
        // contact are skipped, so the result can be shorter than userIds.
        List<Contact> contacts = new ArrayList<>();
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            "contacts",
            "userId",
            DatabaseUtils.makePlaceholders(userIds.size()));
        Cursor cursor = rawQueryWithArgs(sql, userIds);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Contact contact = CursorConverter.readContactFromDB(cursor);
                    contacts.add(contact);
                }while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading the contact from DB");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return contacts;
    }

    /**
     * Get contacts of a stream or a PIM thread.
     *
     * @param streamId - stream ID
     * @param includeMe - whether including the current user or not
     * @return contact list
     */
    @NonNull
    public List<Contact> getContactsOfStream(
        @NonNull final String streamId,
        final boolean includeMe)
    {
        // Joins contacts to threads_contacts_link on contactId and filters by threadId.
        // readContactFromDBWithThreadId also reads the link's columns into each contact.
        String sql = String.format(
            "SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s "
                + "WHERE %s.%s = ?",
            "contacts",
            "threads_contacts_link",
            "contacts",
            "userId",
            "threads_contacts_link",
            "contactId",
            "threads_contacts_link",
            "threadId");

        String excludeMeAppend =
            String.format(" AND %s.%s != ?", "contacts", "userId");

        // When includeMe is false, one extra condition and one extra bound argument (the current
        // user's id) drop the user from the result.
        sql += includeMe ? "" : excludeMeAppend;

        String [] selectionArgs = includeMe
            ?
            new String[]{streamId}
            :
            new String[]{streamId, getCurrentUserId()};

        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = atomicDatabase.rawQuery(sql, selectionArgs);

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Contact contact = CursorConverter.readContactFromDBWithThreadId(cursor);
                    contacts.add(contact);
                }while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading contact list of stream");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return contacts;
    }

    /**
     * Retrieves the entity key for the current user.
     *
     * @return the entity key for the current user.
     */
    @Nullable
    public String getEntityKey()
    {
        // Stored in allKeys under the name "entityKey" by setEntityKey; null when never set.
        return getKeyString("entityKey");
    }

    /**
     * Get list of non Maestro messages before the given time.
     *
     * @param streamId     String value - search condition is streamId = ?
     * @param createdUntil Long value - search condition is created < ?
     * @return List of Message objects, or empty list
     */
    @NonNull
    public Observable<List<Message>> getFirstNonMaestroMessagesBeforeAsync(
        @NonNull String streamId, long createdUntil)
    {
        // Returns messages of the stream strictly older than createdUntil whose version is not
        // MAESTRO, newest first, with no limit. The MAESTRO ordinal is written into the SQL as a
        // quoted literal, while stream and date are bound. queryMessages fills in attachments,
        // entities, custom entities, senders and rich data in batches, but not shared messages.
        return RxUtils.makeObservable(() -> queryMessages(
            "SELECT * FROM "
                + messageTables.getMessageTable()
                + " WHERE version != '"
                + MessageVersion.MAESTRO.ordinal()
                + "' AND threadId = ? AND ingestionDate < ?"
                + " ORDER BY ingestionDate DESC",
            new String[]{streamId, String.valueOf(createdUntil)},
            messageTables));
    }

    /**
     * Returns contacts whose userId appears as followerId in this user's followers rows. GROUP BY
     * contacts.userId yields each follower once, even when duplicate link rows exist.
     */
    @NonNull
    public List<Contact> getFollowers(@NonNull String userId)
    {

        List<Contact> contactList = new ArrayList<>();
        String sql =
            "SELECT contacts.* FROM contacts INNER JOIN followers ON followers.userId= ? "
                + "AND contacts.userId=followers.followerId GROUP BY contacts.userId";

        Cursor cursor = atomicDatabase.rawQuery(
            sql,
            new String[]{userId});
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Contact contact = CursorConverter.readContactFromDB(cursor);
                    contactList.add(contact);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading followers");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return contactList;
    }

    @NonNull
    public Observable<List<Contact>> getFollowersAsync(@NonNull final String userId)
    {
        // Observable form of getFollowers.
        return RxUtils.makeObservable(() -> getFollowers(userId));
    }

    /**
     * Same shape as getFollowers, over the following table and its followingId column.
     */
    @NonNull
    public List<Contact> getFollowing(@NonNull String userId)
    {
        List<Contact> contactList = new ArrayList<>();
        String sql =
            "SELECT contacts.* FROM contacts INNER JOIN following ON following.userId= ? "
                + "AND contacts.userId=following.followingId GROUP BY contacts.userId";

        Cursor cursor = atomicDatabase.rawQuery(
            sql,
            new String[]{userId});
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Contact contact = CursorConverter.readContactFromDB(cursor);
                    contactList.add(contact);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading followers");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return contactList;
    }

    @NonNull
    public Observable<List<Contact>> getFollowingAsync(@NonNull final String userId)
    {
        // Observable form of getFollowing.
        return RxUtils.makeObservable(() -> getFollowing(userId));
    }

    /**
     * Returns up to 50 contacts other than the current user, in database order. With
     * showExternalUsers false, only rows whose isExternalUser equals "0" are kept, that is,
     * contacts stored with a false crossPod flag by insertContacts.
     */
    @NonNull
    public List<Contact> getIMContacts(final boolean showExternalUsers)
    {
        String sql;
        List<String> args;
        if (showExternalUsers)
        {
            sql = String.format(
                "SELECT * FROM %s WHERE %s != ? LIMIT 50",
                "contacts",
                "userId");

            args = Collections.singletonList(getCurrentUserId());
        }
        else
        {
            sql = String.format(
                "SELECT * FROM %s WHERE %s != ? AND %s = ? LIMIT 50",
                "contacts",
                "userId",
                "isExternalUser");

            // The flag is compared with the string "0"; the current user's id is the first bound
            // argument to match the first ? mark.
            args = Lists.newArrayList(getCurrentUserId(), "0");
        }

        List<Contact> list = new ArrayList<>();
        Cursor cursor = atomicDatabase.rawQuery(sql, CollectionUtils.toArray(args));
        try
        {
            while(cursor.moveToNext())
            {
                Contact contact = CursorConverter.readContactFromDB(cursor);
                list.add(contact);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while getting IM contacts");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return list;
    }

    /**
     * Return the contentKey for the given streamId and rotationId
     * @param streamId stream ID
     * @param rotationId rotation ID
     * @return ContentKey for the given streamId and rotationId
     */
    @Nullable
    public String getKeyForStream(String streamId, long rotationId)
    {
        // The key lookup itself is in StreamKeysTable; this method only supplies the shared
        // database wrapper.
        return StreamKeysTable.getKeyForStream(atomicDatabase, streamId, rotationId);
    }

    /**
     * Read out the value of a generic entry in the key table.
     * @param keyName key of the entry
     * @return the value of the entry, or null if not found
     */
    @Nullable
    public String getKeyString(@NonNull final String keyName)
    {
        // Reads the value column of the allKeys row with this key. Returns null when absent or on
        // error. setKeyString writes these rows; entityKey and the public-room rotation id are
        // stored this way.
        String contentKey = null;
        String sql = "SELECT * FROM allKeys WHERE key = ?";

        Cursor cursor =
            atomicDatabase.rawQuery(sql, new String[]{keyName});
        try
        {
            if (cursor.moveToFirst())
            {
                contentKey = cursor.getString(
                    cursor.getColumnIndex("value"));
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while selecting from %s", "allKeys");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return contentKey;
    }

    public Collection<ContentKey> getKeysForStreams(Collection<GetContentKeysObservable.StreamRotationIds> streamRotationIds)
    {
        // Batch key lookup, handled by StreamKeysTable for several (stream, rotation) pairs at
        // once.
        return StreamKeysTable.getKeysForStreams(atomicDatabase, streamRotationIds);
    }

    /**
     * Get the last message of a stream.
     */
    public Message getLastMessageByStreamId(String streamId)
    {
        // Two steps: lastMessages gives the message id last recorded for the thread by
        // updateLastMessageForStream, then that message is loaded with all its details from the
        // direct-message tables. Returns null when the thread has no lastMessages row or that
        // message row no longer exists.
        String sql =
            "SELECT * FROM lastMessages WHERE threadId = ?";

        Cursor cursor =
            atomicDatabase.rawQuery(sql, new String[]{streamId});

        Message lastMessage = null;
        try
        {
            if (cursor.moveToFirst())
            {
                String messageId = cursor
                    .getString(
                        cursor.getColumnIndex("messageId"));

                lastMessage = getLastMessageById(messageId);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error getting last message by thread ID");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return lastMessage;
    }

    /**
     * Get the stored legal notice(if there is any).
     * @return the notice as a LegalNotice object.
     */
    public LegalNotice getLegalNotice()
    {
        // Reads only the first legalNotice row and returns null when the table is empty. On a read
        // failure it logs at debug level without the exception.
        LegalNotice legalNotice = null;

        Cursor cursor = atomicDatabase.rawQuery("SELECT * FROM legalNotice", null);

        try
        {
            if (cursor.moveToFirst())
            {
                legalNotice = new LegalNotice();
                legalNotice.setNoticeTitle(cursor.getString(
                    cursor.getColumnIndex("noticeTitle")));
                legalNotice.setNoticeText(cursor.getString(
                    cursor.getColumnIndex("noticeText")));
                // noticeButtonText is read from the noticeButton column, the column
                // insertLegalNotice writes it to.
                legalNotice.setNoticeButtonText(cursor.getString(cursor.getColumnIndex("noticeButton")));
                legalNotice.setNoticeType(cursor.getInt(
                    cursor.getColumnIndex("noticeType")));
            }
        }
        catch (Exception e)
        {
            Log.d("Failed to get legal notice");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return legalNotice;
    }

    public long getMaxTimestampOfLastMessage(String streamId)
    {
        // res starts at 0 and is returned unchanged when the cursor has no row or reading it
        // throws.
        long res = 0;

        String sql = String.format(
            "SELECT max(ingestionDate) FROM %s where threadId = ?  and state in (?, ?, ?, ? )",
            messageTables.getMessageTable());

        Cursor cursor = atomicDatabase.rawQuery(
            sql,
            new String[]{
                streamId,
                Integer.toString(Message.State.Approved.ordinal()),
                Integer.toString(Message.State.ReadByAll.ordinal()),
                Integer.toString(Message.State.DeliveredToAll.ordinal())});

        try
        {
            if (cursor.moveToFirst())
            {
                res = cursor.getLong(0);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error fetching max timestamp");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return res;
    }

    /**
     * Queries the database for the meeting ID associated with the given message ID.
     *
     * @param messageId message ID
     * @return the meeting ID associated with this message, or {@code null} if none exists
     */
    public @Nullable String getMeetingIdForMessage(@NonNull String messageId)
    {
        // Reads message_meetings, which insertOrUpdateMessage fills when a message carries a
        // meetingId. Returns null when there is no mapping or on error.
        String sql = String.format(
            "SELECT %s FROM %s WHERE %s = ?",
            "meeting_id",
            "message_meetings",
            "message_id"
        );

        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{messageId});

        try
        {
            if (!cursor.moveToFirst()) return null;
            return cursor.getString(0);
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get meeting ID for message");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Given the messageID read the message from DB.
     *
     * @param messageId String
     * @return Message
     */
    @Nullable
    public Message getMessage(@NonNull final String messageId)
    {
        // Direct-message tables only; channel messages are read with getChannelMessage.
        return findMessage(messageId, messageTables);
    }

    /**
     * reactive version of {@link LocalDataManager#getMessage(String)}
     *
     * @param messageId Unique ID of the message.
     *
     * @return {@link Observable} emitting {@link Message}
     */
    @NonNull
    public Observable<Message> getMessageAsync(@NonNull final String messageId)
    {
        // Observable form of getMessage.
        return RxUtils.makeObservable(() -> getMessage(messageId));
    }

    /**
     * Given the CMID, read the message from DB.
     *
     * @param cmid String
     * @return Message
     */
    @Nullable
    public Message getMessageByCMID(@NonNull final String cmid)
    {
        // Looks up the message by cmid in the direct-message table, first row only, fully
        // hydrated. Returns null when absent or on error.
        Message message = null;
        String sql = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            messageTables.getMessageTable(),
            "cmid");

        Cursor cursor = atomicDatabase
            .rawQuery(sql, new String[]{cmid});

        try
        {
            if (cursor.moveToFirst())
            {
                message = readMessageWithDetails(cursor, messageTables);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error read message by cmid");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    @NonNull
    public Observable<Message> getMessageByCMIDAsync(@NonNull final String cmid)
    {
        // Observable form of getMessageByCMID.
        return RxUtils.makeObservable(() -> getMessageByCMID(cmid));
    }


    /**
     * Given the objectHash read the message from DB.
     *
     * @param objectHash String
     * @return Message
     */
    @Nullable
    public Message getMessageByObjectHash(@NonNull final String objectHash)
    {
        // Direct-message tables only. updateMessageDeliveryStatus relies on this lookup to find
        // the row it updates by objectHash.
        return findMessageByObjectHash(objectHash, messageTables);
    }

    /**
     * Reactive version of {@link LocalDataManager#getMessageByObjectHash(String)}
     */
    @NonNull
    public Observable<Message> getMessageByObjectHashAsync(@NonNull final String objectHash)
    {
        return RxUtils.makeObservable(() -> getMessageByObjectHash(objectHash));
    }

    @NonNull
    public List<MessageState> getMessageStates(@NonNull final String messageId)
    {
        // Returns all message_states rows for the message. readMessageState maps each one and also
        // loads that user's contact, so this costs one extra query per row.
        String sql = String.format(
            "SELECT * FROM %s where %s = ?",
            "message_states",
            "message");

        List<MessageState> list = new ArrayList<>();
        Cursor cursor =
            atomicDatabase.rawQuery(sql, new String[]{messageId});
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    MessageState messageState = readMessageState(cursor);
                    list.add(messageState);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error getting message states");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Get list of messages with ingestion dates newer than a specified cutoff date
     *
     * @param streamId      String value - search condition is streamId = ?
     * @param cutoffTimeMillis Long value - search condition is created > ?
     * @return List of Message objects, or empty list
     */
    @NonNull
    public Observable<List<Message>> getMessagesAfterAsync(
        @NonNull String streamId, long cutoffTimeMillis)
    {
        // Returns messages of the stream whose ingestionDate is strictly greater than the cutoff,
        // in no specified order and with no limit.
        return RxUtils.makeObservable(() -> queryMessages(
            String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s > ?",
                messageTables.getMessageTable(),
                "threadId",
                "ingestionDate"),
            new String[]{streamId, String.valueOf(cutoffTimeMillis)},
            messageTables));
    }

    /**
     * Gets list of messages older than starting sortKey
     *
     * @param streamId     String value - search condition is streamId = ?
     * @param sortKey      Long value - the sortKey
     * @param maxCount     maximum number of messages to fetch
     * @return List of Message objects, or empty list
     */
    @NonNull
    public Observable<List<Message>> getMessagesBeforeAsync(
        @NonNull String streamId, long sortKey, int maxCount)
    {
        // Returns a page of at most maxCount messages strictly older than sortKey, compared with
        // ingestionDate, newest first. Example: sortKey 1000 and maxCount 20 give the 20 newest
        // messages with ingestionDate below 1000. The next page would pass the oldest returned
        // date as sortKey.
        return RxUtils.makeObservable(() -> queryMessages(
            String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s < ? ORDER BY %s DESC LIMIT ?",
                messageTables.getMessageTable(),
                "threadId",
                "ingestionDate",
                "ingestionDate"),
            new String[]{streamId, String.valueOf(sortKey), String.valueOf(maxCount)},
            messageTables));
    }

    /**
     * Returns channel messages linked to channelId through channels_messages_link whose
     * ingestionDate lies between activation and expiration inclusive, newest first, at most limit
     * rows. Each message is fully hydrated by readMessageWithDetails, several queries per message.
     * skipIntros adds a condition dropping MAESTRO-version rows, with the ordinal written into the
     * SQL.
     */
    @NonNull
    public List<Message> getMessagesForChannel(
        @NonNull final String channelId,
        @Nullable final Long activation,
        @Nullable final Long expiration,
        final int limit,
        final boolean skipIntros)
    {
        String sql =
            "SELECT a.* FROM " +
                channelTables.getMessageTable() +
                " AS a " +
                "INNER JOIN " +
                "channels_messages_link" +
                " AS b " +
                "ON b." + "channelId" + " = ? AND " +
                "b." + "messageId" + " = a." + "messageId" + " AND " +
                "a." + "ingestionDate" + " >= ? AND a." + "ingestionDate" + " <= ? " +
                (skipIntros ?
                    ("AND a.version != " + MessageVersion.MAESTRO.ordinal() + " ") : "") +
                "ORDER BY a.ingestionDate DESC " +
                "LIMIT ?";

        // Null bounds are bound as the string "0". Example: activation null and expiration 500
        // give the range 0 to 500 inclusive.
        String activation_str = activation != null ? String.valueOf(activation) : "0";
        String expiration_str = expiration != null ? String.valueOf(expiration) : "0";

        List<Message> messageList = new ArrayList<>();
        Cursor cursor =
            atomicDatabase.rawQuery(
                sql,
                new String[]{channelId, activation_str, expiration_str, String.valueOf(limit)});

        try
        {
            // moveToNext from before-first visits every row returned; a failure midway keeps the
            // messages read so far.
            while (cursor.moveToNext())
            {
                Message message = readMessageWithDetails(cursor, channelTables);
                messageList.add(message);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get messages for channel");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return messageList;
    }

    /**
     * Get messages for a channel in a specific range.
     *
     * @param channelId String
     * @param startDate Long
     * @param endDate Long
     * @param messageLimit Message limit.
     * @return List of messages.
     */
    @NonNull
    public Observable<List<Message>> getMessagesForChannelAsync(
        @NonNull final String channelId,
        @Nullable final Long startDate,
        @Nullable final Long endDate,
        final int messageLimit,
        final boolean skipIntros)
    {
        // Observable form of getMessagesForChannel; startDate and endDate are its activation and
        // expiration bounds.
        return RxUtils.makeObservable(() -> getMessagesForChannel(channelId, startDate, endDate, messageLimit, skipIntros));
    }
    
    /**
     * Returns message ids only, newest first, with the same inclusive date range and the same "0"
     * in place of a null bound as getMessagesForChannel, but no limit and no MAESTRO filter.
     */
    @NonNull
    public List<String> getMessagesIdsForChannel(@NonNull String channelId,
        @Nullable Long activation, @Nullable Long expiration)
    {
        String sql =
            "SELECT a.messageId FROM "
                + this.channelTables.getMessageTable() + " AS a INNER JOIN "
                + "channels_messages_link" + " AS b ON b.messageId" + " = a.messageId"
                + " WHERE b.channelId" + " = ? AND a.ingestionDate" + " >= ? AND a"
                + ".ingestionDate" + " <= ? ORDER BY a.ingestionDate" + " DESC";

        String activation_str;
        if (activation != null)
        {
            activation_str = String.valueOf(activation);
        }
        else
        {
            activation_str = "0";
        }

        String expiration_str;
        if (expiration != null)
        {
            expiration_str = String.valueOf(expiration);
        }
        else
        {
            expiration_str = "0";
        }

        List<String> messageList = new ArrayList<>();
        Cursor cursor =
            atomicDatabase.rawQuery(
                sql,
                new String[]{channelId, activation_str, expiration_str});

        try
        {
            while (cursor.moveToNext())
            {
                String message = cursor.getString(cursor.getColumnIndex("messageId"));
                messageList.add(message);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to get message ids for channel");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return messageList;
    }

    /**
     * Get notification counts for a stream (mention counts separated out by mentioned user).
     *
     * @param streamId String
     * @return Map of mentioned user id to notification count.
     */
    public Map<String, Integer> getNotificationsCount(String streamId)
    {
        // Returns the mentioned-user → count map kept by NotificationsCountTable for the stream.
        return NotificationsCountTable.getNotificationsCount(atomicDatabase, streamId);
    }

    /**
     * Get list of objectHash of all messages which are found with state as Message.State.Accepted and not null objectHash
     */
    @NonNull
    public List<String> getObjectHashOfMessagesInAcceptedState()
    {
        // Returns object hashes of direct messages whose state equals Accepted, bound as its
        // ordinal. Rows with a null objectHash are excluded in SQL. getColumnIndexOrThrow turns a
        // missing column into an exception, which is caught and logged.
        String sql = String.format(
            "SELECT %s FROM %s WHERE %s = ? AND %s IS NOT NULL",
            "objectHash",
            messageTables.getMessageTable(),
            "state",
            "objectHash");

        String arg =
            Integer.toString(Message.State.Accepted.ordinal());

        List<String> objHashList = new ArrayList<>();

        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{arg});
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    String objHash = cursor.getString(cursor.getColumnIndexOrThrow("objectHash"));
                    objHashList.add(objHash);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error getting object hashes for messages");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return objHashList;
    }

    @Nullable
    public String getPreference(@NonNull final String key)
    {
        // Returns the value of the preferences row with this key, or null when none exists or on
        // error. setPreference never stores a null value, so null here always means absent or
        // failed.
        Cursor cursor = atomicDatabase
            .rawQuery(
                "SELECT value FROM preferences WHERE key = ?", new String[]{key});

        try
        {
            if (!cursor.moveToFirst())
            {
                return null;
            }

            return cursor.getString(0);
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading preference by key %s", key);
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return null;
    }

    @NonNull
    public Observable<String> getPreferenceAsync(@NonNull final String key)
    {
        // Observable form of getPreference.
        return RxUtils.makeObservable(() -> getPreference(key));
    }

    /**
     * Get the profanity list.
     * @return Map of expression to mode
     */
    @NonNull
    public Map<String, String> getProfanitiesList()
    {
        // Reads all profanity_filter rows into expression → mode. If an expression occurs in
        // several rows, the last one read wins.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("expression" + ", ");
        sb.append("mode" + " ");
        sb.append("FROM ").append("profanity_filter");

        Map<String, String> profanityMap = new HashMap<>();
        Cursor cursor = atomicDatabase.rawQuery(sb.toString(), null);
        try
        {
            while (cursor.moveToNext())
            {
                profanityMap.put(cursor.getString(0), cursor.getString(1));
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading profanities list");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return profanityMap;
    }

    public String getPublicRoomContentKey(long rotationId)
    {
        // Reads from the stream key store under the fixed stream id "publicRoomContentKey", which
        // setPublicRoomContentKey writes.
        return getKeyForStream("publicRoomContentKey", rotationId);
    }

    public long getPublicRoomContentKeyRotationId()
    {
        // The rotation id is kept as a decimal string in allKeys (see
        // setPublicRoomContentKeyRotationId) and parsed back with NumberUtils.parseLongSafely.
        return NumberUtils.parseLongSafely(getKeyString("publicRoomContentKeyRotationId"));
    }

    /**
     * Provide the rotationId for a given streamId.
     *
     * @param streamId stream ID
     * @return The rotationId for the streamId provided
     */
    public long getRotationIdForStream(String streamId)
    {
        // StreamKeysTable returns the rotation id as text, parsed here with
        // NumberUtils.parseLongSafely; hasRotationIdForStream checks the same value for null.
        return NumberUtils.parseLongSafely(StreamKeysTable.getRotationIdForStream(atomicDatabase, streamId));
    }

    /**
     * Get a list of streams from the same POD.
     *
     * @return List of conversation threads
     */
    @NonNull
    public Observable<List<StreamData>> getSamePODStreamsAsync(
        final int offset,
        final int limit)
    {
        // Emits getStreams(offset, limit) as it is; this method applies no pod condition.
        return RxUtils.makeObservable(() -> getStreams(offset, limit));
    }

    /**
     * Get the settings row from the db.
     *
     * @return Settings
     */
    @Nullable
    public ContactSettings getSettings()
    {
        // Reads the first settings row (updateSettings keeps only the current user's row) and
        // builds it with readContactSettings, which runs further queries for the two channels and
        // the contact.
        String sql = String.format("SELECT * FROM %s LIMIT 1", "settings");
        Cursor cursor = atomicDatabase.rawQuery(sql, null);

        ContactSettings contactSettings = null;
        try
        {
            if (cursor.moveToFirst())
            {
                contactSettings = readContactSettings(cursor);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while trying to readProfile data");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return contactSettings;
    }

    /**
     * rx version of {@link LocalDataManager#getSettings()}
     *
     * @return {@link Observable} emitting the {@link ContactSettings}
     */
    @NonNull
    public Observable<ContactSettings> getSettingsAsync()
    {
        // Observable form of getSettings.
        return RxUtils.makeObservable(this::getSettings);
    }

    /**
     * Get a particular Stream by ID.
     * StreamData will be null if not found.
     */
    @Nullable
    public StreamData getStream(@NonNull final String streamId)
    {
        // Builds StreamData from the thread and all of its members, the current user included.
        ConversationThread conversationThread = getStreamById(streamId);
        StreamData streamData = null;
        if (conversationThread != null)
        {
            streamData = new StreamData(conversationThread);
            List<Contact> contacts = getContactsOfStream(streamData.stream.threadId, true);
            streamData.addContacts(contacts);
            // For an IM thread, the thread's images are replaced by those of every member who is
            // not the current user. The loop has no break, so with several such members the last
            // one read wins.
            if (streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm)
            {
                for (Contact contact : contacts)
                {
                    if (!contact.isCurrentUser())
                    {
                        streamData.stream.setImageUrl(contact.getImageUrl());
                        streamData.stream.setImageUrl50(contact.getImageUrl50());
                        streamData.stream.setImageUrl150(contact.getImageUrl150());
                        streamData.stream.setImageUrl500(contact.getImageUrl500());
                    }
                }
            }
        }
        return streamData;
    }

    @NonNull
    public Observable<StreamData> getStreamAsync(@NonNull final String streamId)
    {
        // Observable form of getStream.
        return RxUtils.makeObservable(() -> getStream(streamId));
    }

    @Nullable
    public ConversationThread getStreamById(@NonNull final String streamId)
    {
        ConversationThread conversationThread = null;
        // Reads the single threads row with this id through readConversationThread, which also
        // loads its last message.
        String sql = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            "threads",
            "threadId");
        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{streamId});
        try
        {
            if (cursor.moveToFirst())
            {
                conversationThread = readConversationThread(cursor);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading data from threads by threadId");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return conversationThread;
    }

    @NonNull
    public Observable<ConversationThread> getStreamByIdAsync(@NonNull final String streamId)
    {
        // Observable form of getStreamById.
        return RxUtils.makeObservable(() -> getStreamById(streamId));
    }

    /**
     * Get Stream of a Contact.
     *
     * @param userId String
     * @return the stream of the contact
     */
    @Nullable
    public ConversationThread getStreamByUserId(@NonNull final String userId)
    {
        // Returns the first threads row whose userId column matches, mapped with its last message
        // like getStreamById.
        ConversationThread conversationThread = null;
        String sql = "SELECT * FROM threads WHERE userId = ?";
        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{userId});
        try
        {
            if (cursor.moveToFirst())
            {
                conversationThread = readConversationThread(cursor);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading contact by stream ID");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return conversationThread;
    }

    /**
     * Get a list of streams of the specified count and from the specified index.
     *
     * @param offset The index from which the stream must start
     * @param count  The number of streams to return
     * @return List of conversation threads.
     */
    @NonNull
    public List<StreamData> getStreams(final int offset, final int count)
    {
        // Join each stream with its last message.
        String q = String.format(Locale.ENGLISH,
            "SELECT %s.*, %s.%s, %s.%s FROM %s LEFT JOIN %s ON %s.%s = %s.%s "
                + "ORDER BY CASE WHEN %s = 0 THEN %s ELSE %s END DESC LIMIT %d OFFSET %d",
            "threads",
            "lastMessages",
            "ingestionDate",
            "lastMessages",
            "messageId",
            "threads",
            "lastMessages",
            "threads",
            "threadId",
            "lastMessages",
            "threadId",
            "lastMessageTime",
            "creationDate",
            "lastMessageTime",
            count,
            offset);
        // Rows are ordered by lastMessageTime, falling back to creationDate when lastMessageTime
        // is 0, newest first. For example, a room created at 500 with lastMessageTime 0 ranks
        // above a thread whose last message is at 400. count and offset are formatted into LIMIT
        // and OFFSET with Locale.ENGLISH so the digits are ASCII. The lastMessages ingestionDate
        // and messageId columns come along with each thread.
        return queryStreamsWithLastMessages(q);
    }

    @NonNull
    public Observable<List<StreamData>> getStreamsAsync(
        final int offset,
        final int limit)
    {
        // Observable form of getStreams.
        return RxUtils.makeObservable(() -> getStreams(offset, limit));
    }

    /**
     * Get stream list for given messages.
     *
     * @param messageList Message list.
     * @return StreamData list.
     */
    @NonNull
    public List<StreamData> getStreamsForMessages(@NonNull final List<Message> messageList)
    {
        // Loads the threads rows for the messages' thread ids with one IN query. Each StreamData
        // carries only the thread: no members and no last message are attached.
        String q = String.format(Locale.ENGLISH,
            "SELECT * FROM %s WHERE %s IN (%s)",
            "threads",
            "threadId",
            DatabaseUtils.makePlaceholders(messageList.size()));

        HashSet<String> streamIds = new HashSet<>();
        for (Message msg : messageList)
        {
            streamIds.add(msg.threadId);
        }

        List<StreamData> streamDataList = new ArrayList<>();
        Cursor cursor = rawQueryWithArgs(q, streamIds);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Uses readStreamFromDB, not readConversationThread, so no per-row
                    // last-message lookup is made.
                    ConversationThread conversationThread = CursorConverter.readStreamFromDB(cursor);
                    StreamData streamData = new StreamData(conversationThread);
                    streamDataList.add(streamData);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading streams for message");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return streamDataList;
    }

    /**
     * Given a list of messages return the list of streams they belong to.
     *
     * @param messages the list of messages object
     * @return List<StreamData>
     */
    @NonNull
    public Observable<List<StreamData>> getStreamsForMessagesAsync(
        @NonNull final List<Message> messages)
    {
        // Observable form of getStreamsForMessages.
        return RxUtils.makeObservable(() -> getStreamsForMessages(messages));
    }

    /**
     * Get the typed message in the stream based on the given threadId
     *
     * @param threadId streamId
     *
     * @return Pair of the typed message JSON string and the original message, if any
     */
    @NonNull
    public Pair<String, Message> getTypedMessage(@NonNull final String threadId)
    {
        // Returns (typed message JSON, original message). Either part may be null. The JSON is
        // null when no draft row exists. The original message is loaded from the direct-message
        // tables only when the row names a non-empty originalMessageId.
        String sql = String.format(
            "SELECT %s, %s FROM %s WHERE %s = ?",
                TypedMessagesTable.COL_TYPED_MESSAGE,
                TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID,
                TypedMessagesTable.TABLE_NAME,
                TypedMessagesTable.COL_THREAD_ID);

        Cursor cursor =
            atomicDatabase.rawQuery(sql, new String[]{threadId});
        String typedMessageJson = null;
        String originalMessageId = null;

        try
        {
            if (cursor.moveToFirst())
            {
                typedMessageJson = cursor.getString(cursor.getColumnIndex(TypedMessagesTable.COL_TYPED_MESSAGE));
                originalMessageId = cursor.getString(cursor.getColumnIndex(TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID));
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error reading typed message by streamId");
            // On a read error the original message id is dropped so no follow-up lookup is made;
            // the JSON may already have been read.
            originalMessageId = null;
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        Message originalMessage = StringUtils.isNotEmpty(originalMessageId) ?
            getMessage(originalMessageId) : null;

        return Pair.create(typedMessageJson, originalMessage);
    }

    @NonNull
    public Observable<Pair<String, Message>> getTypedMessageAsync(@NonNull final String threadId)
    {
        // Observable form of getTypedMessage.
        return RxUtils.makeObservable(() -> getTypedMessage(threadId));
    }

    /**
     * @return A count of all the unread streams for the current user.
     */
    public int getUnreadCountForStreams()
    {
        // Counts threads with at least one unread message, not the total number of unread
        // messages. The condition has no ? marks, so args is null.
        return countRows("threads", "unreadMessages > 0", null);
    }

    @NonNull
    public Observable<Integer> getUnreadCountForStreamsAsync()
    {
        // Observable form of getUnreadCountForStreams.
        return RxUtils.makeObservable(this::getUnreadCountForStreams);
    }


    /**
     * Groups entity rows of tableName by messageId, keeping cursor order within each list.
     * Messages with no entities are absent from the map.
     */
    @NonNull
    public final Map<String, List<Entity>> getEntities(
        @NonNull final List<String> messageIdList,
        @NonNull final String tableName)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            tableName,
            "messageId",
            DatabaseUtils.makePlaceholders(messageIdList.size()));

        Map<String, List<Entity>> map = new HashMap<>();
        Cursor cursor = rawQueryWithArgs(sql, Lists.newArrayList(messageIdList));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Entity entity = CursorConverter.readEntityFromDB(cursor);

                    // A list is created the first time a message id appears, so each message id
                    // maps to one list collecting all of its entities.
                    List<Entity> list = map.get(entity.messageId);
                    if (list == null)
                    {
                        list = new ArrayList<>();
                        map.put(entity.messageId, list);
                    }

                    list.add(entity);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading entities");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return map;
    }

    /**
     * Is there a rotationId stored for an entry.
     * @param streamId stream ID
     * @return true if streamId is found, false if not
     */
    public boolean hasRotationIdForStream(@NonNull String streamId)
    {
        // Non-null means a rotation id row exists for the stream; its value is not parsed here.
        return StreamKeysTable.getRotationIdForStream(atomicDatabase, streamId) != null;
    }

    /**
     * Get a message by its ID.
     */
    @Nullable
    public final Message getLastMessageById(@NonNull final String messageId)
    {
        // Any message id works: this is findMessage on the direct-message tables.
        // getLastMessageByStreamId and updateMessageByCMID call it.
        return findMessage(messageId, messageTables);
    }

    /**
     * Increment notification counts for a stream (mention counts separated out by mentioned user).
     *
     * @param streamId           String
     * @param mentionedUserId    String
     * @param messageId          String
     */
    public void incrementNotificationsCount(
        String streamId, String mentionedUserId, String messageId)
    {
        // Adds one to the count of the (stream, mentioned user) pair; clearNotificationsCounts
        // resets all counts.
        NotificationsCountTable.incrementCount(atomicDatabase, streamId, mentionedUserId, messageId);
    }

    /**
     * Insert attachment status into the attachment status table.
     *
     * @param fileId File ID to insert the status for.
     * @param isUploadComplete The status indicating if upload is complete.
     */
    public void insertAttachmentStatus(
        @NonNull final String fileId,
        final boolean isUploadComplete)
    {
        // Writes one (fileId, is_upload_complete) row with insert-or-replace inside its own
        // transaction. getAttachmentsStatus reads it back as a boolean.
        atomicDatabase.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("fileId", fileId);
            cv.put("is_upload_complete", isUploadComplete);
            atomicDatabase.insertWithOnConflictReplace(
                "attachment_upload_status",
                null,
                cv);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert attachment status");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Stores the attachments in files table.
     *
     * @param attachmentList list of file attachments.
     */
    public void insertAttachments(List<Attachment> attachmentList)
    {
        // upsertAttachments opens one transaction per attachment. Those nest inside this outer
        // transaction, and a failure in one attachment is logged there without reaching this
        // catch.
        atomicDatabase.beginTransaction();
        try
        {
            upsertAttachments(attachmentList, messageTables);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert attachments");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Insert a Channel into db.
     *
     * @param channel Channel to insert in db
     */
    public void insertChannel(@NonNull final Channel channel)
    {
        // Writes the channel row, its rule group and its rules in one transaction through
        // insertChannelRows; no user link is written.
        atomicDatabase.beginTransaction();
        try
        {
            insertChannelRows(channel);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert channel for user");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Insert a Channel for the given user id.
     * @param channel Channel to insert
     * @param userId String
     */
    public void insertChannelForUser(@NonNull final Channel channel, @NonNull final String userId)
    {
        // Writes the channel, its rule group and rules, and then the user_channels link, all in
        // one transaction. getChannelsForUser reads channels through that link.
        atomicDatabase.beginTransaction();
        try
        {
            insertChannelRows(channel);

            final ContentValues cv = new ContentValues();
            cv.put("userId", userId);
            cv.put("channelId", channel.getChannelId());
            atomicDatabase.insertWithOnConflictReplace("user_channels", null, cv);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert channel for user");
        }
        atomicDatabase.endTransaction();

    }

    /**
     * Insert list of Requested connection.
     *
     * @param requestedConnectionList list of connection to insert
     */
    public void insertConnections(@NonNull final List<RequestedConnection> requestedConnectionList)
    {
        // Each connection becomes a (userId, ingestionDate, status ordinal) row written with
        // insert-or-replace, all in one transaction.
        atomicDatabase.beginTransaction();
        try
        {
            for (RequestedConnection requestedConnection : requestedConnectionList)
            {
                final ContentValues cv = new ContentValues();
                cv.put("userId", requestedConnection.getUserId());
                cv.put("ingestionDate", requestedConnection.getIngestionDate());
                cv.put("status", requestedConnection.getConnectionType().ordinal());

                atomicDatabase.insertWithOnConflictReplace(
                    "connections",
                    null,
                    cv);
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error inserting connections");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Null-safe single-contact form of insertContacts. insertOrUpdateMessage passes msg.from,
     * which may be null.
     */
    public void insertContact(
        Contact contact,
        boolean createOnly)
    {
        if (contact == null)
        {
            return;
        }
        insertContacts(new Contact[]{contact}, createOnly);
    }

    /**
     * Builds a full contacts row for each contact. With createOnly true, the row is written with
     * insert-or-replace. With createOnly false, insertOrThrow is tried first; when it throws
     * SymphonySQLException, the existing row is updated instead, with null values removed and with
     * isExternalUser removed when false. On that update path, a stored true external flag is
     * therefore kept.
     */
    public void insertContacts(
        Contact[] contactArray,
        boolean createOnly)
    {
        for (Contact contact : contactArray)
        {
            ContentValues cv = new ContentValues();
            cv.put("userId", contact.getUserId());
            cv.put("companyName", contact.getCompanyName());
            cv.put("deptName", contact.getDeptName());
            cv.put("prettyName", contact.getPrettyName());
            cv.put("screenName", contact.getScreenName());
            cv.put("title", contact.getTitle());
            cv.put("email", contact.getEmail());
            cv.put("postStreamId", contact.getPostStreamId());
            cv.put("followers", contact.getFollowers());
            cv.put("activeFollowers", contact.getActiveFollowers());
            cv.put("following", contact.getFollowing());
            // rooms, mobile and on_line get the same fixed values for every contact, whatever the
            // Contact holds.
            cv.put("rooms", 0);
            cv.put("isExternalUser", contact.getCrossPod());
            cv.put("mobile", "mobile");
            cv.put("on_line", 1);
            cv.put("username", contact.getUsername());
            cv.put("location", contact.getLocation());
            cv.put("workPhone", contact.getWorkPhoneNumber());
            cv.put("mobilePhone", contact.getMobilePhoneNumber());

            // Image columns are written only when non-blank, so on the update path a stored image
            // stays when the incoming contact has none. The three sized URLs are written only when
            // all three are present.
            if (StringUtils.isNotBlank(contact.getImageUrl()))
            {
                cv.put("imageUrl", contact.getImageUrl());
            }

            if (StringUtils.isNotBlank(contact.getImageUrl50())
                && StringUtils.isNotBlank(contact.getImageUrl150())
                && StringUtils.isNotBlank(contact.getImageUrl500()))
            {
                cv.put("imageUrl50", contact.getImageUrl50());
                cv.put("imageUrl150", contact.getImageUrl150());
                cv.put("imageUrl500", contact.getImageUrl500());
            }

            if (contact.getEntitlements() != null)
            {
                try
                {
                    // Entitlements are stored as Java-serialized bytes via SerializationUtils. A
                    // serialization failure is logged and the column left out, so the rest of the
                    // contact is still written.
                    cv.put("entitlements", SerializationUtils.serialize(contact.getEntitlements()));
                }
                catch (Exception e)
                {
                    Log.e(e, "Could not serialize entitlements");
                }
            }

            if(createOnly)
            {
                atomicDatabase.insertWithOnConflictReplace("contacts", null, cv);
            }
            else
            {
                try
                {
                    // The insert path for a contact not yet stored; a SymphonySQLException from it
                    // switches to the merge-update below.
                    atomicDatabase.insertOrThrow("contacts", null, cv);
                }
                catch (SymphonySQLException e)
                {
                    if (!cv.getAsBoolean("isExternalUser"))
                    {
                        cv.remove("isExternalUser");
                    }

                    // finalValues never contains nulls, so columns the incoming contact leaves
                    // empty keep their stored values.
                    ContentValues finalValues = createNoNullsContentValues(cv);
                    atomicDatabase.update(
                        "contacts",
                        finalValues,
                        "userId = ? ",
                        new String[]{contact.getUserId()});
                }
            }
        }
     }

    /**
     * Writes the notice with insert-or-replace. noticeButtonText goes into the noticeButton column
     * that getLegalNotice reads.
     */
    public void insertLegalNotice(LegalNotice notice)
    {
        ContentValues cv = new ContentValues();
        cv.put("noticeTitle", notice.getNoticeTitle());
        cv.put("noticeText", notice.getNoticeText());
        cv.put("noticeButton", notice.getNoticeButtonText());
        cv.put("noticeType", notice.getNoticeType());

        atomicDatabase.insertWithOnConflictReplace("legalNotice", null, cv);
    }

    /**
     * Inserts the message, or updates the existing entry if a message with the same
     * messageId or objectHash is already stored in the local database.
     *
     * @param msg Message
     */
    public void insertMessage(@NonNull final Message msg)
    {
        atomicDatabase.beginTransaction();
        try
        {
            // Wraps insertOrUpdateMessage, and any nested attachment and state transactions it
            // opens, in one outer transaction.
            insertOrUpdateMessage(msg, messageTables);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error inserting messages to " + messageTables.messagesTable);
        }
        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable insertMessageAsync(@NonNull final Message message)
    {
        // Completable form of insertMessage.
        return RxUtils.makeCompletable(() -> insertMessage(message));
    }

    /**
     * Transaction wrapper around insertMessageStatesInternal, which insertOrUpdateMessage calls
     * directly inside its caller's transaction.
     */
    public void insertMessageStates(@Nullable List<MessageState> states)
    {
        atomicDatabase.beginTransaction();
        try
        {
            insertMessageStatesInternal(states);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "failed to insert message states");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * A null or empty list is a no-op. Each state becomes a message_states row with status stored
     * as its ordinal; readMessageState reads the same columns back.
     */
    public void insertMessageStatesInternal(@Nullable List<MessageState> states)
    {
        if (states == null || states.isEmpty())
        {
            return;
        }

        for (MessageState messageState : states)
        {
            ContentValues cv = new ContentValues();
            cv.put("objectID", messageState.getObjectId());
            cv.put("stream", messageState.getStream());
            cv.put("message", messageState.getMessage());
            cv.put("status", messageState.getStatus().ordinal());
            cv.put("user", messageState.getUser());
            cv.put("prettyName", messageState.getPrettyName());
            cv.put("timestamp", messageState.getTimestamp());

            atomicDatabase.insertWithOnConflictReplace("message_states", null, cv);
        }
    }

    /**
     * Insert list of Messages from the given list.
     *  @param msgList Message List
     *
     */
    public void insertMessages(@NonNull final List<Message> msgList)
    {
        // Upserts all messages in one transaction. insertOrUpdateMessage catches its own insert
        // failure, so one bad row does not stop the rest.
        atomicDatabase.beginTransaction();
        try
        {
            for (Message message : msgList)
            {
                insertOrUpdateMessage(message, messageTables);
            }
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error inserting messages to " + messageTables.messagesTable);
        }
        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable insertMessagesAsync(@NonNull final List<Message> messages)
    {
        // Completable form of insertMessages.
        return RxUtils.makeCompletable(() -> insertMessages(messages));
    }


    /**
     * Insert list of Messages for channel from the given list into database.
     *
     * @param msgList   Message List
     * @param channelId channel id for stream.
     */
    public void insertMessagesForChannel(
        @NonNull final List<Message> msgList,
        @NonNull final String channelId)
    {
        // Upserts each message into the channel tables and links it to channelId in
        // channels_messages_link, the table getMessagesForChannel and getMessagesIdsForChannel
        // join through. A message that is already stored is linked again with insert-or-replace.
        atomicDatabase.beginTransaction();
        try
        {
            for (Message message : msgList)
            {
                insertOrUpdateMessage(message, channelTables);

                // Insert a mapping between Channel and message.
                final ContentValues cv = new ContentValues();
                cv.put("channelId", channelId);
                cv.put("messageId", message.messageId);
                atomicDatabase.insertWithOnConflictReplace("channels_messages_link", null, cv);
            }
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert messages for channel");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable insertMessagesForChannelAsync(
        @NonNull final List<Message> msgList,
        @NonNull final String channelId)
    {
        // Completable form of insertMessagesForChannel.
        return RxUtils.makeCompletable(() -> insertMessagesForChannel(msgList, channelId));
    }

    /**
     * Inserts new StreamDetails for a existing stream in the local database.
     *
     * @param streamData StreamData corresponding to the stream.
     * @param isIm       passed to {@link LocalDataManager#insertContacts(Contact[], boolean)}.
     */
    public void insertRoomDetails(
        StreamData streamData,
        boolean isIm)
    {
        // Checks whether the thread row exists before, and outside, any transaction. If it exists,
        // its metadata, contacts and membership are refreshed in one transaction; otherwise
        // insertStreams creates it.
        String streamId = streamData.stream.threadId;
        String sql = "SELECT * FROM threads WHERE threadId = ? LIMIT 1";
        Cursor cursor =
            atomicDatabase.rawQuery(sql, new String[]{streamId});

        boolean isExist = false;
        try
        {
            if (cursor.moveToFirst())
            {
                isExist = true;
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error checking if stream exist");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        if (isExist)
        {
            atomicDatabase.beginTransaction();

            try
            {
                updateThreadDetails(streamData.stream);
                List<Contact> contacts = streamData.getContacts();
                // The current user's member entry is replaced in the list by
                // ContactUtils.getCurrentUserContact(), carrying the incoming isOwner flag, so the
                // stored current-user contact comes from that object rather than from the room
                // payload.
                Contact user = ContactUtils.getCurrentUserContact();
                boolean isOwner = false;
                for (int i = 0; i < contacts.size(); i++)
                {
                    Contact contact = contacts.get(i);
                    if (contact.getUserId().equals(user.getUserId()))
                    {
                        isOwner = contact.isOwner();
                        user.setIsOwner(isOwner);
                        contacts.set(i, user);
                        break;
                    }
                }

                // isIm is passed as createOnly: true writes contacts with insert-or-replace, while
                // false tries an insert and merges into existing rows.
                insertContacts(contacts.toArray(new Contact[contacts.size()]), isIm);
                insertStreamContactLink(streamData.stream, contacts);
                atomicDatabase.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                Log.e(e, "Error insertRoomDetails");
            }

            atomicDatabase.endTransaction();
        }
        else
        {
            // insertStreams opens its own transaction and merges the thread through upsertThread.
            insertStreams(Collections.singletonList(streamData));
        }
    }

    /**
     * Add stream-contact link to local DB.
     *
     * @param stream Conversation thread object.
     * @param contacts List of members in the stream.
     */
    public void insertStreamContactLink(ConversationThread stream, List<Contact> contacts)
    {
        // A null or empty list returns before the delete, so existing membership is kept.
        // Otherwise all links for the thread are deleted and rewritten from contacts, so the table
        // mirrors this list.
        if (CollectionUtils.isEmpty(contacts))
        {
            return;
        }

        atomicDatabase.delete(
            "threads_contacts_link",
            "threadId = ?",
            new String[]{stream.threadId});

        addStreamContactLink(stream.threadId, contacts);
    }

    /**
     * Creates full entries for the new Streams in the local database.
     *
     * @param streamDataList List of new StreamDetails objects.
     */
    public void insertStreams(@NonNull final List<StreamData> streamDataList)
    {
        // For each StreamData, merges and writes the thread row, stores its contacts with
        // insert-then-merge (createOnly false), and replaces its membership links, all in one
        // transaction.
        atomicDatabase.beginTransaction();

        try
        {
            for (StreamData threadData : streamDataList)
            {
                // upsertThread may change the thread object (images, signature, read state) before
                // it is written; the same object is used for the link below.
                upsertThread(threadData.stream);
                ConversationThread conversationThread = threadData.stream;
                Contact[] contacts = new Contact[threadData.getContacts().size()];

                insertContacts(threadData.getContacts().toArray(contacts), false);
                insertStreamContactLink(conversationThread, threadData.getContacts());
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error inserting streams");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable insertStreamsAsync(@NonNull final List<StreamData> streams)
    {
        // Completable form of insertStreams.
        return RxUtils.makeCompletable(() -> insertStreams(streams));
    }

    /**
     * Insert typing message into the table for the given stream.
     *
     * @param streamId     Id of Stream in which typing is happening.
     */
    public void insertTypedMessage(@NonNull String streamId, @NonNull String typedMessage,
        @Nullable String originalMessageId)
    {
        // An empty draft deletes the stored row instead of storing an empty string. Otherwise the
        // draft is written with insert-or-replace together with the optional original message id.
        if (StringUtils.isEmpty(typedMessage))
        {
            deleteTypedMessage(streamId);
        }
        else
        {
            final ContentValues cv = new ContentValues();
            cv.put(TypedMessagesTable.COL_THREAD_ID, streamId);
            cv.put(TypedMessagesTable.COL_TYPED_MESSAGE, typedMessage);
            cv.put(TypedMessagesTable.COL_ORIGINAL_MESSAGE_ID, originalMessageId);
            atomicDatabase.insertWithOnConflictReplace(
                TypedMessagesTable.TABLE_NAME,
                null,
                cv);
        }
    }

    @NonNull
    public Completable insertTypedMessageAsync(@NonNull String streamId, @NonNull String typedMessage,
        @Nullable String originalMessageId)
    {
        // Completable form of insertTypedMessage.
        return RxUtils.makeCompletable(() ->
            insertTypedMessage(streamId, typedMessage, originalMessageId));
    }

    /**
     * Inserts wrapped content keys in local db.
     *
     * @param wrappedContentKeys WrappedContentKey objects to insert into the local database.
     */
    public void insertWrappedContentKeys(@NonNull final Collection<ContentKey> wrappedContentKeys)
    {
        // Storage of the wrapped keys is handled by StreamKeysTable; setPublicRoomContentKey also
        // writes through here.
        StreamKeysTable.insertWrappedContentKeys(atomicDatabase, wrappedContentKeys);
    }

    /**
     * Returns true if the database is open, false otherwise.
     *
     * @return true if the database is open, false otherwise.
     */
    public boolean isDBOpen()
    {
        return atomicDatabase.isOpen();
    }

    /**
     * Returns the first row with this messageId in the set's message table, hydrated by
     * readMessageWithDetails, or null when none matches or reading fails.
     */
    @Nullable
    public final Message findMessage(@NonNull final String messageId, @NonNull final TableSet tableSet)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            tableSet.messagesTable,
            "messageId");

        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{messageId});
        Message message = null;
        try
        {
            if (cursor.moveToFirst())
            {
                message = readMessageWithDetails(cursor, tableSet);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error read message by ID");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return message;
    }

    /**
     * Same as findMessage, keyed by objectHash. insertOrUpdateMessage falls back to it when the
     * messageId lookup misses.
     */
    @Nullable
    public final Message findMessageByObjectHash(@NonNull final String objectHash, @NonNull final TableSet tableSet)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s = ?",
            tableSet.messagesTable,
            "objectHash");

        Cursor cursor = atomicDatabase.rawQuery(sql, new String[]{objectHash});
        Message message = null;
        try
        {
            if (cursor.moveToFirst())
            {
                message = readMessageWithDetails(cursor, tableSet);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error read message by object hash");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return message;
    }

    /**
     * Runs the caller's SQL against a message table, then fills in every returned message with one
     * query per dependent table instead of several per message: attachments, entities,
     * custom-entity JSON, sender contacts and rich data. sql must select full message rows from
     * tableSet's message table so readMessageFromDB can map them. Shared messages are not loaded
     * here, unlike in readMessageWithDetails.
     */
    @NonNull
    public final List<Message> queryMessages(
        @NonNull final String sql,
        @NonNull final String[] selectionArgs,
        @NonNull final TableSet tableSet)
    {
        List<Message> messageList = new ArrayList<>();
        List<String> messageIds = new ArrayList<>();
        List<String> creatorIds = new ArrayList<>();
        Cursor cursor = atomicDatabase.rawQuery(sql, selectionArgs);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Message message = CursorConverter.readMessageFromDB(cursor);
                    messageList.add(message);
                    messageIds.add(message.messageId);
                    // Empty user ids are left out of the contact lookup. Repeated ids are not
                    // removed, and the map from getContacts collapses them.
                    if (StringUtils.isNotEmpty(message.userId))
                    {
                        creatorIds.add(message.userId);
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading messages");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        // Skips every dependent query when no message was read.
        if (CollectionUtils.isNotEmpty(messageIds))
        {
            Map<String, List<Attachment>> attachmentMap =
                getAttachmentsByMessageIds(messageIds, tableSet.getFilesTable());
            Map<String, List<Entity>> entityMap = getEntities(messageIds, tableSet.getEntitiesTable());
            // Custom-entity JSON and rich data come from their shared tables whatever tableSet is.
            Map<String, String> customEntityMap = getCustomEntityJsonByMessageIds(messageIds);
            Map<String, Contact> contactMap = getContacts(creatorIds);
            Map<String, List<RichMessageData>> richMessageMap = getRichMessageDataByMessageIds(messageIds);
            for (Message msg: messageList)
            {
                // nullToEmpty gives a message with no rows in a dependent table an empty list
                // rather than null.
                msg.attachments =
                    CollectionUtils.nullToEmpty(attachmentMap.get(msg.messageId));

                msg.entities =
                    CollectionUtils.nullToEmpty(entityMap.get(msg.messageId));

                msg.customEntitiesString = customEntityMap.get(msg.messageId);
                msg.customEntities =
                    EntityConverter.toCustomEntities(msg.customEntitiesString);
                // Null when the sender has no stored contact.
                msg.from = contactMap.get(msg.userId);

                msg.setRichMessageData(
                    CollectionUtils.nullToEmpty(richMessageMap.get(msg.messageId)));
            }
        }

        return messageList;
    }

    /**
     * Like queryMessages, but keyed by messageId and recursive over shared messages. Shared ids
     * are loaded by a nested call on the same table set, and each message's shareMessage is set
     * from that result. Repeated ids collapse into one map entry.
     */
    @NonNull
    public final Map<String, Message> getMessageMapByIds(
        final @NonNull List<String> messageIdList,
        final @NonNull TableSet tableSet)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            tableSet.messagesTable,
            "messageId",
            DatabaseUtils.makePlaceholders(messageIdList.size()));

        List<String> shareMessageIds = new ArrayList<>();
        List<String> creatorIds = new ArrayList<>();
        Map<String, Message> messageMap = new HashMap<>();
        Cursor cursor = rawQueryWithArgs(sql, Lists.newArrayList(messageIdList));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    Message message = CursorConverter.readMessageFromDB(cursor);
                    messageMap.put(message.messageId, message);
                    // "0" is what putMessageExtraValues stores when a message shares nothing, so
                    // it is skipped here rather than looked up.
                    if (StringUtils.isNotEmpty(message.shareMessageId) && !message.shareMessageId.equals("0"))
                    {
                        shareMessageIds.add(message.shareMessageId);
                    }
                    if (StringUtils.isNotEmpty(message.userId))
                    {
                        creatorIds.add(message.userId);
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading messages");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        // Tests the requested ids, not the rows found, so the dependent queries run even when no
        // message matched; their maps then come back empty.
        if (CollectionUtils.isNotEmpty(messageIdList))
        {
            Map<String, List<Attachment>> attachmentMap =
                getAttachmentsByMessageIds(messageIdList, tableSet.getFilesTable());
            Map<String, List<Entity>> entityMap =
                getEntities(messageIdList, tableSet.getEntitiesTable());
            Map<String, String> customEntityMap =
                getCustomEntityJsonByMessageIds(messageIdList);
            Map<String, Contact> contactMap = getContacts(creatorIds);
            Map<String, List<RichMessageData>> richMessageMap =
                getRichMessageDataByMessageIds(messageIdList);
            Map<String, Message> map;
            if (CollectionUtils.isEmpty(shareMessageIds))
            {
                // With no shared ids, an empty map leaves every shareMessage null.
                map = new HashMap<>();
            }
            else
            {
                // Recursively read share message.
                map = getMessageMapByIds(shareMessageIds, tableSet);
            }

            for (Message msg : messageMap.values())
            {
                msg.attachments =
                    CollectionUtils.nullToEmpty(attachmentMap.get(msg.messageId));

                msg.entities =
                    CollectionUtils.nullToEmpty(entityMap.get(msg.messageId));

                msg.customEntitiesString = customEntityMap.get(msg.messageId);
                msg.customEntities =
                    EntityConverter.toCustomEntities(msg.customEntitiesString);
                msg.from = contactMap.get(msg.userId);

                msg.setRichMessageData(
                    CollectionUtils.nullToEmpty(richMessageMap.get(msg.messageId)));

                // Null when the message shares nothing or the shared message was not found.
                msg.shareMessage = map.get(msg.shareMessageId);
            }
        }

        return messageMap;
    }

    /**
     * Sets isRead to 1 for the given ids in the direct-message table with one IN update. No
     * transaction is opened, and a failure is logged and ignored.
     */
    public void markMessagesAsRead(@NonNull final List<String> messageIdList)
    {
        try
        {
            final String whereStatement = String.format(
                "%s IN (%s)",
                "messageId",
                DatabaseUtils.makePlaceholders(messageIdList.size()));

            final ContentValues cv = new ContentValues();
            cv.put("isRead", 1);

            atomicDatabase.update(
                messageTables.messagesTable,
                cv,
                whereStatement,
                CollectionUtils.toArray(messageIdList));
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to insert read receipt");
        }
    }

    /**
     * Groups rich_message_data rows by messageId, keeping cursor order within each list. Ids
     * without rows are absent from the map.
     */
    @NonNull
    public final Map<String, List<RichMessageData>> getRichMessageDataByMessageIds(
        @NonNull final List<String> messageIds)
    {
        String sql = String.format(
            "SELECT * FROM %s WHERE %s IN (%s)",
            "rich_message_data",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));

        Map<String, List<RichMessageData>> map = new HashMap<>();
        Cursor cursor = rawQueryWithArgs(sql, Lists.newArrayList(messageIds));
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    RichMessageData richMessageData = CursorConverter.readRichMessageData(cursor);

                    List<RichMessageData> list = map.get(richMessageData.messageId);
                    if (list == null)
                    {
                        list = new ArrayList<>();
                        map.put(richMessageData.messageId, list);
                    }

                    list.add(richMessageData);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading rich message data");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        return map;
    }

    /**
     * Works in three phases. First it reads the threads, each with its lastMessageId from the
     * joined columns. Second it loads the members of all those threads in one IN query, grouped by
     * thread id. Third it loads all last messages with getMessageMapByIds. Each thread is then
     * wrapped in StreamData in the original query order; a failed part leaves members or message
     * empty without dropping the thread.
     */
    @NonNull
    public final List<StreamData> queryStreamsWithLastMessages(@NonNull final String sql)
    {
        List<ConversationThread> threads = new ArrayList<>();
        List<String> threadIds = new ArrayList<>();
        List<String> messageIds = new ArrayList<>();

        Cursor cursor = atomicDatabase.rawQuery(sql, null);

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    ConversationThread thread = CursorConverter.readStreamAndLastMessageFromDB(cursor);
                    threads.add(thread);
                    threadIds.add(thread.threadId);
                    // Threads without a last message add no id, so the message batch covers only
                    // threads that have one.
                    if (StringUtils.isNotEmpty(thread.lastMessageId))
                    {
                        messageIds.add(thread.lastMessageId);
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while reading streams");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        Map<String, List<Contact>> contactMap;
        if (CollectionUtils.isNotEmpty(threadIds))
        {
            String q = String.format(
                "SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s IN (%s)",
                "contacts",
                "threads_contacts_link",
                "contacts",
                "userId",
                "threads_contacts_link",
                "contactId",
                "threads_contacts_link",
                "threadId",
                DatabaseUtils.makePlaceholders(threadIds.size()));

            contactMap = new HashMap<>();
            Cursor contactCursor = rawQueryWithArgs(q, threadIds);
            try
            {
                if (contactCursor.moveToFirst())
                {
                    do
                    {
                        Contact contact = CursorConverter.readContactFromDBWithThreadId(contactCursor);
                        // The link's thread id groups members per thread, so a contact in several
                        // of the listed threads appears once for each of them.
                        List<Contact> contactList = contactMap.get(contact.getThreadId());
                        if (contactList == null)
                        {
                            contactList = new ArrayList<>();
                            contactMap.put(contact.getThreadId(), contactList);
                        }

                        contactList.add(contact);
                    } while (contactCursor.moveToNext());
                }
            }
            catch (Exception e)
            {
                Log.e(e, "Error while reading streams contacts");
            }
            finally
            {
                CloseableUtils.closeQuietly(contactCursor);
            }
        }
        else
        {
            contactMap = new HashMap<>();
        }

        Map<String, Message> messageMap;
        if (CollectionUtils.isNotEmpty(messageIds))
        {
            // Last messages are always read from the direct-message tables, along with any shared
            // messages they point to.
            messageMap = getMessageMapByIds(messageIds, messageTables);
        }
        else
        {
            messageMap = new HashMap<>();
        }

        List<StreamData> streamDataList = new ArrayList<>();
        for (ConversationThread thread : threads)
        {
            // lastMessage is null when the thread has no pointer or the pointed-to message row is
            // gone.
            thread.lastMessage = messageMap.get(thread.lastMessageId);
            StreamData streamData = new StreamData(thread);
            List<Contact> contactList = contactMap.get(thread.threadId);
            // Threads with no stored members get a StreamData with no contacts added.
            if (CollectionUtils.isNotEmpty(contactList))
            {
                streamData.addContacts(contactList);
            }

            streamDataList.add(streamData);
        }

        return streamDataList;
    }

    @Nullable
    public final String getCurrentUserId()
    {
        // Pulled from the provider on each call, never cached here.
        return userInformationProvider.getCurrentUserId();
    }

    /**
     * Writes one files row with insert-or-replace and does no lookup of its own; upsertAttachments
     * and updateAttachmentFileId merge with the stored row first.
     */
    public final void upsertAttachment(
        @NonNull final Attachment attachment,
        @NonNull final TableSet tableSet)
    {
        ContentValues cv = new ContentValues();
        cv.put("objectID", attachment.objectId);
        // date, size and type are stored as strings; encrypted is stored as 1 or 0.
        cv.put("date", String.valueOf(attachment.date));
        cv.put("stream", attachment.streamId);
        cv.put("messageId", attachment.messageId);
        cv.put("creatorId", attachment.creatorId);
        cv.put("name", attachment.name);
        cv.put("fileId", attachment.fileId);
        cv.put("fileType", attachment.fileType);
        cv.put("mimeType", attachment.mimeType);
        cv.put("tinyThumbnail", attachment.getThumbnail(AttachmentSize.TINY));
        cv.put("smallThumbnail", attachment.getThumbnail(AttachmentSize.SMALL));
        cv.put("medThumbnail", attachment.getThumbnail(AttachmentSize.MEDIUM));
        cv.put("largeThumbnail", attachment.getThumbnail(AttachmentSize.LARGE));
        cv.put("size", String.valueOf(attachment.size));
        cv.put("type", String.valueOf(attachment.getType()));
        // localUri is taken from the local file's URI and is null when the attachment has no local
        // file, as when it has not been downloaded.
        cv.put("localUri",
            attachment.attachmentFile != null ? attachment.attachmentFile.getUri().toString() : null);
        cv.put("height", attachment.height);
        cv.put("width", attachment.width);
        cv.put("thumbnailHeight", attachment.thumbnailHeight);
        cv.put("thumbnailWidth", attachment.thumbnailWidth);
        cv.put("encrypted", attachment.encrypted ? 1 : 0);
        cv.put("encryptedFileKey", attachment.encryptedFileKey);
        atomicDatabase.insertWithOnConflictReplace(
            tableSet.filesTable,
            null,
            cv);
    }

    /**
     * Handles each attachment in its own transaction. It finds a stored row with the same fileId
     * and messageId, carries over that row's objectId, local file and encrypted flag, deletes the
     * row, and writes the merged attachment. Example: stored objectId o9 with a local file,
     * incoming objectId o1 for the same fileId and message → written as o9 with the local file
     * kept. A failure on one attachment is logged and the loop continues.
     */
    public final void upsertAttachments(
        @NonNull final List<Attachment> attachmentList,
        @NonNull final TableSet tableSet)
    {
        for (Attachment attachment : attachmentList)
        {
            atomicDatabase.beginTransaction();
            try
            {
                final Attachment localAttachment = getAttachmentByFileIdAndMessageId(
                    attachment.fileId,
                    attachment.messageId,
                    tableSet);

                if (null != localAttachment)
                {
                    attachment.objectId = localAttachment.objectId;
                    attachment.attachmentFile = localAttachment.attachmentFile;
                    attachment.encrypted = localAttachment.encrypted;
                    // The stored row is deleted by its objectId, which the merged attachment now
                    // carries, so the new row takes the same key.
                    deleteByObjectId(localAttachment.objectId, tableSet);
                }

                upsertAttachment(attachment, tableSet);
                atomicDatabase.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                Log.e(e, "Update attachment failed");
            }
            atomicDatabase.endTransaction();
        }
    }

    /**
     * Removes attachment object from file table.
     *
     * @param objectId objectId for the file to delete.
     */
    public void removeAttachment(String objectId)
    {
        // Deletes from the direct-message files table only.
        atomicDatabase.beginTransaction();
        try
        {
            deleteByObjectId(objectId, messageTables);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to remove attachment");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Deletes the message's attachments, then reloads the message and does nothing more if it is
     * gone. When the message has a quote whose text is empty, the body is rewritten to
     * MessageUtil.toOriginalBody, matched by cmid. Finally the custom entities are recomputed
     * without attachments and written over the stored customEntities row when the JSON is
     * non-empty.
     */
    public void removeAttachmentsForMessage(@NonNull String messageId)
    {
        AttachmentsTable.deleteAttachments(atomicDatabase, messageId);

        // Loaded after the delete, so the reloaded message already has no attachments.
        Message message = getMessage(messageId);
        if (null == message)
        {
            return;
        }

        if (MessageUtil.hasQuote(message.customEntities))
        {
            // If there is no text in the quote, restore the original message body.
            Quote quote = MessageUtil.getQuote(message);
            if (StringUtils.isEmpty(quote != null ? quote.getText() : null))
            {
                String updatedMessageBody = MessageUtil.toOriginalBody(message, quote);
                String cmid = message.cmid;
                // The app's own StringUtils, not Apache's, turns a null body into "", so the
                // column is not set to null here.
                String body = com.torrotra.android.utils.StringUtils.nullToEmpty(updatedMessageBody);

                atomicDatabase.beginTransaction();
                try
                {
                    ContentValues cv = new ContentValues();
                    cv.put("body", body);
                    // Matched by cmid in the direct-message table; every row carrying that cmid
                    // gets the new body.
                    int rowsUpdated = atomicDatabase.update("messages", cv, "cmid=?", new String[]{cmid});
                    Log.d("updateMessageBodyByCMID: cmid: " + cmid + ", rows: " + rowsUpdated);
                    atomicDatabase.setTransactionSuccessful();
                }
                catch (Exception e)
                {
                    Log.e(e, "Failed to update message body");
                }
                atomicDatabase.endTransaction();
            }
        }

        // The recomputed entities also replace customEntities on this in-memory copy; only the
        // JSON is written to the database.
        message.customEntities = MessageUtil.toUnencryptedCustomEntitiesWithoutAttachments(message);
        String json = JsonConverter.convertMapToJson(message.customEntities);
        // An empty JSON result leaves the stored row unchanged rather than clearing it.
        if (StringUtils.isNotEmpty(json))
        {
            ContentValues cv = new ContentValues();
            cv.put("json", json);
            atomicDatabase.update("customEntities", cv, "messageId = ?", new String[]{message.messageId});
        }
    }

    @NonNull
    public Completable removeAttachmentsForMessageAsync(@NonNull String messageId)
    {
        // Completable form of removeAttachmentsForMessage.
        return RxUtils.makeCompletable(() -> removeAttachmentsForMessage(messageId));
    }

    /**
     * Delete Followed Contact for User.
     *
     * @param followedUserId userId of contact to be deleted
     * @param userId         user id of Contact who follows the User of followedUserId
     */
    public void removeFollowedContact(@NonNull String followedUserId, @NonNull String userId)
    {
        // Removes the single (userId, followingId) row written by addFollowedContact; other
        // followed contacts of the user stay.
        atomicDatabase.delete(
            "following",
            "userId = ? AND followingId = ?",
            new String[]{userId, followedUserId});

    }

    /**
     * Delete contact from User's followers list.
     *
     * @param followingUserId userId of contact to be deleted
     * @param userId          user id of the User followed by followingUserId
     */
    public void removeFollowingContact(@NonNull String followingUserId, @NonNull String userId)
    {
        // Removes the single (userId, followerId) row written by addFollowingContact.
        atomicDatabase.delete(
            "followers",
            "userId = ? AND followerId = ?",
            new String[]{userId, followingUserId});
    }

    /**
     * Remove message.
     *
     * @param cmid CMID of the message
     */
    public void removeMessageByCMID(@NonNull final String cmid)
    {
        // Deletes message rows by cmid only. Attachments, entities and other rows keyed by
        // messageId stay.
        atomicDatabase.beginTransaction();
        try
        {
            atomicDatabase.delete(
                messageTables.messagesTable,
                "cmid=?",
                new String[]{cmid});
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to remove message");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable removeMessageByCMIDAsync(@NonNull String cmid)
    {
        // Completable form of removeMessageByCMID.
        return RxUtils.makeCompletable(() -> removeMessageByCMID(cmid));
    }

    /**
     * Insert a channel and its corresponding channel rule group into DB.
     *
     * @param channel Channel to insert to DB.
     */
    public final void insertChannelRows(Channel channel)
    {
        // Writes the channel row and its rule group with insert-or-replace, then deletes the
        // channel's stored rules and inserts the current ones. It opens no transaction;
        // insertChannel, insertChannelForUser and updateSettings call it inside theirs. Operators,
        // connectors and definition types are stored as enum ordinals, so reordering those enums
        // changes what stored rows mean.
        final ContentValues cv = new ContentValues();
        cv.put("channelId", channel.getChannelId());
        cv.put("creationDate", channel.getCreationDate());
        cv.put("editable", channel.isEditable());
        cv.put("name", channel.getName());
        cv.put("creatorName", channel.getCreatorName());
        cv.put("creatorId", channel.getCreatorId());
        cv.put("searchable", channel.isSearchable());

        atomicDatabase.insertWithOnConflictReplace("channels", null, cv);

        final ContentValues channelCv = new ContentValues();
        channelCv.put("channelId", channel.getChannelId());
        // The rule group is required here: getRuleGroup() is called without a null check.
        channelCv.put("operator", channel.getRuleGroup().getChannelOperator().ordinal());

        atomicDatabase.insertWithOnConflictReplace("ruleGroups",
            null, channelCv);

        // Clearing the stored rules first means a rule removed from the channel does not stay
        // stored, and the rules table mirrors getAllRules() for this channel.
        atomicDatabase.delete(
            "rules",
            "channelId = ?",
            new String[]{channel.getChannelId()});

        for (ChannelRule channelRule: channel.getRuleGroup().getAllRules())
        {
            final ContentValues rulesCV = new ContentValues();
            rulesCV.put("channelId", channel.getChannelId());
            rulesCV.put("connector", channelRule.getConnector().ordinal());
            rulesCV.put("creationDate", channelRule.getCreationDate());
            rulesCV.put("definitionType", channelRule.getDefinitionType().ordinal());
            rulesCV.put("identifier", channelRule.getIdentifier());
            rulesCV.put("text", channelRule.getText());

            atomicDatabase.insertWithOnConflictReplace("rules",
                null, rulesCV);
        }
    }

    /**
     * Set a new list of following contact for User.
     *
     * @param followedContacts list of contacts to be set as following contacts
     * @param userId          user id
     */
    public void setContactsFollowedByUser(
        @NonNull final List<Contact> followedContacts,
        @NonNull final String userId)
    {
        // Replaces the user's following list: all rows are deleted, then each contact is added, in
        // one transaction. An empty list leaves the user following no one.
        atomicDatabase.beginTransaction();
        try
        {
            // delete current followingContacts
            atomicDatabase.delete(
                "following",
                "userId = ?",
                new String[]{userId});

            // now add new following contacts
            for (Contact contact: followedContacts)
            {
                // Arguments are (followed contact's id, user id), matching addFollowedContact's
                // parameter order.
                addFollowedContact(contact.getUserId(), userId);
            }
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error setting following contacts");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Set a new list of followers for User.
     *
     * @param followingContacts a list of contacts to be set as followers
     * @param userId           user id
     */
    public void setContactsFollowingUser(
        @NonNull final List<Contact> followingContacts,
        @NonNull final String userId)
    {
        // Same replace-all pattern as setContactsFollowedByUser, over the followers table.
        atomicDatabase.beginTransaction();
        try
        {
            // delete current followers
            atomicDatabase.delete(
                "followers",
                "userId = ?",
                new String[]{userId});

            // now add new followers
            for (Contact contact: followingContacts)
            {
                // Arguments are (follower's id, user id), matching addFollowingContact.
                addFollowingContact(contact.getUserId(), userId);
            }
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error setting follower contacts");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Set a custom database object in the atomic database.
     *
     * @param database the database object to use.
     */
    public void setDatabase(@NonNull ISQLiteDatabase database)
    {
        // Every later call in this class uses the database set here.
        atomicDatabase.set(database);
    }

    /**
     * Sets the entity key for the current user.
     *
     * @param entityKey the entity key for the current user.
     */
    public void setEntityKey(@NonNull final String entityKey)
    {
        // Stored in the generic allKeys table, which getEntityKey reads back.
        setKeyString("entityKey", entityKey);
    }

    /**
     * Insert or replace entry in key table.
     * @param key key of the entry
     * @param value value of the entry
     */
    public void setKeyString(@NonNull final String key, @NonNull final String value)
    {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        // allKeys holds (key, value) pairs. Insert-or-replace lets the same key be written again,
        // as setPublicRoomContentKeyRotationId does on every rotation.
        atomicDatabase.insertWithOnConflictReplace("allKeys",
            null, cv);
    }

    /**
     * Set preference key pair to databaseHelper.
     *
     * @param key   key for preference.
     * @param value value for preference.
     */
    public void setPreference(@Nullable final String key, @Nullable final String value)
    {
        // An empty key or a null value returns without writing, so this method cannot clear a
        // preference; an empty-string value is stored.
        if (StringUtils.isEmpty(key) || value == null)
        {
            return;
        }

        final ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);

        atomicDatabase.insertWithOnConflictReplace("preferences", null, cv);
    }

    @NonNull
    public Completable setPreferenceAsync(@NonNull final String key, @NonNull final String value)
    {
        // Completable form of setPreference.
        return RxUtils.makeCompletable(() -> setPreference(key, value));
    }

    /**
     * Replaces the stored profanity list with the given one.
     */
    public void setProfanitiesList(Map<String, String> profanityList)
    {
        // Removes all stored rows first; an empty map then leaves the table empty.
        atomicDatabase.delete("profanity_filter", "", null);

        atomicDatabase.beginTransaction();

        try
        {
            for (Map.Entry<String, String> entry : profanityList.entrySet())
            {
                ContentValues cv = new ContentValues();
                cv.put("expression", entry.getKey());
                cv.put("mode", entry.getValue());
                // Plain insert, one row per entry. Map keys are unique, so one call writes each
                // expression once.
                atomicDatabase.insert("profanity_filter",
                    null, cv);
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error updating profanity list");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Store the publicRoomContentKey and its rotationId on the local database to persist its data.
     *
     * @param publicRoomContentKey The publicRoomContentKey to be stored.
     * @param rotationId The contentKey's rotationId to be stored.
     */
    public void setPublicRoomContentKey(String publicRoomContentKey, long rotationId)
    {
        ContentKey contentKey = new ContentKey();
        contentKey.rotationId = rotationId;
        contentKey.wrappedContentKey = publicRoomContentKey;
        // The fixed stream id "publicRoomContentKey" is what getPublicRoomContentKey and
        // getAllPublicRoomContentKeys look up.
        contentKey.streamId = "publicRoomContentKey";
        // Wrapped in a one-element list because the key table accepts collections.
        insertWrappedContentKeys(ImmutableList.of(contentKey));
    }

    /**
     * Store the publicRoomContentKey rotationId on to the database.
     * @param rotationId The rotationId to be stored
     */
    public void setPublicRoomContentKeyRotationId(long rotationId)
    {
        // Stored as a decimal string in allKeys; getPublicRoomContentKeyRotationId parses it back.
        setKeyString("publicRoomContentKeyRotationId", String.valueOf(rotationId));
    }

    /**
     * Stores the raw JSON for a message in the shared customEntities table with insert-or-replace.
     * Null or empty JSON writes nothing and leaves any stored row.
     */
    public final void insertCustomEntities(
        @Nullable final String customEntityString,
        @NonNull final String messageId)
    {
        // Insert related custom entities.
        // Save as Json string
        if (StringUtils.isNotEmpty(customEntityString))
        {
            final ContentValues cv = new ContentValues();
            cv.put("messageId", messageId);
            cv.put("json", customEntityString);
            atomicDatabase.insertWithOnConflictReplace("customEntities", null, cv);
        }
    }

    /**
     * Writes one row per entity under the given messageId in tableName; a null or empty list is a
     * no-op. Earlier rows for the message are not removed. insertOrUpdateMessage calls it for an
     * existing message only when that message has no stored entities.
     */
    public final void insertEntities(
        @Nullable final List<Entity> list,
        @NonNull final String messageId,
        @NonNull final String tableName)
    {
        if(CollectionUtils.isEmpty(list))
        {
            return;
        }

        for (Entity entity : list)
        {
            final ContentValues cv = new ContentValues();
            cv.put("messageId", messageId);
            cv.put("indexStart", entity.indexStart);
            cv.put("indexEnd", entity.indexEnd);
            cv.put("text", entity.text);
            cv.put("type", entity.typeString);
            cv.put("screenName", entity.screenName);
            cv.put("prettyName", entity.prettyName);
            cv.put("userType", entity.userType);
            cv.put("expandedUrl", entity.expandedUrl);
            cv.put("entityId", entity.entityId);
            atomicDatabase.insertWithOnConflictReplace(tableName, null, cv);
        }
    }

    /**
     * Updates a list of unwrapped account keys
     *
     * @param unwrappedAccountKeyList list of unwrapped account keys
     */
    public void updateAccountKeys(@NonNull List<UnwrappedAccountKey> unwrappedAccountKeyList)
    {
        // Writes each (unwrapped key, rotationId as string) row with insert-or-replace, in one
        // transaction. getAccountKeys binds rotation ids as strings to match.
        atomicDatabase.beginTransaction();

        try
        {
            for (UnwrappedAccountKey unwrappedAccountKey : unwrappedAccountKeyList)
            {
                long rotationId = unwrappedAccountKey.getRotationId();
                String accountKeys = unwrappedAccountKey.getUnwrappedAccountKey();

                final ContentValues cv = new ContentValues();
                cv.put("unwrapped_account_key", accountKeys);
                cv.put("rotationId", String.valueOf(rotationId));
                atomicDatabase.insertWithOnConflictReplace(
                    "unwrapped_account_keys",
                    null,
                    cv);
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error updating account keys");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Update file attachment details with server object-id as the primary-key.
     *
     * @param attachment Attachment object to be updated in the database.
     */
    public void updateAttachmentFileId(@NonNull final Attachment attachment)
    {
        // Merges the incoming attachment with the row stored under the same objectId. The local
        // file, encrypted flag and thumbnail size always come from the stored row; date, height
        // and width do only when the incoming value is 0. The stored row is deleted and the merged
        // one written, in one transaction. Example: incoming height 0 and width 640, stored 480
        // and 320 → height 480, width 640.
        final TableSet tableSet = messageTables;
        atomicDatabase.beginTransaction();
        try
        {
            final Attachment localAttachment = getAttachmentByObjectId(attachment.objectId, tableSet);
            if (localAttachment != null)
            {
                attachment.attachmentFile = localAttachment.attachmentFile;
                attachment.encrypted = localAttachment.encrypted;
                attachment.thumbnailHeight = localAttachment.thumbnailHeight;
                attachment.thumbnailWidth = localAttachment.thumbnailWidth;

                if (attachment.date == 0)
                {
                    attachment.date = localAttachment.date;
                }
                if (attachment.height == 0)
                {
                    attachment.height = localAttachment.height;
                }
                if (attachment.width == 0)
                {
                    attachment.width = localAttachment.width;
                }

                // Deleted by the same objectId the merged attachment carries, so the write below
                // takes its place.
                deleteByObjectId(localAttachment.objectId, tableSet);
            }
            upsertAttachment(attachment, tableSet);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Update attachment failed");
        }
        atomicDatabase.endTransaction();
    }

    /**
     * Update connection in database.
     *
     * @param requestedConnection {@link RequestedConnection} to be updated
     */
    public void updateConnection(@NonNull final RequestedConnection requestedConnection)
    {
        final ContentValues cv = new ContentValues();
        cv.put("ingestionDate", requestedConnection.getIngestionDate());
        cv.put("status", requestedConnection.getConnectionType().ordinal());

        // Matched by userId. An UPDATE creates nothing, so a connection with no stored row stays
        // absent; insertConnections creates rows.
        atomicDatabase.update(
            "connections",
            cv,
            "userId = ?",
            new String[]{requestedConnection.getUserId()});
    }

    /**
     * Update the contact images list of a contact.
     *
     * @param contact - contact to be updated.
     */
    public void updateContactImages(@NonNull final Contact contact)
    {
        // Unlike insertContacts, writes all four image columns as given, nulls included.
        final ContentValues args = new ContentValues();
        args.put("imageUrl", contact.getImageUrl());
        args.put("imageUrl50", contact.getImageUrl50());
        args.put("imageUrl150", contact.getImageUrl150());
        args.put("imageUrl500", contact.getImageUrl500());

        atomicDatabase.update(
            "contacts",
            args,
            "userId=?",
            new String[]{contact.getUserId()});
    }

    /**
     * Simply a direct call to
     * {@link LocalDataManager#insertContacts(Contact[], boolean)}
     */
    public void updateContacts(
        @NonNull final List<Contact> contacts,
        final boolean createOnly)
    {
        // Copies the list into an array; createOnly has the same meaning as in insertContacts.
        insertContacts(contacts.toArray(new Contact[contacts.size()]), createOnly);
    }

    /**
     * Update the last message in the threads, last messages and messages tables.
     *
     * @param message Message object
     */
    public void updateLastMessageForStream(@NonNull final Message message)
    {
        // Performs four writes in order: the lastMessages pointer, the thread's lastMessageTime,
        // the full message upsert, and the message's state with the current time as stateDate.
        // insertOrUpdateMessage may raise msg.state to a higher stored state, so the last step
        // writes the merged state; a null state is written as Undefined. Because stateDate becomes
        // the current time, a Sending or Accepted message written here is picked up by
        // updateMessagesStuckInTransmissionState five minutes later.
        ContentValues cv = new ContentValues();
        cv.put("threadId", message.threadId);
        cv.put("messageId", message.messageId);
        // ingestionDate is stored as a string; updateLastMessages reads it back with getLong to
        // compare with message dates.
        cv.put("ingestionDate", String.valueOf(message.ingestionDate));

        atomicDatabase.insertWithOnConflictReplace("lastMessages", null, cv);

        cv = new ContentValues();
        cv.put("lastMessageTime", String.valueOf(message.ingestionDate));
        atomicDatabase.update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{String.valueOf(message.threadId)});

        // Direct-message tables only; the message also takes its dependents, shared message and
        // meeting mapping.
        insertOrUpdateMessage(message, messageTables);

        updateMessageStateByMessageId(
            message.messageId,
            message.state == null ? Message.State.Undefined : message.state,
            System.currentTimeMillis());
    }

    /**
     * Update the last message of the thread in threads and last messages table.
     *
     * @param messageList   MessageList
     * @param queriedThreadId Stream ID
     * @param insertMessage Insert Message
     */
    public void updateLastMessages(
        @NonNull final List<Message> messageList,
        @Nullable final String queriedThreadId,
        boolean insertMessage)
    {
        // With no messages, a thread whose messages were just reloaded (insertMessage true) loses
        // its lastMessages row; otherwise nothing changes.
        if (CollectionUtils.isEmpty(messageList))
        {
            if (insertMessage && queriedThreadId != null)
            {
                atomicDatabase.delete(
                    "lastMessages",
                    "threadId=?",
                    new String[]{queriedThreadId});
            }
            return;
        }

        atomicDatabase.beginTransaction();
        try
        {
            // Null messages and messages without a threadId are dropped before any comparison.
            final List<Message> filteredMessages = new ArrayList<>(
                Collections2.filter(messageList, message -> message != null && message.threadId != null));

            final List<String> streamIdList;
            // With a queried thread, only that thread's stored pointer is fetched. Otherwise every
            // message's thread id is bound, repeats included.
            if (queriedThreadId != null)
            {
                streamIdList = Collections.singletonList(queriedThreadId);
            }
            else
            {
                streamIdList = new ArrayList<>(
                    Collections2.transform(
                        filteredMessages,
                        message -> message.threadId));
            }

            final String sql = "SELECT threadId, ingestionDate FROM lastMessages WHERE threadId IN ("
                + DatabaseUtils.makePlaceholders(streamIdList.size()) + ")";
            Map<String, Long> lastMsgMap = new HashMap<>();

            Cursor cursor = rawQueryWithArgs(sql, streamIdList);
            try
            {
                // This cursor read has no catch of its own. An exception goes to the outer catch,
                // and the transaction ends without setTransactionSuccessful.
                while (cursor.moveToNext())
                {
                    final String streamId = cursor.getString(
                        cursor.getColumnIndex("threadId"));
                    final long ingestionDate = cursor.getLong(
                        cursor.getColumnIndex("ingestionDate"));
                    lastMsgMap.put(streamId, ingestionDate);
                }
            }
            finally
            {
                CloseableUtils.closeQuietly(cursor);
            }

            // Newest messages first.
            final List<Message> messages = Ordering
                .from((Message left, Message right) -> Long.compare(right.ingestionDate, left.ingestionDate))
                .sortedCopy(filteredMessages);

            // Single-thread case: only the newest message is considered. It replaces the pointer
            // when none is stored, when it is newer, or whenever insertMessage is set, which
            // forces id2 to 0. Example: stored 500 and newest 450 leave the pointer alone unless
            // insertMessage is true.
            if (queriedThreadId != null && messages.size() > 0)
            {
                Message msg1 = messages.get(0);
                Long id2 = lastMsgMap.get(queriedThreadId);
                if (insertMessage)
                {
                    id2 = 0L;
                }
                if (id2 == null || id2 < msg1.ingestionDate)
                {
                    updateLastMessageForStream(msg1);
                }
            }
            else
            {
                // Multi-thread case: messages are walked newest first. A written pointer updates
                // the map, so the same thread's older messages compare against it and are skipped.
                // insertMessage forces only the first message of the whole sorted list and is then
                // cleared. Example: stored t1=250 and sorted t1@300, t2@250, t1@200 → t1@300
                // written, t2@250 written (no stored pointer), t1@200 skipped.
                for (Message msg : messages)
                {
                    Long id2 = lastMsgMap.get(msg.threadId);
                    if (insertMessage)
                    {
                        id2 = 0L;
                        insertMessage = false;
                    }
                    if (id2 == null || id2 < msg.ingestionDate)
                    {
                        updateLastMessageForStream(msg);
                        lastMsgMap.put(msg.threadId, msg.ingestionDate);
                    }
                }
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error on updateLastMessages");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable updateLastMessagesAsync(
        @NonNull final List<Message> messageList,
        @Nullable final String queriedThreadId,
        boolean insertMessage)
    {
        // Completable form of updateLastMessages.
        return RxUtils.makeCompletable(() ->
            updateLastMessages(messageList, queriedThreadId, insertMessage));
    }

    /**
     * Update message bookmark status.
     *
     * @param messageId message ID
     * @param isBookmarked The status of this SocialAction
     * @param bookmarkDate The timestamp for this SocialAction
     */
    public void updateMessageBookmarkByMessageId(
        @NonNull final String messageId,
        final boolean isBookmarked,
        final long bookmarkDate)
    {
        // Direct-message table only, matched by messageId; the bookmark flag and date are always
        // written together.
        atomicDatabase.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("isBookmarked", isBookmarked);
            cv.put("bookmarkDate", bookmarkDate);

            final int rowsUpdated =
                atomicDatabase.update(
                    "messages",
                    cv,
                    "messageId=?",
                    new String[]{messageId});

            Log.d(
                "updateMessageBookmarkByMessageId: messageId: %s, isBookmarked: %b, rows: %d",
                messageId, isBookmarked, rowsUpdated);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to update message bookmark");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Update a message by CMID with the message id and ingestion date of the given message.
     *
     * @param cmid CMID
     * @param msg  Message object with new message id and ingestion date
     */
    public void updateMessageByCMID(@NonNull final String cmid, @NonNull final Message msg)
    {
        // Finds the local row by cmid and writes the server's ingestionDate, disclaimer and
        // objectHash. msgByID is looked up by msg.messageId itself, so in practice the new id is
        // written, and dependents moved to it, only when no stored message has that id yet.
        atomicDatabase.beginTransaction();

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("ingestionDate", msg.ingestionDate);
            boolean updateMessageIdForDependentObjects = false;
            Message msgByID = getLastMessageById(msg.messageId);
            if (msgByID == null || (StringUtils.isNotEmpty(msg.messageId)
                && !StringUtils.equals(msgByID.messageId, msg.messageId)))
            {
                cv.put("messageId", msg.messageId);
                updateMessageIdForDependentObjects = true;
            }
            cv.put("disclaimerText", msg.disclaimerText);
            cv.put("objectHash", msg.objectHash);

            atomicDatabase.update(messageTables.messagesTable,
                cv,
                "cmid = ?",
                new String[]{cmid});

            if (updateMessageIdForDependentObjects)
            {
                // Rekeys dependent rows whose messageId equals the cmid value to the server id.
                updateMessageIdForDependentObjects(cmid, msg.messageId);
            }

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to update message");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Applies a delivery result to the message found by objectHash. A non-empty, different server
     * messageId is written, and dependent rows are moved from the message's cmid value to it.
     * State, stateDate, the response payload and a non-zero ingestionDate are written only when
     * the new state isGreaterThan the stored one, or when no state is stored.
     */
    public void updateMessageDeliveryStatus(
        String objectHash,
        String messageId,
        Message.State state,
        long ingestionDate,
        long stateDate,
        String msgDeliveryResponsePayload)
    {
        if (StringUtils.isEmpty(objectHash))
        {
            Log.e("Cannot update message delivery status: empty object hash");
            return;
        }

        final Message message = getMessageByObjectHash(objectHash);
        if (null == message)
        {
            Log.e("Cannot update message delivery status: message not found with object hash");
            return;
        }

        final ContentValues cv = new ContentValues();
        boolean updateMessageIdForDependentObjects = false;
        if (StringUtils.isNotEmpty(messageId) && !StringUtils.equals(message.messageId, messageId))
        {
            cv.put("messageId", messageId);
            updateMessageIdForDependentObjects = true;
        }
        // Protect against overwriting a higher state with a lower state.
        if (message.state == null || state.isGreaterThan(message.state))
        {
            // An ingestionDate of 0 leaves the stored date in place.
            if (ingestionDate != 0L)
            {
                cv.put("ingestionDate", ingestionDate);
            }
            cv.put("state", state.ordinal());
            cv.put("stateDate", stateDate);
            cv.put("msgDeliveryResponsePayload", msgDeliveryResponsePayload);
        }

        // Nothing to change means no transaction and no write.
        if (cv.size() > 0)
        {
            atomicDatabase.beginTransaction();
            try
            {
                // Matched by objectHash, the same key used to find the message, so the id change
                // and the state change land on the same row.
                final int rowsUpdated = atomicDatabase.update(
                    "messages",
                    cv,
                    "objectHash=?",
                    new String[]{objectHash});

                Log.d("updateMessageDeliveryStatus: where [objectHash=" + objectHash
                    + "] with values: [" + cv + "], rows: " + rowsUpdated);

                if (updateMessageIdForDependentObjects)
                {
                    updateMessageIdForDependentObjects(
                        /*currentMessageId*/ message.cmid,
                        /*newMessageId*/ messageId);
                }

                atomicDatabase.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                Log.e(e, "Failed to update message delivery status");
            }
            atomicDatabase.endTransaction();
        }
    }

    public void updateMessageStateByCMID(
        @NonNull final String cmid,
        @NonNull final Message.State state,
        long stateDate)
    {
        // Updates by the locally generated id, for messages that do not yet have a server
        // messageId.
        updateMessageState(
            "cmid",
            cmid,
            state,
            stateDate);
    }

    public void updateMessageStateByMessageId(
        @NonNull String messageId,
        @NonNull Message.State state,
        long stateDate)
    {
        // Same state update keyed by the server messageId.
        updateMessageState("messageId", messageId, state, stateDate);
    }

    /**
     * Update message as suppressed.
     *
     * @param messageId message ID
     * @param suppress  <code>true</code> to suppress the message,
     *                  <code>false</code> to remove a message suppression
     */
    public void updateMessageSuppressByMessageId(
        @NonNull final String messageId,
        final boolean suppress)
    {
        // Direct-message table only, matched by messageId; the flag goes in as a Boolean.
        atomicDatabase.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("suppressed", suppress);

            final int rowsUpdated =
                atomicDatabase.update(
                    "messages",
                    cv,
                    "messageId=?",
                    new String[]{messageId});

            Log.d("updateMessageSuppress: suppressed: " + messageId
                + ", suppress: " + suppress
                + ", rows: " + rowsUpdated);

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to update message suppression");
        }

        atomicDatabase.endTransaction();
    }

    @NonNull
    public Completable updateMessageSuppressByMessageIdAsync(
        @NonNull final String messageId,
        final boolean suppress)
    {
        // Completable form of updateMessageSuppressByMessageId.
        return RxUtils.makeCompletable(() -> updateMessageSuppressByMessageId(messageId, suppress));
    }

    /**
     * Marks messages that have been in Message.State.Sending or Message.State.Accepted state for
     * longer than {@link #STUCK_MESSAGE_TIMEOUT_MS} as Message.State.SendFailed.
     *
     * @return the list of messages that were updated to Message.State.SendFailed
     */
    @NonNull
    public List<Message> updateMessagesStuckInTransmissionState()
    {
        // In one transaction, selects Sending or Accepted messages with a positive stateDate older
        // than the current time minus STUCK_MESSAGE_TIMEOUT_MS, sets each to SendFailed by
        // messageId, and returns those whose update changed a row. stateDate itself is not
        // changed. Rows with stateDate 0, the value the update path of insertOrUpdateMessage
        // writes, are not picked. Example: at 10,000,000 ms the cutoff is 9,700,000, so a Sending
        // row at 9,650,000 fails and one at 9,800,000 does not.
        atomicDatabase.beginTransaction();

        Cursor cursor = null;
        final List<Message> messages = new ArrayList<>();

        try
        {
            final String selection =
                String.format(
                    "SELECT * FROM %s WHERE %s IN (?, ?) AND %s > 0 AND %s < ?",
                    "messages",
                    "state",
                    "stateDate",
                    "stateDate");

            // Both states and the cutoff are bound as decimal strings in the order of the three ?
            // marks.
            final String[] selectionArgs = {
                Integer.toString(Message.State.Sending.ordinal()),
                Integer.toString(Message.State.Accepted.ordinal()),
                Long.toString(System.currentTimeMillis() - STUCK_MESSAGE_TIMEOUT_MS)
            };

            cursor = atomicDatabase.rawQuery(selection, selectionArgs);

            if (cursor.moveToFirst())
            {
                do
                {
                    // Each row is fully hydrated before its update, so the returned messages carry
                    // attachments, entities and sender; the object's state is set to SendFailed as
                    // well.
                    final Message message = readMessageWithDetails(cursor, messageTables);
                    message.state = Message.State.SendFailed;

                    final ContentValues cv = new ContentValues();
                    cv.put("state", message.state.ordinal());

                    final String where =
                        String.format("%s = ?", "messageId");

                    final int rowsUpdated = atomicDatabase.update(
                        "messages",
                        cv,
                        where,
                        new String[]{message.messageId});
                    // Only rows the update actually changed are reported back.
                    if (rowsUpdated > 0)
                    {
                        messages.add(message);
                    }
                }
                while (cursor.moveToNext());
            }

            Log.d("updateMessagesStuckInTransmissionState: rows: %s",
                messages.size());

            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to update messages stuck in sending state");
            // On any failure the list is emptied, so callers get no messages from a transaction
            // that was not marked successful.
            messages.clear();
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }

        atomicDatabase.endTransaction();
        return messages;
    }

    /**
     * Updates mute setting of the stream.
     *
     * @param streamId ID of Stream to update.
     * @param mute     Mute status of stream.
     */
    public void updateMuteSetting(@NonNull final String streamId, final boolean mute)
    {
        // Changes only the muted column, matched by threadId; upsertThread keeps this value when
        // later given a null mute.
        ContentValues cv = new ContentValues();
        cv.put("muted", mute);
        atomicDatabase.update(
            "threads",
            cv,
            "threadId=?",
            new String[]{streamId});
    }

    /**
     * Update a post message.
     *
     * @param message Message
     */
    public void updatePostMessage(@NonNull final Message message)
    {
        // Upserts into the channel tables, not the direct-message ones, and opens no transaction.
        insertOrUpdateMessage(message, channelTables);
    }

    /**
     * Update a resend message by messageId with the new message id.
     *
     * @param messageId message Id
     * @param newMessage  Message object with new message id
     */
    public void updateResendMessageByMessageID(@NonNull final String messageId, @NonNull final Message newMessage)
    {
        // Finds the row by newMessage.cmid, not by messageId, writes the server values including
        // the new messageId, then moves dependent rows from messageId to newMessage.messageId, all
        // in one transaction. Unlike updateMessageByCMID, it writes the id without first checking
        // for another row that already has it.
        atomicDatabase.beginTransaction();

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("ingestionDate", newMessage.ingestionDate);
            cv.put("messageId", newMessage.messageId);
            cv.put("disclaimerText", newMessage.disclaimerText);
            cv.put("objectHash", newMessage.objectHash);

            atomicDatabase.update(messageTables.messagesTable,
                cv,
                "cmid = ?",
                new String[]{newMessage.cmid});

            updateMessageIdForDependentObjects(messageId, newMessage.messageId);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to remove message");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Update settings table with new data.
     *
     * @param contactSettings Contact Settings
     */
    public void updateSettings(@NonNull final ContactSettings contactSettings)
    {
        // Keeps one settings row: rows of other users are deleted, then this user's row is written
        // with insert-or-replace. Referenced following and mentions channels are stored with their
        // rules, and the user's contact is written with createOnly true, all in one transaction.
        atomicDatabase.beginTransaction();

        try
        {
            atomicDatabase.delete(
                "settings",
                "userId != ?",
                new String[]{contactSettings.getUserId()});

            final ContentValues cv = new ContentValues();
            cv.put("userId", contactSettings.getUserId());
            cv.put("myCurrentThreadId",
                contactSettings.getMyCurrentThreadId());
            // podId is stored as a string; readContactSettings reads it with getInt.
            cv.put("podId", String.valueOf(contactSettings.getPodId()));

            if (contactSettings.getFollowingChannel() != null)
            {
                cv.put("followingChannelId",
                    contactSettings.getFollowingChannel().getChannelId());
                insertChannelRows(contactSettings.getFollowingChannel());
            }
            if (contactSettings.getMentionsChannel() != null)
            {
                cv.put("mentionsChannelId",
                    contactSettings.getMentionsChannel().getChannelId());
                insertChannelRows(contactSettings.getMentionsChannel());
            }
            atomicDatabase.insertWithOnConflictReplace(
                "settings",
                null,
                cv);

            // insertContact ignores a null contact, so settings without one still commit.
            insertContact(contactSettings.getContact(), true);
            atomicDatabase.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e(e, "Error updating settings");
        }

        atomicDatabase.endTransaction();
    }

    /**
     * Increment the unread count of the input thread
     *
     * @param threadId Thread Id of the stream that needs to be incremented
     */
    public void updateThreadIncrementUnreadCount(@NonNull final String threadId)
    {
        // The increment happens inside SQL (unreadMessages = unreadMessages + 1), so no read is
        // needed; an unknown threadId matches no row.
        String sql = String.format("UPDATE %s SET %s = %s + 1 WHERE %s = ?",
            "threads",
            "unreadMessages",
            "unreadMessages",
            "threadId");

        try
        {
            atomicDatabase.execSQL(sql, new String[]{threadId});
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to increment thread unread count");
        }
    }

    @NonNull
    public Completable updateThreadIncrementUnreadCountAsync(@NonNull final String streamId)
    {
        // Completable form of updateThreadIncrementUnreadCount.
        return RxUtils.makeCompletable(() -> updateThreadIncrementUnreadCount(streamId));
    }

    /**
     * Update the stream details with new Title and member count.
     *
     * @param threadId    Stream to update
     * @param title       New title
     * @param memberCount New member count
     */
    public void updateThreadInformation(
        @NonNull String threadId,
        @NonNull String title,
        int memberCount)
    {
        // Writes only title and memberCount, with the count stored as a string.
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("memberCount", String.valueOf(memberCount));

        atomicDatabase.update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{threadId});
    }

    /**
     * Save the latest unread message count and the current timestamp
     * of the last message being read.
     *
     * @param threadId Thread Id of the stream that needs to be saved
     */
    public void updateThreadUnreadCount(@NonNull String threadId,
        int unreadMessages, long clientLastReadTime)
    {
        // Overwrites the unread count and last-read time with the given values; both are stored as
        // strings.
        ContentValues cv = new ContentValues();
        cv.put("unreadMessages", String.valueOf(unreadMessages));
        cv.put("clientLastReadTime", String.valueOf(clientLastReadTime));

        atomicDatabase.update(
            "threads",
            cv,
            "threadId = ?",
            new String[]{threadId});
    }

    @NonNull
    public Completable updateThreadUnreadCountAsync(
        @NonNull final String threadId,
        final int unreadMessages,
        final long clientLastReadTime)
    {
        // Completable form of the three-argument updateThreadUnreadCount.
        return RxUtils.makeCompletable(() ->
            updateThreadUnreadCount(threadId, unreadMessages, clientLastReadTime));
    }

    /**
     * Merges msg into tableSet's tables. A stored message is updated in place: an empty body keeps
     * the stored one, the higher state is kept, stored attachments are reused, and entities are
     * added only if none are stored. A new message is inserted with its contact, attachments,
     * entities, custom entities, states and rich data. Either way the shared message is upserted
     * recursively and a meeting id is mapped. msg itself is modified, so callers see the merged
     * values.
     */
    public final void insertOrUpdateMessage(@NonNull Message msg, @NonNull final TableSet tableSet)
    {
        Message existingMessage = null;

        // An existing row is looked up by messageId first, and by objectHash only if that misses
        // (a sent message whose copy from the pod comes before its delivery status: the row still
        // has its local id, and its entities go under that id, which the status renames).
        // A message with a null messageId skips both lookups and always takes the insert path.
        if (msg.messageId != null)
        {
            existingMessage = findMessage(msg.messageId, tableSet);

            if (null == existingMessage && StringUtils.isNotEmpty(msg.objectHash))
            {
                existingMessage = findMessageByObjectHash(msg.objectHash, tableSet);
            }
        }

        Log.d("insertMessageInternal messageId: " + msg.messageId + ", objHash: " + msg.objectHash
            + ", isExistingMessage: " + (existingMessage != null));

        if (existingMessage != null)
        {
            if (StringUtils.isEmpty(msg.body))
            {
                // preserve the stored body
                msg.body = existingMessage.body;
            }

            // A null incoming state takes the stored one, and a lower incoming state is raised to
            // the stored one; isGreaterThan decides which is higher.
            if (msg.state == null && existingMessage.state != null)
            {
                msg.state = existingMessage.state;
            }
            else if (msg.state != null && existingMessage.state != null && existingMessage.state.isGreaterThan(msg.state))
            {
                // don't overwrite a more advanced local state
                msg.state = existingMessage.state;
            }

            final ContentValues cv = new ContentValues();
            cv.put("body", msg.body);
            // created, author_name, stateDate and screenName get the same fixed values on every
            // update, whatever msg holds. stateDate 0 keeps the row out of
            // updateMessagesStuckInTransmissionState until a state update sets a real date.
            cv.put("created", "0");
            cv.put("author_name", "message.author_name");
            cv.put("state", msg.state.ordinal());
            cv.put("stateDate", "0");
            cv.put("isRead", msg.isRead);
            cv.put("isPrivate", msg.isPrivate);
            cv.put("ingestionDate", msg.ingestionDate);
            cv.put("prettyName", msg.prettyName);
            cv.put("screenName", "message.screenName");
            cv.put("imageUrl", msg.getImageUrl());

            if ( msg.version != null)
            {
                cv.put("version", msg.version.ordinal());
            }

            // Social counters, bookmark fields, shareMessageId and presentation columns are
            // written the same way on both paths.
            putMessageExtraValues(msg, cv);

            // The row is matched by msg.messageId.
            atomicDatabase.update(
                tableSet.messagesTable,
                cv,
                "messageId = ?",
                new String[]{msg.messageId});
            // Incoming attachments are replaced by the stored ones; attachment changes for a
            // stored message go through upsertAttachments or updateAttachmentFileId instead.
            msg.attachments = existingMessage.attachments;

            // Stored entities win when there are any, and the incoming list is then replaced on
            // msg.
            if (existingMessage.entities != null && !existingMessage.entities.isEmpty())
            {
                // Keep non-empty entities.
                msg.entities = existingMessage.entities;
            }
            else if (msg.entities != null && !msg.entities.isEmpty())
            {
                // Insert non-empty entities.
                insertEntities(msg.entities, existingMessage.messageId, tableSet.getEntitiesTable());
            }

            // Update custom entity.
            if (StringUtils.isNotEmpty(msg.customEntitiesString))
            {
                insertCustomEntities(msg.customEntitiesString, existingMessage.messageId);
            }
        }
        else
        {
            // Insert new message
            final ContentValues cv = new ContentValues();
            // On insert, type is always 0, and threadType, state and version are written only when
            // present.
            cv.put("messageId", msg.messageId);
            cv.put("guid", msg.guid);
            cv.put("type", 0);

            if (msg.threadType != null)
            {
                cv.put("threadType", msg.threadType.ordinal());
            }

            cv.put("cmid", msg.cmid);
            cv.put("userId", msg.userId);
            cv.put("body", msg.body);
            cv.put("threadId", msg.threadId);
            if (msg.state != null)
            {
                cv.put("state", msg.state.ordinal());
            }

            // ingestionDate is written as a string on insert, while the update path writes the
            // long.
            cv.put("ingestionDate", String.valueOf(msg.ingestionDate));

            if (msg.version != null)
            {
                cv.put("version", msg.version.ordinal());
            }

            cv.put("isChime", msg.chime);
            cv.put("isPrivate", msg.isPrivate);
            cv.put("prettyName", msg.prettyName);
            cv.put("imageUrl", msg.getImageUrl());
            cv.put("eventType", msg.eventType.ordinal());
            cv.put("objectHash", msg.objectHash);

            putMessageExtraValues(msg, cv);

            try
            {
                // A failed insert is logged and swallowed; the dependent rows below are still
                // written.
                atomicDatabase.insertOrThrow(tableSet.messagesTable, null, cv);
            }
            catch (Exception e)
            {
                Log.e(e, "insert message error");
            }

            // Insert Contact Details for the message.
            insertContact(msg.from, false);

            // Insert related attachments.
            upsertAttachments(msg.attachments, tableSet);

            // Insert related entities.
            insertEntities(msg.entities, msg.messageId, tableSet.getEntitiesTable());

            // Insert related custom entities.
            insertCustomEntities(msg.customEntitiesString, msg.messageId);

            // Insert related message states.
            insertMessageStatesInternal(msg.states);

            // Rich data is written only on the insert path, one row per item, each with a fresh
            // random objectID, so an update never adds duplicates.
            List<RichMessageData> richMessageData = msg.getRichMessageData();
            if (CollectionUtils.isNotEmpty(msg.getRichMessageData()))
            {
                for (RichMessageData data : richMessageData)
                {
                    ContentValues cv1 = new ContentValues();
                    cv1.put("objectID", UUID.randomUUID().toString());
                    cv1.put("streamId", msg.threadId);
                    cv1.put("messageId", msg.messageId);
                    cv1.put("messageData", JsonConverter.convertMapToJson(data.content));
                    cv1.put("type", data.type);
                    cv1.put("title", data.getTitle());
                    cv1.put("idx", data.index);
                    atomicDatabase.insertWithOnConflictReplace(
                        "rich_message_data",
                        null,
                        cv1);
                }
            }
        }

        // The shared message goes into the same table set, and its own shared message in turn.
        if (null != msg.shareMessage)
        {
            // Recursive insert or update of share message.
            insertOrUpdateMessage(msg.shareMessage, tableSet);
        }

        // update message meeting
        final String meetingId = msg.meetingId;
        // Links this message id to the meeting in message_meetings, read back by
        // getMeetingIdForMessage.
        if (meetingId != null)
        {
            final String messageId = msg.messageId;

            final ContentValues cv = new ContentValues();
            cv.put("message_id", messageId);
            cv.put("meeting_id", meetingId);
            atomicDatabase.insertWithOnConflictReplace("message_meetings", null, cv);
        }
    }

    /**
     * Merges an incoming thread with the stored one, writes it with insert-or-replace, and returns
     * the same, now modified, object. Stored image URLs always replace incoming ones, and a stored
     * non-empty signature is kept. If the stored last-read time, or else the stored last-message
     * time, is newer than a non-zero incoming one, the stored lastMessageTime, unread count and
     * last message are kept. Example: stored clientLastReadTime 200 with 0 unread, incoming 150
     * with 3 unread → 0 unread is written.
     */
    public final ConversationThread upsertThread(final ConversationThread thread)
    {
        ConversationThread existingThread = getStreamById(thread.threadId);

        if (null != existingThread)
        {
            if (StringUtils.isNotEmpty(existingThread.userSignature))
            {
                thread.userSignature = existingThread.userSignature;
            }

            // Keep the stored image urls
            thread.setImageUrl(existingThread.getImageUrl());
            thread.setImageUrl50(existingThread.getImageUrl50());
            thread.setImageUrl150(existingThread.getImageUrl150());
            thread.setImageUrl500(existingThread.getImageUrl500());

            // Keep the stored read state when it is newer than the incoming one
            if (existingThread.clientLastReadTime > thread.clientLastReadTime && thread.clientLastReadTime > 0)
            {
                thread.lastMessageTime = existingThread.lastMessageTime;
                thread.unreadMessages = existingThread.unreadMessages;
                // lastMessage is only set on the returned object; it is not a column of threads.
                thread.lastMessage = existingThread.lastMessage;
            }
            else if (existingThread.lastMessageTime > thread.lastMessageTime && thread.lastMessageTime > 0)
            {
                thread.lastMessageTime = existingThread.lastMessageTime;
                thread.unreadMessages = existingThread.unreadMessages;
                thread.lastMessage = existingThread.lastMessage;
            }
            else if (thread.lastMessageTime == 0)
            {
                // Use lastMessageTime from currently stored data
                thread.lastMessageTime = existingThread.lastMessageTime;
            }
        }

        final ContentValues cv = new ContentValues();
        cv.put("threadId", thread.threadId);
        cv.put("title", thread.title);
        cv.put("userId", thread.userId);
        cv.put("email", thread.email);
        // Times and counts are stored as strings; readConversationThread reads them back with
        // getLong and getInt.
        cv.put("lastMessageTime", String.valueOf(thread.lastMessageTime));
        cv.put("userJoinDate", String.valueOf(thread.userJoinDate));
        cv.put("unreadMessages", String.valueOf(thread.unreadMessages));
        cv.put("clientLastReadTime", String.valueOf(thread.clientLastReadTime));
        cv.put("type", String.valueOf(thread.type.ordinal()));
        cv.put("imageUrl", thread.getImageUrl());
        cv.put("imageUrl50", thread.getImageUrl50());
        cv.put("imageUrl150", thread.getImageUrl150());
        cv.put("imageUrl500", thread.getImageUrl500());
        // online is always written as 0.
        cv.put("online", 0);
        cv.put("created", thread.created);
        cv.put("isOwner", thread.isOwner);
        cv.put("multiLateralRoom", thread.multiLateralRoom);
        cv.put("readOnly", thread.readOnly);
        cv.put("creationDate", String.valueOf(thread.creationDate));
        cv.put("memberCount", String.valueOf(thread.memberCount));
        cv.put("userSignature", thread.userSignature);
        cv.put("disableCopy", thread.copyDisabled);
        cv.put("crossPod", thread.crossPod);
        cv.put("roomDescription", thread.roomDescription);
        cv.put("rotationId", thread.rotationId);
        cv.put("publicRoom", thread.publicRoom);
        cv.put("memberAddUserEnabled", thread.memberAddUserEnabled);
        cv.put("scheduledMeeting", thread.scheduledMeeting);

        // A null incoming mute keeps the stored setting; for a new thread with a null mute, the
        // column is left out.
        if (thread.muted != null)
        {
            cv.put("muted", thread.muted);
        }
        else if (existingThread != null)
        {
            cv.put("muted", existingThread.muted);
        }

        // The row is built from cv alone, so any threads column not put here is not carried over
        // from the stored row.
        atomicDatabase.insertWithOnConflictReplace("threads", null, cv);

        return thread;
    }

    /**
     * Adds the columns shared by both insertOrUpdateMessage paths.
     */
    public final void putMessageExtraValues(
        @NonNull final Message message,
        @NonNull final ContentValues cv)
    {
        cv.put("disclaimerText", message.disclaimerText);
        cv.put("suppressed", message.suppressed ? 1 : 0);
        cv.put("isImported", message.isImported);
        cv.put("importDate", message.importDate);
        cv.put("importUserId", message.importUserId);
        cv.put("shareCount", message.shareCount);
        cv.put("likeCount", message.likeCount);
        cv.put("isShared", message.isShared);
        cv.put("isLiked", message.isLiked);
        cv.put("isBookmarked", message.isBookmarked);
        cv.put("bookmarkDate", message.bookmarkDate);
        // "0" marks no shared message; getMessageMapByIds skips it when collecting shared ids.
        cv.put("shareMessageId",
            null == message.shareMessage ? "0" : message.shareMessage.messageId);

        // presentationML, entityJSON and isRich are written only when decrypted content exists, so
        // on an update the stored values otherwise remain.
        PresentationMLContent presentationMLContent = message.getDecryptedPresentationMLContent();
        if (presentationMLContent != null)
        {
            cv.put("presentationML", presentationMLContent.presentationML);
            cv.put("entityJSON", presentationMLContent.entityJSON);
            cv.put("isRich", presentationMLContent.isRich);
        }
        // isFormReply is true whenever elements properties are present on the message.
        cv.put("isFormReply", message.getSymphonyElementsProperties() != null);
    }

    /**
     * Converts args to the String[] rawQuery takes; used wherever the arguments are a collection,
     * for example the IN lists built with makePlaceholders.
     */
    @NonNull
    public final Cursor rawQueryWithArgs(
        @NonNull final String sql,
        @Nullable final Collection<String> args)
    {
        return atomicDatabase.rawQuery(sql, CollectionUtils.toArray(args));
    }

    /**
     * Walks and closes cursor. It reads every channel, then loads the rule groups and rules of all
     * those channels with two IN queries on their ids, attaching each row by its channelId. Any
     * exception is logged and the channels read so far are returned, possibly without their rules.
     */
    @NonNull
    public final List<Channel> readChannels(@NonNull final Cursor cursor)
    {
        List<Channel> channelList = new ArrayList<>();
        Map<String, Channel> channelMap = new HashMap<>();

        try
        {
            while (cursor.moveToNext())
            {
                final Channel channel = CursorConverter.readChannelFromDb(cursor);
                channelMap.put(channel.getChannelId(), channel);
                channelList.add(channel);
            }

            // Also bind Channel Rules
            if (!channelMap.isEmpty())
            {
                final String placeholders = DatabaseUtils.makePlaceholders(channelMap.size());

                // Bind rule group.
                String sql = "SELECT * FROM ruleGroups WHERE channelId IN (" + placeholders + ")";

                // The same argument array is bound to both IN queries. Each result row is matched
                // back by its own channelId column, so the key-set order does not matter.
                String args[] = new String[channelMap.size()];
                args = channelMap.keySet().toArray(args);
                Cursor channelRuleGroupCursor = atomicDatabase.rawQuery(sql, args);
                try
                {
                    while (channelRuleGroupCursor.moveToNext())
                    {
                        final ChannelRuleGroup channelRuleGroup = CursorConverter
                            .readChannelRuleGroupFromDb(channelRuleGroupCursor);
                        final String channelId =
                            channelRuleGroupCursor
                                .getString(
                                    channelRuleGroupCursor.getColumnIndex(
                                        "channelId"));
                        // The rule group replaces whatever group readChannelFromDb set, before any
                        // rules are added.
                        channelMap.get(channelId).setRuleGroup(channelRuleGroup);
                    }
                }
                finally
                {
                    CloseableUtils.closeQuietly(channelRuleGroupCursor);
                }

                // Bind rules.
                sql = "SELECT * FROM rules WHERE channelId IN (" + placeholders + ")";
                Cursor channelRuleCursor = atomicDatabase.rawQuery(sql, args);
                try
                {
                    while (channelRuleCursor.moveToNext())
                    {
                    final ChannelRule channelRule =
                        CursorConverter.readChannelRuleFromDb(channelRuleCursor);
                    final String channelId =
                        channelRuleCursor
                            .getString(channelRuleCursor.getColumnIndex(
                                "channelId"));
                    // Rules are added to the group attached in the previous step.
                    channelMap.get(channelId).getRuleGroup().addRule(channelRule);
                    }
                }
                finally
                {
                    CloseableUtils.closeQuietly(channelRuleCursor);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Failed to read channels from DB");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
        return channelList;
    }

    /**
     * Save a new unread message count and timestamp from the last message being read.
     * If an invalid message ID set is provided, it's a no-op.
     * <p>
     * (this is an optimized version of {@link LocalDataManager#updateThreadUnreadCount(String, int, long)})
     *
     * @param threadId           Thread Id of the stream that needs to be saved
     * @param unreadMessageCount The new unread message count
     * @param messageIds         A set of message IDs being read
     */
    public void updateThreadUnreadCount(@NonNull String threadId,
        int unreadMessageCount, @NonNull Set<String> messageIds)
    {
        // Uses the newest ingestionDate among the given message ids, read from the direct-message
        // table, as the new last-read time. Example: ids with ingestion dates 100 and 250 →
        // clientLastReadTime 250.
        String sql = String.format(
            "SELECT MAX(%s) FROM %s WHERE %s IN (%s)",
            "ingestionDate",
            "messages",
            "messageId",
            DatabaseUtils.makePlaceholders(messageIds.size()));
        Cursor cursor = rawQueryWithArgs(sql, messageIds);
        try
        {
            // MAX over no matching rows gives NULL, so when none of the ids is stored nothing is
            // written.
            if (cursor.moveToFirst() && !cursor.isNull(0))
            {
                updateThreadUnreadCount(threadId, unreadMessageCount, cursor.getLong(0));
            }
        }
        catch (Exception e)
        {
            Log.e(e, "Error while updating thread unread count");
        }
        finally
        {
            CloseableUtils.closeQuietly(cursor);
        }
    }

}
