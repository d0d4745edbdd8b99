/*
 * Serves the conversation list as pages read from the conversation_and_all_detail_filtered view,
 * turning each row into a conversation with its last message, that message's quote, a meeting, an
 * unread count, members and keys. Each page is built in three steps inside convertRows: a first
 * pass over the cursor gathers relation keys into LongSparseArray maps, the __fetchRelationship
 * methods fill those maps with batched IN queries, and a second pass builds the objects from the
 * row and the filled maps. Loading a quoted message repeats these steps one level down, reusing
 * the body, sender, state, attachment and entity fetchers.
 */
package com.torrotra.modules.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.torrotra.modules.database.converter.ConversationTypeConverter;
import com.torrotra.modules.database.converter.ErrorCodeConverter;
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageStateConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.ConversationAndAllDetailAll;
import com.torrotra.modules.domain.ConversationAndAllDetailFiltered;
import com.torrotra.modules.domain.ConversationKey;
import com.torrotra.modules.domain.ConversationUnreadMessageCount;
import com.torrotra.modules.domain.Meeting;
import com.torrotra.modules.domain.MeetingAndAllDetail;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.domain.MessageAndQuote;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;
import com.torrotra.modules.domain.MessageEntityUrl;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserEmbedded;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.core.ErrorCode;
import com.torrotra.modules.domain.core.RoomWrapperString;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO over the RoomDatabase passed to the constructor. Its only state is that database
 * and the six converter instances. Every map used to load a page is local to one convertRows or
 * fetch call, so pages loaded one after another share nothing. The same user or message can
 * therefore be queried again when it shows up on a later page.
 */
public final class ConversationAndAllDetailDao_Impl extends ConversationAndAllDetailDao {
  /**
   * Source of every cursor read here: the paged query through LimitOffsetDataSource and each
   * relation batch through DBUtil.query. It is also the database the data source watches for the
   * table changes that invalidate a loaded page list.
   */
  public final RoomDatabase __db;

  /**
   * Turns the text of every *_datetime column into an OffsetDateTime, for conversations, messages,
   * meetings, users, unread counts, keys, bodies, states, attachments and entities. Callers hand
   * it null when the column is NULL instead of skipping the call, so how a missing timestamp comes
   * out is decided by the converter, not by this class.
   */
  public final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Maps the text of each *_error_code column to ErrorCode. It is used wherever a value is stored
   * next to an Error: conversation and message types, message body, message state and the
   * unwrapped conversation key.
   */
  public final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  /**
   * Used only by the message state fetch, to turn message_room_wrapper_state_value into
   * MessageState.State; a NULL column reaches it as null.
   */
  public final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  /**
   * Turns message_quote_type into Message.Quote.Type, both for the last message read straight from
   * the page row and for the quoted messages loaded by the message fetch.
   */
  public final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  /**
   * Turns message_room_wrapper_type_value into Message.Type, for the last message on each page row
   * and for every quoted message.
   */
  public final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  /**
   * Turns conversation_room_wrapper_type_value into Conversation.Type; only the page rows carry
   * conversation columns, so only convertRows uses it.
   */
  public final ConversationTypeConverter __conversationTypeConverter = new ConversationTypeConverter();

  /**
   * Stores the database and nothing else; no query runs until a data source made by the factory
   * loads its first page.
   */
  public ConversationAndAllDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no converters for the database to supply, since this class creates its own converter
   * instances in the field initialisers above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns a factory rather than rows: each create() call builds a new LimitOffsetDataSource over
   * the same statement, and the paging library calls convertRows with a cursor for each page it
   * loads. Nothing is queried when this method returns, so a caller that never pages never touches
   * the database.
   */
  @Override
  public DataSource.Factory<Integer, ConversationAndAllDetailFiltered> getConversationAndAllDetailFilteredByDateInternal() {
    // Reads every column of the view with no WHERE or ORDER BY, so which conversations appear and
    // in what order is whatever the view defines. The data source wraps this text with LIMIT and
    // OFFSET for each page and with a count for the total.
    final String _sql = "SELECT * FROM conversation_and_all_detail_filtered";
    // The query binds no arguments, hence the count of 0. The single statement object is captured
    // by the factory and reused by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ConversationAndAllDetailFiltered>() {
      @Override
      public LimitOffsetDataSource<ConversationAndAllDetailFiltered> create() {
        // The listed table names are the ones whose changes invalidate a data source, so the
        // paging library builds a fresh one and reloads. A table that feeds the view or a relation
        // fetch but is left off this list would not refresh the list when it changes. The two true
        // flags ask the library to load inside a transaction and to register its table observer at
        // construction.
        return new LimitOffsetDataSource<ConversationAndAllDetailFiltered>(__db, _statement, true, true, "conversation_member","user_inflated","conversation_key","message_body","message_state","message_attachment","message_custom_entity","message_entity_mention","message_entity_tag","message_entity_url","message_and_all_detail","conversation_and_all_detail_filtered") {
          // Builds one ConversationAndAllDetailFiltered per cursor row, in cursor order. The
          // cursor is read twice. The first pass only collects relation keys, the relation fetches
          // then run their own queries, and after a rewind the second pass assembles each item.
          // Every row yields one item, even a row whose columns are all NULL, so the list length
          // equals the cursor's row count.
          @Override
          public List<ConversationAndAllDetailFiltered> convertRows(Cursor cursor) {
            // Column positions are looked up once per page and reused for every row.
            // getColumnIndexOrThrow throws when the view lacks the name, so renaming a view column
            // without changing the string here makes every page load fail instead of returning
            // partial data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_remote_id");
            final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_last_update_datetime");
            final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_inflated");
            final int _cursorIndexOfCreationDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_creation_datetime");
            // Index variables are named after domain fields, not columns: conversation_title fills
            // the name argument passed to Conversation.InflatedFields.
            final int _cursorIndexOfRoomWrapperName = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_title");
            final int _cursorIndexOfRoomWrapperDescription = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_description");
            // This index, named RoomWrapperPinnedAt, holds conversation_is_hidden; it is read into
            // _tmpIsHidden and passed as the isHidden argument when InflatedFields is built.
            final int _cursorIndexOfRoomWrapperPinnedAt = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_hidden");
            final int _cursorIndexOfRoomWrapperIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_scheduled_meeting");
            final int _cursorIndexOfRoomWrapperIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_active");
            final int _cursorIndexOfRoomWrapperIsMuted = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_muted");
            final int _cursorIndexOfRoomWrapperIsCrossPod = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_cross_pod");
            final int _cursorIndexOfRoomWrapperIsPublicRoom = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_public_room");
            final int _cursorIndexOfRoomWrapperIsDiscoverable = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_discoverable");
            final int _cursorIndexOfRoomWrapperIsReadOnly = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_read_only");
            final int _cursorIndexOfRoomWrapperIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_copy_disabled");
            final int _cursorIndexOfRoomWrapperIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_member_can_add_other_member");
            final int _cursorIndexOfRoomWrapperIsAccessRequested = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_access_requested");
            final int _cursorIndexOfRoomWrapperIsGroup = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_group");
            final int _cursorIndexOfRoomWrapperIsUserOwner = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_is_user_owner");
            final int _cursorIndexOfRoomWrapperMemberCount = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_member_count");
            final int _cursorIndexOfRoomWrapperSubtype = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_subtype");
            final int _cursorIndexOfRoomWrapperTypeValue = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_room_wrapper_type_value");
            final int _cursorIndexOfRoomWrapperTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_room_wrapper_type_error_message");
            final int _cursorIndexOfRoomWrapperTypeErrorCode = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_room_wrapper_type_error_code");
            // Numeric suffixes separate columns that map to the same field name in different
            // tables. _Id_1 and _RemoteId_1 are the message's, _Id_2 and _RemoteId_2 the user's.
            // _LastUpdateDatetime_1 to _4 belong to message, meeting, user and unread count.
            // _ConversationId, _1 and _2 belong to message, meeting and unread count, and the
            // TypeValue and TypeError indexes suffixed _1 to the message type.
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int _cursorIndexOfRemoteId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_remote_id");
            final int _cursorIndexOfLastUpdateDatetime_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_last_update_datetime");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "message_conversation_id");
            final int _cursorIndexOfIngestionDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "message_ingestion_datetime");
            final int _cursorIndexOfRoomWrapperIsInflated = CursorUtil.getColumnIndexOrThrow(cursor, "message_is_inflated");
            final int _cursorIndexOfRoomWrapperIsSuppressed = CursorUtil.getColumnIndexOrThrow(cursor, "message_is_suppressed");
            // message_sender_id has two roles: with the sender remote id and pretty name it forms
            // the embedded UserEmbedded, and as a key it selects a full UserInflated from
            // user_inflated through _collectionSenderId.
            final int _cursorIndexOfRoomWrapperSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "message_sender_id");
            final int _cursorIndexOfRoomWrapperSenderRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "message_sender_remote_id");
            final int _cursorIndexOfRoomWrapperSenderPrettyName = CursorUtil.getColumnIndexOrThrow(cursor, "message_sender_pretty_name");
            // message_quote_message_id is both part of Message.Quote and the key used to load the
            // quoted message with all its details through _collectionMessageIdQuoteMessage.
            final int _cursorIndexOfRoomWrapperQuoteMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_quote_message_id");
            final int _cursorIndexOfRoomWrapperQuoteType = CursorUtil.getColumnIndexOrThrow(cursor, "message_quote_type");
            final int _cursorIndexOfRoomWrapperTypeValue_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_room_wrapper_type_value");
            final int _cursorIndexOfRoomWrapperTypeErrorMessage_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_room_wrapper_type_error_message");
            final int _cursorIndexOfRoomWrapperTypeErrorCode_1 = CursorUtil.getColumnIndexOrThrow(cursor, "message_room_wrapper_type_error_code");
            // These six meeting columns build the Meeting; the user columns after them build the
            // user passed with it into MeetingAndAllDetail as the last call initiator.
            final int _cursorIndexOfConversationId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_conversation_id");
            final int _cursorIndexOfLastUpdateDatetime_2 = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_last_update_datetime");
            final int _cursorIndexOfInitiatorId = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_initiator_id");
            final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_is_joined");
            final int _cursorIndexOfNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_number_joined_participants");
            final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_start_datetime");
            // These user columns come from the page row itself and describe the last call
            // initiator only. Conversation members come instead from the conversation_member join
            // run by the members fetch, so the two user sources never mix.
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfRemoteId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_remote_id");
            final int _cursorIndexOfLastUpdateDatetime_3 = CursorUtil.getColumnIndexOrThrow(cursor, "user_last_update_datetime");
            final int _cursorIndexOfRoomWrapperFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_first_name");
            final int _cursorIndexOfRoomWrapperLastName = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_last_name");
            final int _cursorIndexOfRoomWrapperPrettyName = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_pretty_name");
            final int _cursorIndexOfRoomWrapperUsername = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_username");
            final int _cursorIndexOfRoomWrapperEmail = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_email");
            final int _cursorIndexOfRoomWrapperCompanyName = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_company_name");
            final int _cursorIndexOfRoomWrapperDepartmentName = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_department_name");
            final int _cursorIndexOfRoomWrapperLocation = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_location");
            final int _cursorIndexOfRoomWrapperTitle = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_title");
            final int _cursorIndexOfRoomWrapperMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_mobile_phone_number");
            final int _cursorIndexOfRoomWrapperWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_work_phone_number");
            final int _cursorIndexOfRoomWrapperIsCrossPod_1 = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_is_cross_pod");
            final int _cursorIndexOfRoomWrapperAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_avatar_default_url");
            final int _cursorIndexOfRoomWrapperAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
            final int _cursorIndexOfRoomWrapperFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
            final int _cursorIndexOfRoomWrapperIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
            final int _cursorIndexOfRoomWrapperIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
            // The four unread-count columns become ConversationUnreadMessageCount, or null when
            // all four are NULL.
            final int _cursorIndexOfConversationId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_unread_message_count_conversation_id");
            final int _cursorIndexOfLastUpdateDatetime_4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_unread_message_count_last_update_datetime");
            final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_unread_message_count_count");
            final int _cursorIndexOfHasMention = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_unread_message_count_has_mention");
            // Members and keys maps are keyed by conversation_id; the rest by message id, quoted
            // message id or sender id. List-valued maps get an empty ArrayList per key in the
            // first pass and the fetch appends into that same list. Single-valued maps get a null
            // per key, which the fetch replaces with the loaded object or leaves null when no row
            // matches.
            final LongSparseArray<ArrayList<UserInflated>> _collectionConversationIdMembers = new LongSparseArray<ArrayList<UserInflated>>();
            final LongSparseArray<ArrayList<ConversationKey>> _collectionConversationIdLastConversationKey = new LongSparseArray<ArrayList<ConversationKey>>();
            // Keyed by the quoted message's id, not the row's own message id, so each entry ends
            // up holding the message that the row's last message quotes.
            final LongSparseArray<MessageAndAllDetail> _collectionMessageIdQuoteMessage = new LongSparseArray<MessageAndAllDetail>();
            final LongSparseArray<MessageBody> _collectionMessageIdBody = new LongSparseArray<MessageBody>();
            // Keyed by user id taken from message_sender_id; the value becomes the full sender
            // profile passed to MessageAndAllDetail alongside the embedded sender.
            final LongSparseArray<UserInflated> _collectionSenderId = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _collectionMessageIdMessageState = new LongSparseArray<MessageState>();
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionMessageIdAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionMessageIdCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMention>> _collectionMessageIdMessageEntityMentions = new LongSparseArray<ArrayList<MessageEntityMention>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionMessageIdMessageEntityTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionMessageIdMessageEntityUrl = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            // Collect the keys of every relation first, then load them in batches
            while(cursor.moveToNext()) {
              final long _tmpConversationId;
              _tmpConversationId = cursor.getLong(_cursorIndexOfId);
              // Get-or-create keeps exactly one list per conversation id. If two rows carried the
              // same id they would share that list, so members loaded once would appear under both
              // rows rather than being loaded twice.
              ArrayList<UserInflated> _tmpMembersCollection = _collectionConversationIdMembers.get(_tmpConversationId);
              if (_tmpMembersCollection == null) {
                _tmpMembersCollection = new ArrayList<UserInflated>();
                _collectionConversationIdMembers.put(_tmpConversationId, _tmpMembersCollection);
              }
              final long _tmpConversationId_1;
              _tmpConversationId_1 = cursor.getLong(_cursorIndexOfId);
              // The keys map uses the same conversation id as the members map, read again from the
              // same column; it follows the same get-or-create rule.
              ArrayList<ConversationKey> _tmpLastConversationKeyCollection = _collectionConversationIdLastConversationKey.get(_tmpConversationId_1);
              if (_tmpLastConversationKeyCollection == null) {
                _tmpLastConversationKeyCollection = new ArrayList<ConversationKey>();
                _collectionConversationIdLastConversationKey.put(_tmpConversationId_1, _tmpLastConversationKeyCollection);
              }
              final long _tmpMessageId;
              // A NULL quote id adds no key, so rows whose last message quotes nothing cost the
              // quote fetch nothing. Putting a null value only marks the id to load; the fetch
              // later replaces it.
              if (! cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId)) {
                _tmpMessageId = cursor.getLong(_cursorIndexOfRoomWrapperQuoteMessageId);
                _collectionMessageIdQuoteMessage.put(_tmpMessageId, null);
              }
              final long _tmpMessageId_1;
              // A NULL message_id adds no key to the body map. The same test guards the state,
              // attachment and entity maps below, so a row without a message id gets no fetched
              // message details at all.
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_1 = cursor.getLong(_cursorIndexOfId_1);
                _collectionMessageIdBody.put(_tmpMessageId_1, null);
              }
              final long _tmpId;
              // Sender ids are gathered apart from message ids because the sender is loaded from
              // user_inflated by user id; a NULL sender id means no full sender is loaded for that
              // row.
              if (! cursor.isNull(_cursorIndexOfRoomWrapperSenderId)) {
                _tmpId = cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
                _collectionSenderId.put(_tmpId, null);
              }
              final long _tmpMessageId_2;
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_2 = cursor.getLong(_cursorIndexOfId_1);
                _collectionMessageIdMessageState.put(_tmpMessageId_2, null);
              }
              // Each message id gets its own empty attachment list now, so after the fetch a
              // message with no attachment rows still finds a list, only an empty one.
              final long _tmpMessageId_3;
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_3 = cursor.getLong(_cursorIndexOfId_1);
                ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageIdAttachments.get(_tmpMessageId_3);
                if (_tmpAttachmentsCollection == null) {
                  _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
                  _collectionMessageIdAttachments.put(_tmpMessageId_3, _tmpAttachmentsCollection);
                }
              }
              final long _tmpMessageId_4;
              // Mentions, tags and URLs below repeat the attachment step for their own maps; each
              // needs its list before the fetch, which appends into it and never creates one.
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_4 = cursor.getLong(_cursorIndexOfId_1);
                ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection = _collectionMessageIdCustomEntities.get(_tmpMessageId_4);
                if (_tmpCustomEntitiesCollection == null) {
                  _tmpCustomEntitiesCollection = new ArrayList<MessageCustomEntity>();
                  _collectionMessageIdCustomEntities.put(_tmpMessageId_4, _tmpCustomEntitiesCollection);
                }
              }
              final long _tmpMessageId_5;
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_5 = cursor.getLong(_cursorIndexOfId_1);
                ArrayList<MessageEntityMention> _tmpMentionsCollection = _collectionMessageIdMessageEntityMentions.get(_tmpMessageId_5);
                if (_tmpMentionsCollection == null) {
                  _tmpMentionsCollection = new ArrayList<MessageEntityMention>();
                  _collectionMessageIdMessageEntityMentions.put(_tmpMessageId_5, _tmpMentionsCollection);
                }
              }
              final long _tmpMessageId_6;
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_6 = cursor.getLong(_cursorIndexOfId_1);
                ArrayList<MessageEntityTag> _tmpTagsCollection = _collectionMessageIdMessageEntityTags.get(_tmpMessageId_6);
                if (_tmpTagsCollection == null) {
                  _tmpTagsCollection = new ArrayList<MessageEntityTag>();
                  _collectionMessageIdMessageEntityTags.put(_tmpMessageId_6, _tmpTagsCollection);
                }
              }
              final long _tmpMessageId_7;
              if (! cursor.isNull(_cursorIndexOfId_1)) {
                _tmpMessageId_7 = cursor.getLong(_cursorIndexOfId_1);
                ArrayList<MessageEntityUrl> _tmpUrlsCollection = _collectionMessageIdMessageEntityUrl.get(_tmpMessageId_7);
                if (_tmpUrlsCollection == null) {
                  _tmpUrlsCollection = new ArrayList<MessageEntityUrl>();
                  _collectionMessageIdMessageEntityUrl.put(_tmpMessageId_7, _tmpUrlsCollection);
                }
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts at row 0;
            // without it the assembling loop would see no rows and return an empty page.
            cursor.moveToPosition(-1);
            // All eleven fetches must finish before the assembling loop, which only reads the
            // maps. Their relative order does not matter, since each writes only the map it is
            // given. The quote fetch issues its own nested body, sender, state, attachment and
            // entity queries for the quoted messages, on separate maps.
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionConversationIdMembers);
            __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionConversationIdLastConversationKey);
            __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionMessageIdQuoteMessage);
            __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageIdBody);
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSenderId);
            __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessageIdMessageState);
            __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionMessageIdAttachments);
            __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionMessageIdCustomEntities);
            __fetchRelationshipmessageEntityMentionAscomSymphonyModulesDomainMessageEntityMention(_collectionMessageIdMessageEntityMentions);
            __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionMessageIdMessageEntityTags);
            __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionMessageIdMessageEntityUrl);
            // Sized to the page's row count, which is exactly how many items the loop below adds.
            final List<ConversationAndAllDetailFiltered> _result = new ArrayList<ConversationAndAllDetailFiltered>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ConversationAndAllDetailFiltered _item;
              final ConversationAndAllDetailAll _tmpConversationAndAllDetailAll;
              // The whole ConversationAndAllDetailAll is null only when every column the page
              // reads is NULL; even then a wrapper holding null is added, keeping one item per
              // cursor row. When any column has a value, each part below is built or left null by
              // its own narrower test.
              if (! (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfRemoteId) && cursor.isNull(_cursorIndexOfLastUpdateDatetime) && cursor.isNull(_cursorIndexOfIsInflated) && cursor.isNull(_cursorIndexOfCreationDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperName) && cursor.isNull(_cursorIndexOfRoomWrapperDescription) && cursor.isNull(_cursorIndexOfRoomWrapperPinnedAt) && cursor.isNull(_cursorIndexOfRoomWrapperIsScheduledMeeting) && cursor.isNull(_cursorIndexOfRoomWrapperIsActive) && cursor.isNull(_cursorIndexOfRoomWrapperIsMuted) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod) && cursor.isNull(_cursorIndexOfRoomWrapperIsPublicRoom) && cursor.isNull(_cursorIndexOfRoomWrapperIsDiscoverable) && cursor.isNull(_cursorIndexOfRoomWrapperIsReadOnly) && cursor.isNull(_cursorIndexOfRoomWrapperIsCopyDisabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsMemberCanAddOtherMember) && cursor.isNull(_cursorIndexOfRoomWrapperIsAccessRequested) && cursor.isNull(_cursorIndexOfRoomWrapperIsGroup) && cursor.isNull(_cursorIndexOfRoomWrapperIsUserOwner) && cursor.isNull(_cursorIndexOfRoomWrapperMemberCount) && cursor.isNull(_cursorIndexOfRoomWrapperSubtype) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfRemoteId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_1) && cursor.isNull(_cursorIndexOfConversationId) && cursor.isNull(_cursorIndexOfIngestionDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperIsInflated) && cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1) && cursor.isNull(_cursorIndexOfConversationId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_2) && cursor.isNull(_cursorIndexOfInitiatorId) && cursor.isNull(_cursorIndexOfIsJoined) && cursor.isNull(_cursorIndexOfNumberJoinedParticipants) && cursor.isNull(_cursorIndexOfStartDatetime) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfRemoteId_2) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_3) && cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && cursor.isNull(_cursorIndexOfRoomWrapperLastName) && cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperUsername) && cursor.isNull(_cursorIndexOfRoomWrapperEmail) && cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && cursor.isNull(_cursorIndexOfRoomWrapperLocation) && cursor.isNull(_cursorIndexOfRoomWrapperTitle) && cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod_1) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled) && cursor.isNull(_cursorIndexOfConversationId_2) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_4) && cursor.isNull(_cursorIndexOfUnreadMessageCount) && cursor.isNull(_cursorIndexOfHasMention))) {
                final Conversation _tmpConversation;
                // The conversation is null only when all its own columns are NULL. A row holding
                // only message, meeting or unread data keeps a null conversation but still gets
                // those other parts.
                if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfRemoteId) && cursor.isNull(_cursorIndexOfLastUpdateDatetime) && cursor.isNull(_cursorIndexOfIsInflated) && cursor.isNull(_cursorIndexOfCreationDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperName) && cursor.isNull(_cursorIndexOfRoomWrapperDescription) && cursor.isNull(_cursorIndexOfRoomWrapperPinnedAt) && cursor.isNull(_cursorIndexOfRoomWrapperIsScheduledMeeting) && cursor.isNull(_cursorIndexOfRoomWrapperIsActive) && cursor.isNull(_cursorIndexOfRoomWrapperIsMuted) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod) && cursor.isNull(_cursorIndexOfRoomWrapperIsPublicRoom) && cursor.isNull(_cursorIndexOfRoomWrapperIsDiscoverable) && cursor.isNull(_cursorIndexOfRoomWrapperIsReadOnly) && cursor.isNull(_cursorIndexOfRoomWrapperIsCopyDisabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsMemberCanAddOtherMember) && cursor.isNull(_cursorIndexOfRoomWrapperIsAccessRequested) && cursor.isNull(_cursorIndexOfRoomWrapperIsGroup) && cursor.isNull(_cursorIndexOfRoomWrapperIsUserOwner) && cursor.isNull(_cursorIndexOfRoomWrapperMemberCount) && cursor.isNull(_cursorIndexOfRoomWrapperSubtype) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                  _tmpConversation = null;
                } else {
                  final long _tmpId_1;
                  // Id and is_inflated are read as primitives without a NULL test. The nullable
                  // fields that follow test isNull first, so a NULL column becomes null instead of
                  // whatever the cursor returns for a missing number or string.
                  _tmpId_1 = cursor.getLong(_cursorIndexOfId);
                  final String _tmpRemoteId;
                  if (cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                  } else {
                    _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
                  }
                  final OffsetDateTime _tmpLastUpdateDateTime_1;
                  final String _tmp_1;
                  _tmp_1 = cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : cursor.getString(_cursorIndexOfLastUpdateDatetime);
                  _tmpLastUpdateDateTime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
                  final boolean _tmpIsInflated_1;
                  _tmpIsInflated_1 = cursor.getInt(_cursorIndexOfIsInflated) != 0;
                  final Conversation.InflatedFields _tmpInflatedFields;
                  // InflatedFields is null when every column from creation datetime to the type
                  // error code is NULL. Id, remote id, last update datetime and is_inflated are
                  // outside this test, so a row holding only those gets a Conversation whose
                  // InflatedFields is null.
                  if (cursor.isNull(_cursorIndexOfCreationDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperName) && cursor.isNull(_cursorIndexOfRoomWrapperDescription) && cursor.isNull(_cursorIndexOfRoomWrapperPinnedAt) && cursor.isNull(_cursorIndexOfRoomWrapperIsScheduledMeeting) && cursor.isNull(_cursorIndexOfRoomWrapperIsActive) && cursor.isNull(_cursorIndexOfRoomWrapperIsMuted) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod) && cursor.isNull(_cursorIndexOfRoomWrapperIsPublicRoom) && cursor.isNull(_cursorIndexOfRoomWrapperIsDiscoverable) && cursor.isNull(_cursorIndexOfRoomWrapperIsReadOnly) && cursor.isNull(_cursorIndexOfRoomWrapperIsCopyDisabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsMemberCanAddOtherMember) && cursor.isNull(_cursorIndexOfRoomWrapperIsAccessRequested) && cursor.isNull(_cursorIndexOfRoomWrapperIsGroup) && cursor.isNull(_cursorIndexOfRoomWrapperIsUserOwner) && cursor.isNull(_cursorIndexOfRoomWrapperMemberCount) && cursor.isNull(_cursorIndexOfRoomWrapperSubtype) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                    _tmpInflatedFields = null;
                  } else {
                    final OffsetDateTime _tmpCreationDateTime;
                    final String _tmp_2;
                    _tmp_2 = cursor.isNull(_cursorIndexOfCreationDatetime) ? null : cursor.getString(_cursorIndexOfCreationDatetime);
                    _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfRoomWrapperName)) {
                      _tmpName = null;
                    } else {
                      _tmpName = cursor.getString(_cursorIndexOfRoomWrapperName);
                    }
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfRoomWrapperDescription)) {
                      _tmpDescription = null;
                    } else {
                      _tmpDescription = cursor.getString(_cursorIndexOfRoomWrapperDescription);
                    }
                    final Conversation.InflatedFields.RoomWrapperConversationType _tmpType;
                    // The type wrapper pairs a converted value with an Error and is null only when
                    // the value, error message and error code columns are all NULL. Example: value
                    // NULL with an error code set still gives a wrapper, whose value is whatever
                    // the converter returns for null, plus an Error.
                    if (cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                      _tmpType = null;
                    } else {
                      final Conversation.Type _tmpValue;
                      final String _tmp_3;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperTypeValue)) {
                        _tmp_3 = null;
                      } else {
                        _tmp_3 = cursor.getString(_cursorIndexOfRoomWrapperTypeValue);
                      }
                      // The converter is called even for a NULL value, because the wrapper exists
                      // whenever either error column has data.
                      _tmpValue = __conversationTypeConverter.toConversationType(_tmp_3);
                      final com.torrotra.modules.domain.core.Error _tmpError;
                      // The Error is built when either its message or its code is present; the
                      // missing message is passed as null and a missing code as the converter's
                      // result for null.
                      if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                        _tmpError = null;
                      } else {
                        final String _tmpRecordMessage;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage)) {
                          _tmpRecordMessage = null;
                        } else {
                          _tmpRecordMessage = cursor.getString(_cursorIndexOfRoomWrapperTypeErrorMessage);
                        }
                        final ErrorCode _tmpRecordCode;
                        final String _tmp_4;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                          _tmp_4 = null;
                        } else {
                          _tmp_4 = cursor.getString(_cursorIndexOfRoomWrapperTypeErrorCode);
                        }
                        _tmpRecordCode = __errorCodeConverter.toErrorCode(_tmp_4);
                        _tmpError = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage, _tmpRecordCode);
                      }
                      _tmpType = new Conversation.InflatedFields.RoomWrapperConversationType(_tmpValue, _tmpError);
                    }
                    // The thirteen flags below are read as primitives with getInt(...) != 0: any
                    // non-zero stored integer, such as 1 or 5, gives true, and 0 gives false.
                    final boolean _tmpIsHidden;
                    _tmpIsHidden = cursor.getInt(_cursorIndexOfRoomWrapperPinnedAt) != 0;
                    final boolean _tmpIsScheduledMeeting;
                    _tmpIsScheduledMeeting = cursor.getInt(_cursorIndexOfRoomWrapperIsScheduledMeeting) != 0;
                    final boolean _tmpIsActive;
                    _tmpIsActive = cursor.getInt(_cursorIndexOfRoomWrapperIsActive) != 0;
                    final boolean _tmpIsMuted;
                    _tmpIsMuted = cursor.getInt(_cursorIndexOfRoomWrapperIsMuted) != 0;
                    final boolean _tmpIsCrossPod;
                    _tmpIsCrossPod = cursor.getInt(_cursorIndexOfRoomWrapperIsCrossPod) != 0;
                    final boolean _tmpIsPublicRoom;
                    _tmpIsPublicRoom = cursor.getInt(_cursorIndexOfRoomWrapperIsPublicRoom) != 0;
                    final boolean _tmpIsDiscoverable;
                    _tmpIsDiscoverable = cursor.getInt(_cursorIndexOfRoomWrapperIsDiscoverable) != 0;
                    final boolean _tmpIsReadOnly;
                    _tmpIsReadOnly = cursor.getInt(_cursorIndexOfRoomWrapperIsReadOnly) != 0;
                    final boolean _tmpIsCopyDisabled;
                    _tmpIsCopyDisabled = cursor.getInt(_cursorIndexOfRoomWrapperIsCopyDisabled) != 0;
                    final boolean _tmpIsMemberCanAddOtherMember;
                    _tmpIsMemberCanAddOtherMember = cursor.getInt(_cursorIndexOfRoomWrapperIsMemberCanAddOtherMember) != 0;
                    final boolean _tmpIsAccessRequested;
                    _tmpIsAccessRequested = cursor.getInt(_cursorIndexOfRoomWrapperIsAccessRequested) != 0;
                    final boolean _tmpIsGroup;
                    _tmpIsGroup = cursor.getInt(_cursorIndexOfRoomWrapperIsGroup) != 0;
                    final boolean _tmpIsUserOwner;
                    _tmpIsUserOwner = cursor.getInt(_cursorIndexOfRoomWrapperIsUserOwner) != 0;
                    // memberCount is a boxed Integer so a NULL column stays null instead of
                    // turning into 0, keeping an unknown count apart from a count of zero.
                    final Integer _tmpMemberCount;
                    if (cursor.isNull(_cursorIndexOfRoomWrapperMemberCount)) {
                      _tmpMemberCount = null;
                    } else {
                      _tmpMemberCount = cursor.getInt(_cursorIndexOfRoomWrapperMemberCount);
                    }
                    final String _tmpSubtype;
                    if (cursor.isNull(_cursorIndexOfRoomWrapperSubtype)) {
                      _tmpSubtype = null;
                    } else {
                      _tmpSubtype = cursor.getString(_cursorIndexOfRoomWrapperSubtype);
                    }
                    // Arguments follow the InflatedFields constructor: creation time, name,
                    // description and type, then the thirteen flags, then memberCount and subtype.
                    // Swapping two adjacent booleans here would still compile and would silently
                    // mislabel the flags.
                    _tmpInflatedFields = new Conversation.InflatedFields(_tmpCreationDateTime,_tmpName,_tmpDescription,_tmpType,_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsActive,_tmpIsMuted,_tmpIsCrossPod,_tmpIsPublicRoom,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpMemberCount,_tmpSubtype);
                  }
                  // The Conversation gets its header fields plus InflatedFields, which may be null
                  // as decided above.
                  _tmpConversation = new Conversation(_tmpId_1,_tmpRemoteId,_tmpLastUpdateDateTime_1,_tmpIsInflated_1,_tmpInflatedFields);
                }
                final MessageAndQuote _tmpLastMessage;
                // The same fifteen message columns decide MessageAndQuote, MessageAndAllDetail and
                // Message below, so when this test fails all three objects are built together;
                // only the quoted message beside them may still be null.
                if (cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfRemoteId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_1) && cursor.isNull(_cursorIndexOfConversationId) && cursor.isNull(_cursorIndexOfIngestionDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperIsInflated) && cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                  _tmpLastMessage = null;
                } else {
                  final MessageAndAllDetail _tmpMessageAndAllDetail;
                  if (cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfRemoteId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_1) && cursor.isNull(_cursorIndexOfConversationId) && cursor.isNull(_cursorIndexOfIngestionDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperIsInflated) && cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                    _tmpMessageAndAllDetail = null;
                  } else {
                    final Message _tmpMessage;
                    if (cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfRemoteId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_1) && cursor.isNull(_cursorIndexOfConversationId) && cursor.isNull(_cursorIndexOfIngestionDatetime) && cursor.isNull(_cursorIndexOfRoomWrapperIsInflated) && cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType) && cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                      _tmpMessage = null;
                    } else {
                      final long _tmpId_2;
                      // Message id and conversation id are read as primitive longs, and
                      // is_inflated as a primitive flag; ingestion and last update datetimes go
                      // through the timestamp converter.
                      _tmpId_2 = cursor.getLong(_cursorIndexOfId_1);
                      final String _tmpRemoteId_1;
                      if (cursor.isNull(_cursorIndexOfRemoteId_1)) {
                        _tmpRemoteId_1 = null;
                      } else {
                        _tmpRemoteId_1 = cursor.getString(_cursorIndexOfRemoteId_1);
                      }
                      final OffsetDateTime _tmpLastUpdateDateTime_2;
                      final String _tmp_7;
                      _tmp_7 = cursor.isNull(_cursorIndexOfLastUpdateDatetime_1) ? null : cursor.getString(_cursorIndexOfLastUpdateDatetime_1);
                      _tmpLastUpdateDateTime_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
                      final long _tmpConversationId_2;
                      _tmpConversationId_2 = cursor.getLong(_cursorIndexOfConversationId);
                      final OffsetDateTime _tmpIngestionDateTime;
                      final String _tmp_8;
                      _tmp_8 = cursor.isNull(_cursorIndexOfIngestionDatetime) ? null : cursor.getString(_cursorIndexOfIngestionDatetime);
                      _tmpIngestionDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_8);
                      final boolean _tmpIsInflated_2;
                      _tmpIsInflated_2 = cursor.getInt(_cursorIndexOfRoomWrapperIsInflated) != 0;
                      final Message.InflatedFields _tmpInflatedFields_1;
                      // Message.InflatedFields covers suppression, sender and quote. The message
                      // type is not part of this test and is stored on Message itself, so a
                      // message with only a type still gets null InflatedFields.
                      if (cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                        _tmpInflatedFields_1 = null;
                      } else {
                        final boolean _tmpIsSuppressed;
                        // isSuppressed is read as a primitive whenever InflatedFields is built,
                        // even when only the sender or quote columns caused it to be built.
                        _tmpIsSuppressed = cursor.getInt(_cursorIndexOfRoomWrapperIsSuppressed) != 0;
                        final UserEmbedded _tmpSender;
                        // The embedded sender is built from the three columns stored on the
                        // message row and needs no extra query; the full sender profile is looked
                        // up separately from _collectionSenderId further down.
                        if (cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName)) {
                          _tmpSender = null;
                        } else {
                          final long _tmpId_3;
                          _tmpId_3 = cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
                          final String _tmpRemoteId_2;
                          if (cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId)) {
                            _tmpRemoteId_2 = null;
                          } else {
                            _tmpRemoteId_2 = cursor.getString(_cursorIndexOfRoomWrapperSenderRemoteId);
                          }
                          final String _tmpPrettyName;
                          if (cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName)) {
                            _tmpPrettyName = null;
                          } else {
                            _tmpPrettyName = cursor.getString(_cursorIndexOfRoomWrapperSenderPrettyName);
                          }
                          _tmpSender = new UserEmbedded(_tmpId_3,_tmpRemoteId_2,_tmpPrettyName);
                        }
                        final Message.Quote _tmpQuote;
                        // A Quote exists when either the quoted id or the quote type is present;
                        // the type text goes through the quote type converter and the id is read
                        // as a primitive.
                        if (cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                          _tmpQuote = null;
                        } else {
                          final long _tmpMessageId_8;
                          _tmpMessageId_8 = cursor.getLong(_cursorIndexOfRoomWrapperQuoteMessageId);
                          final Message.Quote.Type _tmpType_1;
                          final String _tmp_9;
                          if (cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                            _tmp_9 = null;
                          } else {
                            _tmp_9 = cursor.getString(_cursorIndexOfRoomWrapperQuoteType);
                          }
                          _tmpType_1 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_9);
                          _tmpQuote = new Message.Quote(_tmpMessageId_8,_tmpType_1);
                        }
                        _tmpInflatedFields_1 = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpQuote);
                      }
                      // Same value-plus-Error shape as the conversation type, built from the
                      // message's own type columns and the message type converter.
                      final Message.RoomWrapperMessageType _tmpType_2;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                        _tmpType_2 = null;
                      } else {
                        final Message.Type _tmpValue_1;
                        final String _tmp_10;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperTypeValue_1)) {
                          _tmp_10 = null;
                        } else {
                          _tmp_10 = cursor.getString(_cursorIndexOfRoomWrapperTypeValue_1);
                        }
                        _tmpValue_1 = __messageTypeConverter.toMessageType(_tmp_10);
                        final com.torrotra.modules.domain.core.Error _tmpError_1;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1) && cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                          _tmpError_1 = null;
                        } else {
                          final String _tmpRecordMessage_1;
                          if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage_1)) {
                            _tmpRecordMessage_1 = null;
                          } else {
                            _tmpRecordMessage_1 = cursor.getString(_cursorIndexOfRoomWrapperTypeErrorMessage_1);
                          }
                          final ErrorCode _tmpRecordCode_1;
                          final String _tmp_11;
                          if (cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode_1)) {
                            _tmp_11 = null;
                          } else {
                            _tmp_11 = cursor.getString(_cursorIndexOfRoomWrapperTypeErrorCode_1);
                          }
                          _tmpRecordCode_1 = __errorCodeConverter.toErrorCode(_tmp_11);
                          _tmpError_1 = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage_1, _tmpRecordCode_1);
                        }
                        _tmpType_2 = new Message.RoomWrapperMessageType(_tmpValue_1,_tmpError_1);
                      }
                      // The Message constructor takes the type wrapper before isInflated and
                      // InflatedFields, which differs from the column order of the query; keep the
                      // arguments in step with the constructor.
                      _tmpMessage = new Message(_tmpId_2,_tmpRemoteId_1,_tmpLastUpdateDateTime_2,_tmpConversationId_2,_tmpIngestionDateTime,_tmpType_2,_tmpIsInflated_2,_tmpInflatedFields_1);
                    }
                    final MessageBody _tmpBody;
                    // The body comes from the map filled by the body fetch. If message_body has no
                    // row for this id the null placeholder stays, and the body handed to
                    // MessageAndAllDetail is null.
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey;
                      _tmpKey = cursor.getLong(_cursorIndexOfId_1);
                      _tmpBody = _collectionMessageIdBody.get(_tmpKey);
                    } else {
                      _tmpBody = null;
                    }
                    final UserInflated _tmpSender_1;
                    // The full sender comes from user_inflated by sender id and is null when the
                    // id is NULL or no user row matched, regardless of whether the embedded sender
                    // above was built.
                    if (!cursor.isNull(_cursorIndexOfRoomWrapperSenderId)) {
                      final long _tmpKey_1;
                      _tmpKey_1 = cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
                      _tmpSender_1 = _collectionSenderId.get(_tmpKey_1);
                    } else {
                      _tmpSender_1 = null;
                    }
                    final MessageState _tmpMessageState;
                    // State follows the body's rule: null when no message_state row exists for
                    // this message id.
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_2;
                      _tmpKey_2 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpMessageState = _collectionMessageIdMessageState.get(_tmpKey_2);
                    } else {
                      _tmpMessageState = null;
                    }
                    final ArrayList<MessageAttachment> _tmpAttachmentsCollection_1;
                    // Lists come from the fetch-filled maps. The fallback to a new empty list is
                    // reached only when the message id is NULL, because every non-NULL id got a
                    // list in the first pass.
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_3;
                      _tmpKey_3 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpAttachmentsCollection_1 = _collectionMessageIdAttachments.get(_tmpKey_3);
                    } else {
                      _tmpAttachmentsCollection_1 = null;
                    }
                    final ArrayList<MessageAttachment> _tmpAttachments;
                    if (_tmpAttachmentsCollection_1 == null) {
                      _tmpAttachments = new ArrayList<MessageAttachment>();
                    } else {
                      _tmpAttachments = _tmpAttachmentsCollection_1;
                    }
                    final ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection_1;
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_4;
                      _tmpKey_4 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpCustomEntitiesCollection_1 = _collectionMessageIdCustomEntities.get(_tmpKey_4);
                    } else {
                      _tmpCustomEntitiesCollection_1 = null;
                    }
                    final ArrayList<MessageCustomEntity> _tmpCustomEntities;
                    if (_tmpCustomEntitiesCollection_1 == null) {
                      _tmpCustomEntities = new ArrayList<MessageCustomEntity>();
                    } else {
                      _tmpCustomEntities = _tmpCustomEntitiesCollection_1;
                    }
                    final ArrayList<MessageEntityMention> _tmpMentionsCollection_1;
                    // Custom entities above, and mentions, tags and URLs here, follow the
                    // attachment pattern: the shared list filled by its fetch, or a new empty list
                    // when the message id is NULL.
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_5;
                      _tmpKey_5 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpMentionsCollection_1 = _collectionMessageIdMessageEntityMentions.get(_tmpKey_5);
                    } else {
                      _tmpMentionsCollection_1 = null;
                    }
                    final ArrayList<MessageEntityMention> _tmpMentions;
                    if (_tmpMentionsCollection_1 == null) {
                      _tmpMentions = new ArrayList<MessageEntityMention>();
                    } else {
                      _tmpMentions = _tmpMentionsCollection_1;
                    }
                    final ArrayList<MessageEntityTag> _tmpTagsCollection_1;
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_6;
                      _tmpKey_6 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpTagsCollection_1 = _collectionMessageIdMessageEntityTags.get(_tmpKey_6);
                    } else {
                      _tmpTagsCollection_1 = null;
                    }
                    final ArrayList<MessageEntityTag> _tmpTags;
                    if (_tmpTagsCollection_1 == null) {
                      _tmpTags = new ArrayList<MessageEntityTag>();
                    } else {
                      _tmpTags = _tmpTagsCollection_1;
                    }
                    final ArrayList<MessageEntityUrl> _tmpUrlsCollection_1;
                    if (!cursor.isNull(_cursorIndexOfId_1)) {
                      final long _tmpKey_7;
                      _tmpKey_7 = cursor.getLong(_cursorIndexOfId_1);
                      _tmpUrlsCollection_1 = _collectionMessageIdMessageEntityUrl.get(_tmpKey_7);
                    } else {
                      _tmpUrlsCollection_1 = null;
                    }
                    final ArrayList<MessageEntityUrl> _tmpUrls;
                    if (_tmpUrlsCollection_1 == null) {
                      _tmpUrls = new ArrayList<MessageEntityUrl>();
                    } else {
                      _tmpUrls = _tmpUrlsCollection_1;
                    }
                    // MessageAndAllDetail bundles the message with everything the fetches loaded
                    // for its id. The five lists are never null; the body, the full sender and the
                    // state may be.
                    _tmpMessageAndAllDetail = new MessageAndAllDetail(_tmpMessage,_tmpBody,_tmpSender_1,_tmpMessageState,_tmpAttachments,_tmpCustomEntities,_tmpMentions,_tmpTags,_tmpUrls);
                  }
                  final MessageAndAllDetail _tmpQuoteMessage;
                  // The quoted message is looked up by message_quote_message_id and is null when
                  // that id is NULL or message_and_all_detail has no row with it. Its own quote is
                  // not loaded, so quoting is resolved one level deep.
                  if (!cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId)) {
                    final long _tmpKey_8;
                    _tmpKey_8 = cursor.getLong(_cursorIndexOfRoomWrapperQuoteMessageId);
                    _tmpQuoteMessage = _collectionMessageIdQuoteMessage.get(_tmpKey_8);
                  } else {
                    _tmpQuoteMessage = null;
                  }
                  // Pairs the last message with the message it quotes; the quote half may be null
                  // while the message half is set.
                  _tmpLastMessage = new MessageAndQuote(_tmpMessageAndAllDetail,_tmpQuoteMessage);
                }
                final MeetingAndAllDetail _tmpMeetingAndAllDetail;
                // MeetingAndAllDetail is null only when both the meeting columns and the
                // initiator's user columns are all NULL; otherwise it is built and either half may
                // still be null.
                if (cursor.isNull(_cursorIndexOfConversationId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_2) && cursor.isNull(_cursorIndexOfInitiatorId) && cursor.isNull(_cursorIndexOfIsJoined) && cursor.isNull(_cursorIndexOfNumberJoinedParticipants) && cursor.isNull(_cursorIndexOfStartDatetime) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfRemoteId_2) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_3) && cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && cursor.isNull(_cursorIndexOfRoomWrapperLastName) && cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperUsername) && cursor.isNull(_cursorIndexOfRoomWrapperEmail) && cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && cursor.isNull(_cursorIndexOfRoomWrapperLocation) && cursor.isNull(_cursorIndexOfRoomWrapperTitle) && cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod_1) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                  _tmpMeetingAndAllDetail = null;
                } else {
                  final Meeting _tmpMeeting;
                  // The meeting depends only on its six columns, so initiator data without meeting
                  // data yields a MeetingAndAllDetail with a null Meeting.
                  if (cursor.isNull(_cursorIndexOfConversationId_1) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_2) && cursor.isNull(_cursorIndexOfInitiatorId) && cursor.isNull(_cursorIndexOfIsJoined) && cursor.isNull(_cursorIndexOfNumberJoinedParticipants) && cursor.isNull(_cursorIndexOfStartDatetime)) {
                    _tmpMeeting = null;
                  } else {
                    final long _tmpConversationId_3;
                    _tmpConversationId_3 = cursor.getLong(_cursorIndexOfConversationId_1);
                    final OffsetDateTime _tmpLastUpdateDateTime_3;
                    final String _tmp_12;
                    _tmp_12 = cursor.isNull(_cursorIndexOfLastUpdateDatetime_2) ? null : cursor.getString(_cursorIndexOfLastUpdateDatetime_2);
                    _tmpLastUpdateDateTime_3 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_12);
                    final long _tmpInitiatorId;
                    // Initiator id, joined flag and participant count are primitives. The
                    // initiator id is stored on Meeting apart from the initiator user built from
                    // the row's user columns.
                    _tmpInitiatorId = cursor.getLong(_cursorIndexOfInitiatorId);
                    final boolean _tmpIsJoined;
                    _tmpIsJoined = cursor.getInt(_cursorIndexOfIsJoined) != 0;
                    final int _tmpNumberJoinedParticipants;
                    _tmpNumberJoinedParticipants = cursor.getInt(_cursorIndexOfNumberJoinedParticipants);
                    final OffsetDateTime _tmpStartDateTime;
                    final String _tmp_13;
                    _tmp_13 = cursor.isNull(_cursorIndexOfStartDatetime) ? null : cursor.getString(_cursorIndexOfStartDatetime);
                    _tmpStartDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_13);
                    _tmpMeeting = new Meeting(_tmpConversationId_3,_tmpLastUpdateDateTime_3,_tmpInitiatorId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDateTime);
                  }
                  final UserInflated _tmpLastCallInitiator;
                  // The last call initiator is built from the user columns of the page row, not
                  // from a relation fetch, so it costs no extra query.
                  if (cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfRemoteId_2) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_3) && cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && cursor.isNull(_cursorIndexOfRoomWrapperLastName) && cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperUsername) && cursor.isNull(_cursorIndexOfRoomWrapperEmail) && cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && cursor.isNull(_cursorIndexOfRoomWrapperLocation) && cursor.isNull(_cursorIndexOfRoomWrapperTitle) && cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod_1) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                    _tmpLastCallInitiator = null;
                  } else {
                    final long _tmpId_4;
                    _tmpId_4 = cursor.getLong(_cursorIndexOfId_2);
                    final String _tmpRemoteId_3;
                    if (cursor.isNull(_cursorIndexOfRemoteId_2)) {
                      _tmpRemoteId_3 = null;
                    } else {
                      _tmpRemoteId_3 = cursor.getString(_cursorIndexOfRemoteId_2);
                    }
                    final OffsetDateTime _tmpLastUpdateDateTime_4;
                    final String _tmp_14;
                    _tmp_14 = cursor.isNull(_cursorIndexOfLastUpdateDatetime_3) ? null : cursor.getString(_cursorIndexOfLastUpdateDatetime_3);
                    _tmpLastUpdateDateTime_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_14);
                    final User.Properties _tmpProperties;
                    // Properties is null only when all seventeen property columns, avatar and
                    // entitlements included, are NULL; id, remote id and last update datetime are
                    // outside this test.
                    if (cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && cursor.isNull(_cursorIndexOfRoomWrapperLastName) && cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && cursor.isNull(_cursorIndexOfRoomWrapperUsername) && cursor.isNull(_cursorIndexOfRoomWrapperEmail) && cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && cursor.isNull(_cursorIndexOfRoomWrapperLocation) && cursor.isNull(_cursorIndexOfRoomWrapperTitle) && cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod_1) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                      _tmpProperties = null;
                    } else {
                      final String _tmpFirstName;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperFirstName)) {
                        _tmpFirstName = null;
                      } else {
                        _tmpFirstName = cursor.getString(_cursorIndexOfRoomWrapperFirstName);
                      }
                      final String _tmpLastName;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperLastName)) {
                        _tmpLastName = null;
                      } else {
                        _tmpLastName = cursor.getString(_cursorIndexOfRoomWrapperLastName);
                      }
                      final String _tmpPrettyName_1;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperPrettyName)) {
                        _tmpPrettyName_1 = null;
                      } else {
                        _tmpPrettyName_1 = cursor.getString(_cursorIndexOfRoomWrapperPrettyName);
                      }
                      final String _tmpUsername;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperUsername)) {
                        _tmpUsername = null;
                      } else {
                        _tmpUsername = cursor.getString(_cursorIndexOfRoomWrapperUsername);
                      }
                      final String _tmpEmail;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperEmail)) {
                        _tmpEmail = null;
                      } else {
                        _tmpEmail = cursor.getString(_cursorIndexOfRoomWrapperEmail);
                      }
                      final String _tmpCompanyName;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperCompanyName)) {
                        _tmpCompanyName = null;
                      } else {
                        _tmpCompanyName = cursor.getString(_cursorIndexOfRoomWrapperCompanyName);
                      }
                      final String _tmpDepartmentName;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName)) {
                        _tmpDepartmentName = null;
                      } else {
                        _tmpDepartmentName = cursor.getString(_cursorIndexOfRoomWrapperDepartmentName);
                      }
                      final String _tmpLocation;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperLocation)) {
                        _tmpLocation = null;
                      } else {
                        _tmpLocation = cursor.getString(_cursorIndexOfRoomWrapperLocation);
                      }
                      final String _tmpTitle;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperTitle)) {
                        _tmpTitle = null;
                      } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfRoomWrapperTitle);
                      }
                      final String _tmpMobilePhoneNumber;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber)) {
                        _tmpMobilePhoneNumber = null;
                      } else {
                        _tmpMobilePhoneNumber = cursor.getString(_cursorIndexOfRoomWrapperMobilePhoneNumber);
                      }
                      final String _tmpWorkPhoneNumber;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber)) {
                        _tmpWorkPhoneNumber = null;
                      } else {
                        _tmpWorkPhoneNumber = cursor.getString(_cursorIndexOfRoomWrapperWorkPhoneNumber);
                      }
                      final Boolean _tmpIsCrossPod_1;
                      final Integer _tmp_15;
                      if (cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod_1)) {
                        _tmp_15 = null;
                      } else {
                        _tmp_15 = cursor.getInt(_cursorIndexOfRoomWrapperIsCrossPod_1);
                      }
                      // is_cross_pod keeps three states through a boxed Integer: NULL gives null,
                      // 0 gives false and any other value, such as 1, gives true.
                      _tmpIsCrossPod_1 = _tmp_15 == null ? null : _tmp_15 != 0;
                      final User.Avatar _tmpAvatar;
                      // Avatar exists when either URL is present. Example: default URL NULL and
                      // thumbnail set gives an Avatar whose default URL is null and whose
                      // thumbnail holds the text.
                      if (cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
                        _tmpAvatar = null;
                      } else {
                        final String _tmpDefaultUrl;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl)) {
                          _tmpDefaultUrl = null;
                        } else {
                          _tmpDefaultUrl = cursor.getString(_cursorIndexOfRoomWrapperAvatarDefaultUrl);
                        }
                        final String _tmpThumbnailUrl;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
                          _tmpThumbnailUrl = null;
                        } else {
                          _tmpThumbnailUrl = cursor.getString(_cursorIndexOfRoomWrapperAvatarThumbnailUrl);
                        }
                        _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                      }
                      final User.Entitlements _tmpEntitlements;
                      // Entitlements exists when any of its three columns has data. The first is
                      // read as a primitive boolean, while the two external flags keep null, false
                      // and true apart the same way is_cross_pod does.
                      if (cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                        _tmpEntitlements = null;
                      } else {
                        final boolean _tmpFixRoomNullingEmbedded;
                        _tmpFixRoomNullingEmbedded = cursor.getInt(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) != 0;
                        final Boolean _tmpIsExternalImEnabled;
                        final Integer _tmp_16;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled)) {
                          _tmp_16 = null;
                        } else {
                          _tmp_16 = cursor.getInt(_cursorIndexOfRoomWrapperIsExternalImEnabled);
                        }
                        _tmpIsExternalImEnabled = _tmp_16 == null ? null : _tmp_16 != 0;
                        final Boolean _tmpIsExternalRoomEnabled;
                        final Integer _tmp_17;
                        if (cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                          _tmp_17 = null;
                        } else {
                          _tmp_17 = cursor.getInt(_cursorIndexOfRoomWrapperIsExternalRoomEnabled);
                        }
                        _tmpIsExternalRoomEnabled = _tmp_17 == null ? null : _tmp_17 != 0;
                        _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
                      }
                      // The constructor takes avatar right after username and ahead of email,
                      // which differs from the column order; keep this argument order in step with
                      // User.Properties.
                      _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName_1,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod_1,_tmpEntitlements);
                    }
                    _tmpLastCallInitiator = new UserInflated(_tmpId_4,_tmpRemoteId_3,_tmpLastUpdateDateTime_4,_tmpProperties);
                  }
                  _tmpMeetingAndAllDetail = new MeetingAndAllDetail(_tmpMeeting,_tmpLastCallInitiator);
                }
                final ConversationUnreadMessageCount _tmpUnreadMessageCount;
                // Unread count is null only when all four of its columns are NULL; otherwise
                // conversation id, count and has_mention are read as primitives.
                if (cursor.isNull(_cursorIndexOfConversationId_2) && cursor.isNull(_cursorIndexOfLastUpdateDatetime_4) && cursor.isNull(_cursorIndexOfUnreadMessageCount) && cursor.isNull(_cursorIndexOfHasMention)) {
                  _tmpUnreadMessageCount = null;
                } else {
                  final long _tmpConversationId_4;
                  _tmpConversationId_4 = cursor.getLong(_cursorIndexOfConversationId_2);
                  final OffsetDateTime _tmpLastUpdateDateTime_5;
                  final String _tmp_18;
                  _tmp_18 = cursor.isNull(_cursorIndexOfLastUpdateDatetime_4) ? null : cursor.getString(_cursorIndexOfLastUpdateDatetime_4);
                  _tmpLastUpdateDateTime_5 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_18);
                  final int _tmpUnreadMessageCount_1;
                  _tmpUnreadMessageCount_1 = cursor.getInt(_cursorIndexOfUnreadMessageCount);
                  final boolean _tmpHasMention;
                  _tmpHasMention = cursor.getInt(_cursorIndexOfHasMention) != 0;
                  _tmpUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationId_4,_tmpLastUpdateDateTime_5,_tmpUnreadMessageCount_1,_tmpHasMention);
                }
                final ArrayList<UserInflated> _tmpMembersCollection_1;
                final long _tmpKey_9;
                // Members and keys are looked up by conversation_id, the key used to fill their
                // maps. Every row put a list under this key in the first pass, so the lookup finds
                // that list, which is empty when no member rows matched.
                _tmpKey_9 = cursor.getLong(_cursorIndexOfId);
                _tmpMembersCollection_1 = _collectionConversationIdMembers.get(_tmpKey_9);
                final ArrayList<UserInflated> _tmpMembers;
                if (_tmpMembersCollection_1 == null) {
                  _tmpMembers = new ArrayList<UserInflated>();
                } else {
                  _tmpMembers = _tmpMembersCollection_1;
                }
                final ArrayList<ConversationKey> _tmpLastConversationKeyCollection_1;
                final long _tmpKey_10;
                _tmpKey_10 = cursor.getLong(_cursorIndexOfId);
                _tmpLastConversationKeyCollection_1 = _collectionConversationIdLastConversationKey.get(_tmpKey_10);
                final ArrayList<ConversationKey> _tmpLastConversationKey;
                if (_tmpLastConversationKeyCollection_1 == null) {
                  _tmpLastConversationKey = new ArrayList<ConversationKey>();
                } else {
                  _tmpLastConversationKey = _tmpLastConversationKeyCollection_1;
                }
                // Arguments: conversation, last message, members, keys, unread count, meeting. Any
                // single part may be null; the two lists are not.
                _tmpConversationAndAllDetailAll = new ConversationAndAllDetailAll(_tmpConversation,_tmpLastMessage,_tmpMembers,_tmpLastConversationKey,_tmpUnreadMessageCount,_tmpMeetingAndAllDetail);
              } else {
                _tmpConversationAndAllDetailAll = null;
              }
              // Wrapped even when the inner object is null, so positions in the returned list line
              // up with cursor rows.
              _item = new ConversationAndAllDetailFiltered(_tmpConversationAndAllDetailAll);
              _result.add(_item);
            }
            // Returns the page; the relation maps go out of scope here, so nothing loaded is kept
            // for later pages.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Fills each conversation's member list by joining conversation_member to user_inflated for the
   * conversation ids in the map's keys. It returns nothing: results land in the ArrayLists already
   * stored as map values, so the caller's map must hold one list per key before the call.
   */
  public final void __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(final LongSparseArray<ArrayList<UserInflated>> _map) {
    // An empty map means no keys to load; returning early also avoids building an IN () clause
    // with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Splits large key sets so no query binds more than MAX_BIND_PARAMETER_CNT arguments. With a
    // limit of 999 and 2,100 keys, the loop sends batches of 999 and 999 from inside and the last
    // 102 after it. With exactly 1,998 keys the counter is back at 0, so no third call is made.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<UserInflated>> _tmpInnerMap = new LongSparseArray<ArrayList<UserInflated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Copies the list references, not the lists, so rows appended by the recursive call land
        // in the caller's lists and no merge back is needed.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Each recursive call receives at most the limit, so it goes straight to the query; the
          // recursion is never more than one level deep.
          __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UserInflated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An inner join through the conversation_member junction table. Each matching pair returns the
    // member's user columns plus the junction's conversation id, which says which list the user
    // belongs to. A user in several of the requested conversations comes back once per
    // conversation.
    _stringBuilder.append("SELECT `user_inflated`.`user_id` AS `user_id`,`user_inflated`.`user_remote_id` AS `user_remote_id`,`user_inflated`.`user_last_update_datetime` AS `user_last_update_datetime`,`user_inflated`.`user_room_wrapper_properties_value_first_name` AS `user_room_wrapper_properties_value_first_name`,`user_inflated`.`user_room_wrapper_properties_value_last_name` AS `user_room_wrapper_properties_value_last_name`,`user_inflated`.`user_room_wrapper_properties_value_pretty_name` AS `user_room_wrapper_properties_value_pretty_name`,`user_inflated`.`user_room_wrapper_properties_value_username` AS `user_room_wrapper_properties_value_username`,`user_inflated`.`user_room_wrapper_properties_value_email` AS `user_room_wrapper_properties_value_email`,`user_inflated`.`user_room_wrapper_properties_value_company_name` AS `user_room_wrapper_properties_value_company_name`,`user_inflated`.`user_room_wrapper_properties_value_department_name` AS `user_room_wrapper_properties_value_department_name`,`user_inflated`.`user_room_wrapper_properties_value_location` AS `user_room_wrapper_properties_value_location`,`user_inflated`.`user_room_wrapper_properties_value_title` AS `user_room_wrapper_properties_value_title`,`user_inflated`.`user_room_wrapper_properties_value_mobile_phone_number` AS `user_room_wrapper_properties_value_mobile_phone_number`,`user_inflated`.`user_room_wrapper_properties_value_work_phone_number` AS `user_room_wrapper_properties_value_work_phone_number`,`user_inflated`.`user_room_wrapper_properties_value_is_cross_pod` AS `user_room_wrapper_properties_value_is_cross_pod`,`user_inflated`.`user_room_wrapper_properties_value_avatar_default_url` AS `user_room_wrapper_properties_value_avatar_default_url`,`user_inflated`.`user_room_wrapper_properties_value_avatar_thumbnail_url` AS `user_room_wrapper_properties_value_avatar_thumbnail_url`,`user_inflated`.`user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded` AS `user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded`,`user_inflated`.`user_room_wrapper_properties_value_entitlements_is_external_im_enabled` AS `user_room_wrapper_properties_value_entitlements_is_external_im_enabled`,`user_inflated`.`user_room_wrapper_properties_value_entitlements_is_external_room_enabled` AS `user_room_wrapper_properties_value_entitlements_is_external_room_enabled`,_junction.`conversation_member_conversation_id` FROM `conversation_member` AS _junction INNER JOIN `user_inflated` ON (_junction.`conversation_member_user_id` = `user_inflated`.`user_id`) WHERE _junction.`conversation_member_conversation_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, comma-separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders, since the query binds nothing else.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments bind from index 1 in the map's key order, which for LongSparseArray is ascending;
    // IN ignores order, but placeholders and keys stay one-to-one.
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // false leaves the cursor uncopied, which suits a single top-to-bottom read, and null passes
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.conversation_member_conversation_id is the 21st selected column
      final int _itemKeyIndex = 20;
      // The junction column is found by position because it has no alias in the SELECT, while the
      // user columns are found by their aliased names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
      final int _cursorIndexOfRoomWrapperFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
      final int _cursorIndexOfRoomWrapperLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
      final int _cursorIndexOfRoomWrapperPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
      final int _cursorIndexOfRoomWrapperUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
      final int _cursorIndexOfRoomWrapperEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
      final int _cursorIndexOfRoomWrapperCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
      final int _cursorIndexOfRoomWrapperDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
      final int _cursorIndexOfRoomWrapperLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
      final int _cursorIndexOfRoomWrapperTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
      final int _cursorIndexOfRoomWrapperMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
      final int _cursorIndexOfRoomWrapperWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
      final int _cursorIndexOfRoomWrapperIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
      final int _cursorIndexOfRoomWrapperAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
      final int _cursorIndexOfRoomWrapperAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
      final int _cursorIndexOfRoomWrapperFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
      final int _cursorIndexOfRoomWrapperIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
      final int _cursorIndexOfRoomWrapperIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose conversation id is not a key in this map are skipped; within a batch only
        // that batch's keys are present, and the query returns only those.
        final ArrayList<UserInflated> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final UserInflated _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
          }
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final User.Properties _tmpProperties;
          // Same rules as the initiator built in convertRows: Properties is null only when all
          // seventeen property columns are NULL, and Avatar and Entitlements have their own
          // narrower tests.
          if (_cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && _cursor.isNull(_cursorIndexOfRoomWrapperLastName) && _cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && _cursor.isNull(_cursorIndexOfRoomWrapperUsername) && _cursor.isNull(_cursorIndexOfRoomWrapperEmail) && _cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && _cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && _cursor.isNull(_cursorIndexOfRoomWrapperLocation) && _cursor.isNull(_cursorIndexOfRoomWrapperTitle) && _cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
            _tmpProperties = null;
          } else {
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfRoomWrapperFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfRoomWrapperLastName);
            }
            final String _tmpPrettyName;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperPrettyName)) {
              _tmpPrettyName = null;
            } else {
              _tmpPrettyName = _cursor.getString(_cursorIndexOfRoomWrapperPrettyName);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfRoomWrapperUsername);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfRoomWrapperEmail);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfRoomWrapperCompanyName);
            }
            final String _tmpDepartmentName;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName)) {
              _tmpDepartmentName = null;
            } else {
              _tmpDepartmentName = _cursor.getString(_cursorIndexOfRoomWrapperDepartmentName);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfRoomWrapperLocation);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfRoomWrapperTitle);
            }
            final String _tmpMobilePhoneNumber;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber)) {
              _tmpMobilePhoneNumber = null;
            } else {
              _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfRoomWrapperMobilePhoneNumber);
            }
            final String _tmpWorkPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber)) {
              _tmpWorkPhoneNumber = null;
            } else {
              _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfRoomWrapperWorkPhoneNumber);
            }
            final Boolean _tmpIsCrossPod;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRoomWrapperIsCrossPod);
            }
            _tmpIsCrossPod = _tmp_1 == null ? null : _tmp_1 != 0;
            final User.Avatar _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
              _tmpAvatar = null;
            } else {
              final String _tmpDefaultUrl;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl)) {
                _tmpDefaultUrl = null;
              } else {
                _tmpDefaultUrl = _cursor.getString(_cursorIndexOfRoomWrapperAvatarDefaultUrl);
              }
              final String _tmpThumbnailUrl;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
                _tmpThumbnailUrl = null;
              } else {
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfRoomWrapperAvatarThumbnailUrl);
              }
              _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
            }
            final User.Entitlements _tmpEntitlements;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
              _tmpEntitlements = null;
            } else {
              final boolean _tmpFixRoomNullingEmbedded;
              _tmpFixRoomNullingEmbedded = _cursor.getInt(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) != 0;
              final Boolean _tmpIsExternalImEnabled;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfRoomWrapperIsExternalImEnabled);
              }
              _tmpIsExternalImEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfRoomWrapperIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
            }
            _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
          }
          _item_1 = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
          // Appends in cursor order. The query has no ORDER BY, so member order within a
          // conversation is the order SQLite returns the joined rows.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor even when reading throws, so a failed conversion does not leave it open.
      _cursor.close();
    }
  }

  /**
   * Fills each conversation's key list from conversation_key by conversation id, with the same
   * in-place lists and batching as the members fetch. Every matching row is appended, each
   * carrying its own rotation id, so a conversation may end up with several keys.
   */
  public final void __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(
      final LongSparseArray<ArrayList<ConversationKey>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<ConversationKey>> _tmpInnerMap = new LongSparseArray<ArrayList<ConversationKey>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Shares the caller's lists with the batch, as in the members fetch; keys appended during
        // the recursive call are already in place afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ConversationKey>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads conversation_key directly, with no join, so the key column of each row is also a field
    // of the ConversationKey built from it.
    _stringBuilder.append("SELECT `conversation_key_conversation_id`,`conversation_key_rotation_id`,`conversation_key_last_update_datetime`,`conversation_key_wrapped_key`,`conversation_key_room_wrapper_unwrapped_key_value`,`conversation_key_room_wrapper_unwrapped_key_error_message`,`conversation_key_room_wrapper_unwrapped_key_error_code` FROM `conversation_key` WHERE `conversation_key_conversation_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name here. If it were missing, the method returns before
      // reading any row, leaving every list empty instead of throwing; the finally block still
      // closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversation_key_conversation_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The same column is looked up again for the ConversationKey's own field; both indexes point
      // at conversation_key_conversation_id.
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_conversation_id");
      final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_rotation_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_last_update_datetime");
      final int _cursorIndexOfWrappedKeyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_wrapped_key");
      final int _cursorIndexOfRoomWrapperUnwrappedKeyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_value");
      final int _cursorIndexOfRoomWrapperUnwrappedKeyErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_error_message");
      final int _cursorIndexOfRoomWrapperUnwrappedKeyErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_error_code");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ConversationKey> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ConversationKey _item_1;
          final long _tmpConversationId;
          _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
          final long _tmpRotationId;
          // Rotation id is read as a primitive long and passed as the second constructor argument.
          _tmpRotationId = _cursor.getLong(_cursorIndexOfRotationId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpWrappedKeyValue;
          if (_cursor.isNull(_cursorIndexOfWrappedKeyValue)) {
            _tmpWrappedKeyValue = null;
          } else {
            _tmpWrappedKeyValue = _cursor.getString(_cursorIndexOfWrappedKeyValue);
          }
          final RoomWrapperString _tmpRoomWrapperUnwrappedKey;
          // The unwrapped key is a RoomWrapperString, null only when its value and both error
          // columns are NULL; the wrapped key is a plain nullable String with no error pair.
          if (_cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyValue) && _cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorCode)) {
            _tmpRoomWrapperUnwrappedKey = null;
          } else {
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfRoomWrapperUnwrappedKeyValue);
            }
            final com.torrotra.modules.domain.core.Error _tmpError;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorCode)) {
              _tmpError = null;
            } else {
              final String _tmpRecordMessage;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorMessage)) {
                _tmpRecordMessage = null;
              } else {
                _tmpRecordMessage = _cursor.getString(_cursorIndexOfRoomWrapperUnwrappedKeyErrorMessage);
              }
              final ErrorCode _tmpRecordCode;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperUnwrappedKeyErrorCode)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfRoomWrapperUnwrappedKeyErrorCode);
              }
              _tmpRecordCode = __errorCodeConverter.toErrorCode(_tmp_1);
              _tmpError = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage, _tmpRecordCode);
            }
            _tmpRoomWrapperUnwrappedKey = new RoomWrapperString(_tmpValue,_tmpError);
          }
          // Arguments: conversation id, rotation id, last update, wrapped key text, unwrapped key
          // wrapper.
          _item_1 = new ConversationKey(_tmpConversationId,_tmpRotationId,_tmpLastUpdateDateTime,_tmpWrappedKeyValue,_tmpRoomWrapperUnwrappedKey);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads full MessageAndAllDetail objects for quoted message ids. The map holds null placeholders
   * on entry; each found message replaces its placeholder and ids with no row stay null. Inside,
   * it repeats the convertRows pattern on its own cursor: collect keys, run the body, sender,
   * state, attachment and entity fetches, rewind, assemble.
   */
  public final void __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(
      final LongSparseArray<MessageAndAllDetail> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batching for a single-valued relation, which needs a copy back to the caller because results
    // are new objects rather than additions to shared lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<MessageAndAllDetail> _tmpInnerMap = new LongSparseArray<MessageAndAllDetail>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Each batch starts with null placeholders; the recursive call fills the batch map and
        // putAll then carries the results back to the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_tmpInnerMap);
          // putAll writes every key of the batch back, including those still null, which leaves
          // the caller's null placeholder unchanged for messages that were not found.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageAndAllDetail>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial batch; when the key count is an exact multiple of the limit, the
      // counter is 0 here and this block is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the message columns of message_and_all_detail for the requested ids; unlike the page
    // query it reads no conversation, meeting or unread columns.
    _stringBuilder.append("SELECT `message_id`,`message_remote_id`,`message_last_update_datetime`,`message_conversation_id`,`message_ingestion_datetime`,`message_is_inflated`,`message_is_suppressed`,`message_sender_id`,`message_sender_remote_id`,`message_sender_pretty_name`,`message_quote_message_id`,`message_quote_type`,`message_room_wrapper_type_value`,`message_room_wrapper_type_error_message`,`message_room_wrapper_type_error_code` FROM `message_and_all_detail` WHERE `message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The third argument is true here while the other fetchers pass false; this cursor is the one
    // read in two passes with a rewind between them.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // message_id serves both as the map key and, through a second lookup of the same column, as
      // the Message id.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
      final int _cursorIndexOfIngestionDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
      final int _cursorIndexOfRoomWrapperIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
      final int _cursorIndexOfRoomWrapperIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
      final int _cursorIndexOfRoomWrapperSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
      final int _cursorIndexOfRoomWrapperSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
      final int _cursorIndexOfRoomWrapperSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
      final int _cursorIndexOfRoomWrapperQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
      final int _cursorIndexOfRoomWrapperQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
      final int _cursorIndexOfRoomWrapperTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_value");
      final int _cursorIndexOfRoomWrapperTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_message");
      final int _cursorIndexOfRoomWrapperTypeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_code");
      // Nested maps for the quoted messages' own details, keyed as in convertRows. They are
      // separate from the page's maps, so a message that is both a last message and a quoted one
      // has its body, state and lists loaded twice.
      final LongSparseArray<MessageBody> _collectionMessageBody = new LongSparseArray<MessageBody>();
      final LongSparseArray<UserInflated> _collectionSender = new LongSparseArray<UserInflated>();
      final LongSparseArray<MessageState> _collectionMessageState = new LongSparseArray<MessageState>();
      final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
      final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
      final LongSparseArray<ArrayList<MessageEntityMention>> _collectionMentions = new LongSparseArray<ArrayList<MessageEntityMention>>();
      final LongSparseArray<ArrayList<MessageEntityTag>> _collectionTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
      final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionUrls = new LongSparseArray<ArrayList<MessageEntityUrl>>();
      // First pass over quoted messages. The message id is read without a NULL test, so every row
      // adds keys to the body, state and list maps, while a sender key is added only when
      // message_sender_id is present.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        _collectionMessageBody.put(_tmpKey, null);
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfRoomWrapperSenderId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
          _collectionSender.put(_tmpKey_1, null);
        }
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
        _collectionMessageState.put(_tmpKey_2, null);
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_3);
        if (_tmpAttachmentsCollection == null) {
          _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
          _collectionAttachments.put(_tmpKey_3, _tmpAttachmentsCollection);
        }
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection = _collectionCustomEntities.get(_tmpKey_4);
        if (_tmpCustomEntitiesCollection == null) {
          _tmpCustomEntitiesCollection = new ArrayList<MessageCustomEntity>();
          _collectionCustomEntities.put(_tmpKey_4, _tmpCustomEntitiesCollection);
        }
        final long _tmpKey_5;
        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<MessageEntityMention> _tmpMentionsCollection = _collectionMentions.get(_tmpKey_5);
        if (_tmpMentionsCollection == null) {
          _tmpMentionsCollection = new ArrayList<MessageEntityMention>();
          _collectionMentions.put(_tmpKey_5, _tmpMentionsCollection);
        }
        final long _tmpKey_6;
        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<MessageEntityTag> _tmpTagsCollection = _collectionTags.get(_tmpKey_6);
        if (_tmpTagsCollection == null) {
          _tmpTagsCollection = new ArrayList<MessageEntityTag>();
          _collectionTags.put(_tmpKey_6, _tmpTagsCollection);
        }
        final long _tmpKey_7;
        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<MessageEntityUrl> _tmpUrlsCollection = _collectionUrls.get(_tmpKey_7);
        if (_tmpUrlsCollection == null) {
          _tmpUrlsCollection = new ArrayList<MessageEntityUrl>();
          _collectionUrls.put(_tmpKey_7, _tmpUrlsCollection);
        }
      }
      // Rewinds so the assembling loop sees every row again after the nested fetches have filled
      // their maps.
      _cursor.moveToPosition(-1);
      // These run before any MessageAndAllDetail is built. The quoted messages' own quotes are not
      // fetched, which is why no quote map exists at this level.
      __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageBody);
      __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSender);
      __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessageState);
      __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionAttachments);
      __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionCustomEntities);
      __fetchRelationshipmessageEntityMentionAscomSymphonyModulesDomainMessageEntityMention(_collectionMentions);
      __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionTags);
      __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionUrls);
      while(_cursor.moveToNext()) {
        // A NULL id cannot match a requested key, so such a row is skipped.
        if (! _cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_itemKeyIndex);
          // Only ids the caller asked for are stored, so this method never adds keys the caller
          // did not request.
          if (_map.containsKey(_tmpKey_8)) {
            final MessageAndAllDetail _item_1;
            final Message _tmpMessage;
            // The Message is built from the row by the same rules as the last message in
            // convertRows, including the fifteen-column all-NULL test.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfIngestionDatetime) && _cursor.isNull(_cursorIndexOfRoomWrapperIsInflated) && _cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && _cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && _cursor.isNull(_cursorIndexOfRoomWrapperQuoteType) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
              _tmpMessage = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
              _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final OffsetDateTime _tmpIngestionDateTime;
              final String _tmp_1;
              _tmp_1 = _cursor.isNull(_cursorIndexOfIngestionDatetime) ? null : _cursor.getString(_cursorIndexOfIngestionDatetime);
              _tmpIngestionDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
              final boolean _tmpIsInflated;
              _tmpIsInflated = _cursor.getInt(_cursorIndexOfRoomWrapperIsInflated) != 0;
              final Message.InflatedFields _tmpInflatedFields;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperIsSuppressed) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName) && _cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && _cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                _tmpInflatedFields = null;
              } else {
                final boolean _tmpIsSuppressed;
                _tmpIsSuppressed = _cursor.getInt(_cursorIndexOfRoomWrapperIsSuppressed) != 0;
                final UserEmbedded _tmpSender;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperSenderId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId) && _cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName)) {
                  _tmpSender = null;
                } else {
                  final long _tmpId_1;
                  _tmpId_1 = _cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
                  final String _tmpRemoteId_1;
                  if (_cursor.isNull(_cursorIndexOfRoomWrapperSenderRemoteId)) {
                    _tmpRemoteId_1 = null;
                  } else {
                    _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfRoomWrapperSenderRemoteId);
                  }
                  final String _tmpPrettyName;
                  if (_cursor.isNull(_cursorIndexOfRoomWrapperSenderPrettyName)) {
                    _tmpPrettyName = null;
                  } else {
                    _tmpPrettyName = _cursor.getString(_cursorIndexOfRoomWrapperSenderPrettyName);
                  }
                  _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
                }
                final Message.Quote _tmpQuote;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperQuoteMessageId) && _cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                  _tmpQuote = null;
                } else {
                  final long _tmpMessageId;
                  _tmpMessageId = _cursor.getLong(_cursorIndexOfRoomWrapperQuoteMessageId);
                  final Message.Quote.Type _tmpType;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfRoomWrapperQuoteType)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfRoomWrapperQuoteType);
                  }
                  _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_2);
                  _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType);
                }
                _tmpInflatedFields = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpQuote);
              }
              final Message.RoomWrapperMessageType _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperTypeValue) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                _tmpType_1 = null;
              } else {
                final Message.Type _tmpValue;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperTypeValue)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfRoomWrapperTypeValue);
                }
                _tmpValue = __messageTypeConverter.toMessageType(_tmp_3);
                final com.torrotra.modules.domain.core.Error _tmpError;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                  _tmpError = null;
                } else {
                  final String _tmpRecordMessage;
                  if (_cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorMessage)) {
                    _tmpRecordMessage = null;
                  } else {
                    _tmpRecordMessage = _cursor.getString(_cursorIndexOfRoomWrapperTypeErrorMessage);
                  }
                  final ErrorCode _tmpRecordCode;
                  final String _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfRoomWrapperTypeErrorCode)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfRoomWrapperTypeErrorCode);
                  }
                  _tmpRecordCode = __errorCodeConverter.toErrorCode(_tmp_4);
                  _tmpError = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage, _tmpRecordCode);
                }
                _tmpType_1 = new Message.RoomWrapperMessageType(_tmpValue,_tmpError);
              }
              _tmpMessage = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpType_1,_tmpIsInflated,_tmpInflatedFields);
            }
            // Body and state lookups use the id read without a NULL test. A missing body or state
            // row leaves null; a message with no attachment or entity rows gets the empty list
            // made in the first pass.
            final MessageBody _tmpBody;
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpBody = _collectionMessageBody.get(_tmpKey_9);
            final UserInflated _tmpSender_1;
            if (! _cursor.isNull(_cursorIndexOfRoomWrapperSenderId)) {
              final long _tmpKey_10;
              _tmpKey_10 = _cursor.getLong(_cursorIndexOfRoomWrapperSenderId);
              _tmpSender_1 = _collectionSender.get(_tmpKey_10);
            } else {
              _tmpSender_1 = null;
            }
            final MessageState _tmpMessageState;
            final long _tmpKey_11;
            _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
            _tmpMessageState = _collectionMessageState.get(_tmpKey_11);
            final ArrayList<MessageAttachment> _tmpAttachmentsCollection_1;
            final long _tmpKey_12;
            _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_12);
            final ArrayList<MessageAttachment> _tmpAttachments;
            if (_tmpAttachmentsCollection_1 == null) {
              _tmpAttachments = new ArrayList<MessageAttachment>();
            } else {
              _tmpAttachments = _tmpAttachmentsCollection_1;
            }
            final ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection_1;
            final long _tmpKey_13;
            _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
            _tmpCustomEntitiesCollection_1 = _collectionCustomEntities.get(_tmpKey_13);
            final ArrayList<MessageCustomEntity> _tmpCustomEntities;
            if (_tmpCustomEntitiesCollection_1 == null) {
              _tmpCustomEntities = new ArrayList<MessageCustomEntity>();
            } else {
              _tmpCustomEntities = _tmpCustomEntitiesCollection_1;
            }
            final ArrayList<MessageEntityMention> _tmpMentionsCollection_1;
            final long _tmpKey_14;
            _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
            _tmpMentionsCollection_1 = _collectionMentions.get(_tmpKey_14);
            final ArrayList<MessageEntityMention> _tmpMentions;
            if (_tmpMentionsCollection_1 == null) {
              _tmpMentions = new ArrayList<MessageEntityMention>();
            } else {
              _tmpMentions = _tmpMentionsCollection_1;
            }
            final ArrayList<MessageEntityTag> _tmpTagsCollection_1;
            final long _tmpKey_15;
            _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
            _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_15);
            final ArrayList<MessageEntityTag> _tmpTags;
            if (_tmpTagsCollection_1 == null) {
              _tmpTags = new ArrayList<MessageEntityTag>();
            } else {
              _tmpTags = _tmpTagsCollection_1;
            }
            final ArrayList<MessageEntityUrl> _tmpUrlsCollection_1;
            final long _tmpKey_16;
            _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
            _tmpUrlsCollection_1 = _collectionUrls.get(_tmpKey_16);
            final ArrayList<MessageEntityUrl> _tmpUrls;
            if (_tmpUrlsCollection_1 == null) {
              _tmpUrls = new ArrayList<MessageEntityUrl>();
            } else {
              _tmpUrls = _tmpUrlsCollection_1;
            }
            // Same argument order as the MessageAndAllDetail built in convertRows: message, body,
            // full sender, state, then the five lists.
            _item_1 = new MessageAndAllDetail(_tmpMessage,_tmpBody,_tmpSender_1,_tmpMessageState,_tmpAttachments,_tmpCustomEntities,_tmpMentions,_tmpTags,_tmpUrls);
            // Replaces the null placeholder; if two rows carried the same id, the later one would
            // win.
            _map.put(_tmpKey_8, _item_1);
          }
        }
      }
    } finally {
      // Closes this cursor; the nested fetches above opened and closed their own.
      _cursor.close();
    }
  }

  /**
   * Loads the body of each message id in the map's keys from message_body, replacing each null
   * placeholder with a MessageBody; ids with no body row keep null. Called for last messages from
   * convertRows and for quoted messages from the quote fetch.
   */
  public final void __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(
      final LongSparseArray<MessageBody> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Example with a limit of 999 and 1,000 keys: one full batch of 999 goes out from inside the
    // loop, and the single remaining key is sent after it.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<MessageBody> _tmpInnerMap = new LongSparseArray<MessageBody>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Null placeholders for this batch; results reach the caller through putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageBody>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the body columns for the requested message ids; the body text is stored with its own
    // error pair and read into a RoomWrapperString.
    _stringBuilder.append("SELECT `message_body_message_id`,`message_body_last_update_datetime`,`message_body_room_wrapper_body_value`,`message_body_room_wrapper_body_error_message`,`message_body_room_wrapper_body_error_code` FROM `message_body` WHERE `message_body_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_body_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_last_update_datetime");
      final int _cursorIndexOfRoomWrapperBodyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_value");
      final int _cursorIndexOfRoomWrapperBodyErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_message");
      final int _cursorIndexOfRoomWrapperBodyErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_code");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is needed instead of a get != null test, because every requested key maps to
        // null until this loop fills it.
        if (_map.containsKey(_tmpKey)) {
          final MessageBody _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final RoomWrapperString _tmpRoomWrapperBody;
          // The wrapper is null only when value, error message and error code are all NULL. A body
          // stored with an error but no value still gets a wrapper carrying that Error.
          if (_cursor.isNull(_cursorIndexOfRoomWrapperBodyValue) && _cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorCode)) {
            _tmpRoomWrapperBody = null;
          } else {
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperBodyValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfRoomWrapperBodyValue);
            }
            final com.torrotra.modules.domain.core.Error _tmpError;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorCode)) {
              _tmpError = null;
            } else {
              final String _tmpRecordMessage;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorMessage)) {
                _tmpRecordMessage = null;
              } else {
                _tmpRecordMessage = _cursor.getString(_cursorIndexOfRoomWrapperBodyErrorMessage);
              }
              final ErrorCode _tmpRecordCode;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperBodyErrorCode)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfRoomWrapperBodyErrorCode);
              }
              _tmpRecordCode = __errorCodeConverter.toErrorCode(_tmp_1);
              _tmpError = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage, _tmpRecordCode);
            }
            _tmpRoomWrapperBody = new RoomWrapperString(_tmpValue,_tmpError);
          }
          _item_1 = new MessageBody(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRoomWrapperBody);
          // Stores under the cursor's key; a second body row for the same message would overwrite
          // the first.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads full users from user_inflated by user id, for the sender keys gathered by convertRows or
   * the quote fetch. It follows the body fetch's single-valued scheme: null placeholders in,
   * loaded users written over them, unknown ids left null.
   */
  public final void __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(
      final LongSparseArray<UserInflated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<UserInflated> _tmpInnerMap = new LongSparseArray<UserInflated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Placeholders only; the batch results reach the caller's map through putAll after the
        // recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserInflated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads user_inflated directly, without the junction join used for members, so the key is the
    // user's own id and each user appears at most once per id.
    _stringBuilder.append("SELECT `user_id`,`user_remote_id`,`user_last_update_datetime`,`user_room_wrapper_properties_value_first_name`,`user_room_wrapper_properties_value_last_name`,`user_room_wrapper_properties_value_pretty_name`,`user_room_wrapper_properties_value_username`,`user_room_wrapper_properties_value_email`,`user_room_wrapper_properties_value_company_name`,`user_room_wrapper_properties_value_department_name`,`user_room_wrapper_properties_value_location`,`user_room_wrapper_properties_value_title`,`user_room_wrapper_properties_value_mobile_phone_number`,`user_room_wrapper_properties_value_work_phone_number`,`user_room_wrapper_properties_value_is_cross_pod`,`user_room_wrapper_properties_value_avatar_default_url`,`user_room_wrapper_properties_value_avatar_thumbnail_url`,`user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded`,`user_room_wrapper_properties_value_entitlements_is_external_im_enabled`,`user_room_wrapper_properties_value_entitlements_is_external_room_enabled` FROM `user_inflated` WHERE `user_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returning early on a missing user_id column leaves every sender null rather than failing
      // the page.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
      final int _cursorIndexOfRoomWrapperFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
      final int _cursorIndexOfRoomWrapperLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
      final int _cursorIndexOfRoomWrapperPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
      final int _cursorIndexOfRoomWrapperUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
      final int _cursorIndexOfRoomWrapperEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
      final int _cursorIndexOfRoomWrapperCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
      final int _cursorIndexOfRoomWrapperDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
      final int _cursorIndexOfRoomWrapperLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
      final int _cursorIndexOfRoomWrapperTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
      final int _cursorIndexOfRoomWrapperMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
      final int _cursorIndexOfRoomWrapperWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
      final int _cursorIndexOfRoomWrapperIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
      final int _cursorIndexOfRoomWrapperAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
      final int _cursorIndexOfRoomWrapperAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
      final int _cursorIndexOfRoomWrapperFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
      final int _cursorIndexOfRoomWrapperIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
      final int _cursorIndexOfRoomWrapperIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
      while(_cursor.moveToNext()) {
        // Rows with a NULL user_id are skipped before the key is read, since a NULL cannot be one
        // of the requested ids.
        if (! _cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final UserInflated _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final User.Properties _tmpProperties;
            // Properties, Avatar and Entitlements follow the same all-NULL rules as in the members
            // fetch and in the initiator built by convertRows.
            if (_cursor.isNull(_cursorIndexOfRoomWrapperFirstName) && _cursor.isNull(_cursorIndexOfRoomWrapperLastName) && _cursor.isNull(_cursorIndexOfRoomWrapperPrettyName) && _cursor.isNull(_cursorIndexOfRoomWrapperUsername) && _cursor.isNull(_cursorIndexOfRoomWrapperEmail) && _cursor.isNull(_cursorIndexOfRoomWrapperCompanyName) && _cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName) && _cursor.isNull(_cursorIndexOfRoomWrapperLocation) && _cursor.isNull(_cursorIndexOfRoomWrapperTitle) && _cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
              _tmpProperties = null;
            } else {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfRoomWrapperFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfRoomWrapperLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfRoomWrapperPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfRoomWrapperUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfRoomWrapperEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfRoomWrapperCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfRoomWrapperDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfRoomWrapperLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfRoomWrapperTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfRoomWrapperMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfRoomWrapperWorkPhoneNumber);
              }
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfRoomWrapperIsCrossPod);
              }
              _tmpIsCrossPod = _tmp_1 == null ? null : _tmp_1 != 0;
              final User.Avatar _tmpAvatar;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
                _tmpAvatar = null;
              } else {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfRoomWrapperAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfRoomWrapperAvatarThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              }
              final User.Entitlements _tmpEntitlements;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                _tmpEntitlements = null;
              } else {
                final boolean _tmpFixRoomNullingEmbedded;
                _tmpFixRoomNullingEmbedded = _cursor.getInt(_cursorIndexOfRoomWrapperFixRoomNullingEmbedded) != 0;
                final Boolean _tmpIsExternalImEnabled;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperIsExternalImEnabled)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfRoomWrapperIsExternalImEnabled);
                }
                _tmpIsExternalImEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRoomWrapperIsExternalRoomEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfRoomWrapperIsExternalRoomEnabled);
                }
                _tmpIsExternalRoomEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
              }
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            }
            _item_1 = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
            // Overwrites the placeholder for this id with the loaded user.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads each message's MessageState from message_state by message id into the map's null
   * placeholders; ids with no state row stay null.
   */
  public final void __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(
      final LongSparseArray<MessageState> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<MessageState> _tmpInnerMap = new LongSparseArray<MessageState>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Same placeholder-and-putAll batching as the body and sender fetches.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageState>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The state value and error columns are named message_room_wrapper_state_* although they live
    // in message_state; these strings must match the table exactly or getColumnIndexOrThrow below
    // throws.
    _stringBuilder.append("SELECT `message_state_message_id`,`message_state_last_update_datetime`,`message_room_wrapper_state_value`,`message_room_wrapper_state_error_message`,`message_room_wrapper_state_error_code` FROM `message_state` WHERE `message_state_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_state_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_last_update_datetime");
      final int _cursorIndexOfRoomWrapperStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_value");
      final int _cursorIndexOfRoomWrapperStateErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_message");
      final int _cursorIndexOfRoomWrapperStateErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_code");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final MessageState _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final MessageState.RoomWrapperMessageState _tmpRoomWrapperState;
          if (_cursor.isNull(_cursorIndexOfRoomWrapperStateValue) && _cursor.isNull(_cursorIndexOfRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperStateErrorCode)) {
            _tmpRoomWrapperState = null;
          } else {
            final MessageState.State _tmpValue;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperStateValue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRoomWrapperStateValue);
            }
            // The state text passes through the message state converter; the wrapper exists when
            // the value or either error column has data.
            _tmpValue = __messageStateConverter.toMessageState(_tmp_1);
            final com.torrotra.modules.domain.core.Error _tmpError;
            if (_cursor.isNull(_cursorIndexOfRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfRoomWrapperStateErrorCode)) {
              _tmpError = null;
            } else {
              final String _tmpRecordMessage;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperStateErrorMessage)) {
                _tmpRecordMessage = null;
              } else {
                _tmpRecordMessage = _cursor.getString(_cursorIndexOfRoomWrapperStateErrorMessage);
              }
              final ErrorCode _tmpRecordCode;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRoomWrapperStateErrorCode)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfRoomWrapperStateErrorCode);
              }
              _tmpRecordCode = __errorCodeConverter.toErrorCode(_tmp_2);
              _tmpError = new com.torrotra.modules.domain.core.Error(_tmpRecordMessage, _tmpRecordCode);
            }
            _tmpRoomWrapperState = new MessageState.RoomWrapperMessageState(_tmpValue,_tmpError);
          }
          _item_1 = new MessageState(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRoomWrapperState);
          // Stores the state under its message id; a second state row for one message would
          // overwrite the first.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends attachment rows from message_attachment to each message id's pre-created list,
   * batching like the members fetch. A message with no rows keeps its empty list.
   */
  public final void __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(
      final LongSparseArray<ArrayList<MessageAttachment>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<MessageAttachment>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads the attachment columns directly; each row belongs to the message named in
    // message_attachment_message_id.
    _stringBuilder.append("SELECT `message_attachment_id`,`message_attachment_remote_id`,`message_attachment_message_id`,`message_attachment_last_update_datetime`,`message_attachment_name`,`message_attachment_content_type`,`message_attachment_image_url`,`message_attachment_width`,`message_attachment_height`,`message_attachment_size_in_bytes` FROM `message_attachment` WHERE `message_attachment_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Key column found by name; if absent, every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_attachment_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_remote_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_last_update_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_content_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_image_url");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_height");
      final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_size_in_bytes");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageAttachment> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageAttachment _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
          }
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          // Width and height are boxed, so a NULL dimension stays null; size in bytes is a
          // primitive long.
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final long _tmpSizeInBytes;
          _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
          // Constructor order matches the SELECT order: id, remote id, message id, last update,
          // name, content type, image URL, width, height, size.
          _item_1 = new MessageAttachment(_tmpId,_tmpRemoteId,_tmpMessageId,_tmpLastUpdateDateTime,_tmpName,_tmpContentType,_tmpImageUrl,_tmpWidth,_tmpHeight,_tmpSizeInBytes);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends custom entity rows to each message id's list from message_custom_entity, with the same
   * batching and in-place filling as attachments.
   */
  public final void __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(
      final LongSparseArray<ArrayList<MessageCustomEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<MessageCustomEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageCustomEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageCustomEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // A custom entity carries only its message id, last update and a range; no text column is
    // read.
    _stringBuilder.append("SELECT `message_custom_entity_message_id`,`message_custom_entity_last_update_datetime`,`message_custom_entity_range_start`,`message_custom_entity_range_end` FROM `message_custom_entity` WHERE `message_custom_entity_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_custom_entity_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_last_update_datetime");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageCustomEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageCustomEntity _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final MessageEntityRange _tmpRange;
          // The range is null only when both start and end are NULL; once either has data, both
          // are read as primitive ints.
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          // Arguments: message id, last update, range.
          _item_1 = new MessageCustomEntity(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends mention rows to each message id's list from message_entity_mention, with the same
   * batching and in-place filling as the other list fetches.
   */
  public final void __fetchRelationshipmessageEntityMentionAscomSymphonyModulesDomainMessageEntityMention(
      final LongSparseArray<ArrayList<MessageEntityMention>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<MessageEntityMention>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityMention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageEntityMentionAscomSymphonyModulesDomainMessageEntityMention(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityMention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageEntityMentionAscomSymphonyModulesDomainMessageEntityMention(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // A mention row stores the mentioned user's id, remote id and pretty name on the row itself,
    // so no user lookup is needed.
    _stringBuilder.append("SELECT `message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name` FROM `message_entity_mention` WHERE `message_entity_mention_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_mention_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_last_update_datetime");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_end");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_id");
      final int _cursorIndexOfUserRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_remote_id");
      final int _cursorIndexOfUserPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_pretty_name");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityMention> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityMention _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final MessageEntityRange _tmpRange;
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          final UserEmbedded _tmpUser;
          // The mentioned user is null only when all three user columns are NULL; the id is read
          // as a primitive.
          if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserRemoteId) && _cursor.isNull(_cursorIndexOfUserPrettyName)) {
            _tmpUser = null;
          } else {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfUserRemoteId);
            }
            final String _tmpPrettyName;
            if (_cursor.isNull(_cursorIndexOfUserPrettyName)) {
              _tmpPrettyName = null;
            } else {
              _tmpPrettyName = _cursor.getString(_cursorIndexOfUserPrettyName);
            }
            _tmpUser = new UserEmbedded(_tmpId,_tmpRemoteId,_tmpPrettyName);
          }
          // Arguments: message id, last update, range, user.
          _item_1 = new MessageEntityMention(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpUser);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends tag rows from message_entity_tag to each message id's list, with the same batching as
   * the other list fetches.
   */
  public final void __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(
      final LongSparseArray<ArrayList<MessageEntityTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<MessageEntityTag>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Tags carry a text column beside the range, unlike custom entities.
    _stringBuilder.append("SELECT `message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end` FROM `message_entity_tag` WHERE `message_entity_tag_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_tag_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_last_update_datetime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_text");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityTag> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityTag _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final MessageEntityRange _tmpRange;
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          // The constructor takes the range before the text, while the SELECT lists text before
          // the range.
          _item_1 = new MessageEntityTag(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends URL entity rows from message_entity_url to each message id's list; it mirrors the tag
   * fetch column for column.
   */
  public final void __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(
      final LongSparseArray<ArrayList<MessageEntityUrl>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      LongSparseArray<ArrayList<MessageEntityUrl>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityUrl>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityUrl>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_url_message_id`,`message_entity_url_last_update_datetime`,`message_entity_url_text`,`message_entity_url_range_start`,`message_entity_url_range_end` FROM `message_entity_url` WHERE `message_entity_url_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_url_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_message_id");
      final int _cursorIndexOfLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_last_update_datetime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_text");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityUrl> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityUrl _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfLastUpdateDatetime) ? null : _cursor.getString(_cursorIndexOfLastUpdateDatetime);
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final MessageEntityRange _tmpRange;
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          // Same argument order as tags: message id, last update, range, text.
          _item_1 = new MessageEntityUrl(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor whether or not reading finished normally.
      _cursor.close();
    }
  }
}
