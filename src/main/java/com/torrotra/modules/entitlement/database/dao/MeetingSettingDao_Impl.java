/*
 * Keeps one meeting-setting record in the SQLite table meeting_setting through Room, and maps a
 * MeetingSetting onto ten flat columns. Two of those columns groups come from nested token-type
 * wrappers, each holding an optional enum value and an optional error made of a message and a
 * code. The constructor builds an INSERT OR REPLACE adapter and a shared full-table DELETE.
 * observe and get both read the first row with LIMIT 1 and rebuild the object with the same
 * column-to-field rules. Enums are stored under their constant names through paired private
 * converters that throw on any name they don't list. The timestamp goes through one converter
 * instance shared by the write path and both read paths.
 */
package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.database.dao.SqlStatementNullBinder;
import com.torrotra.modules.domain.core.ErrorCode;
import com.torrotra.modules.entitlement.domain.MeetingSetting;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements MeetingSettingDao: insert and delete run as suspending calls inside a transaction,
 * get is a suspending one-shot read, and observe returns a Flow that re-queries whenever Room
 * reports a change to meeting_setting.
 */
public final class MeetingSettingDao_Impl implements MeetingSettingDao {
  /**
   * One converter instance serves bind in the insert adapter and both readers, so the timestamp
   * text written and the text parsed back always pass through the same object.
   */
  public final OffsetDateTimeConverter offsetDateTimeConverter = new OffsetDateTimeConverter();

  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insert; its bind method defines which entity
   * field lands in which of the ten placeholders.
   */
  public final EntityInsertionAdapter<MeetingSetting> insertAdapter;

  /**
   * One compiled DELETE shared across calls; each delete acquires it and must release it
   * afterwards so later calls can reuse it.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Both the insert adapter and the delete statement are tied to the database passed here, so the
   * DAO only works against that database instance.
   */
  public MeetingSettingDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MeetingSetting>(database) {
      @Override
      public String createQuery() {
        // The column order in this statement fixes placeholder indexes 1 to 10 used in bind, so
        // adding or reordering a column means renumbering every bind call. OR REPLACE makes a
        // second insert with an existing id overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `meeting_setting` (`meeting_setting_last_update_datetime`,`meeting_setting_max_conference_size`,`meeting_setting_max_session_size`,`id`,`meeting_setting_room_wrapper_mobile_token_type_value`,`meeting_setting_room_wrapper_mobile_token_type_error_message`,`meeting_setting_room_wrapper_mobile_token_type_error_code`,`meeting_setting_room_wrapper_token_type_value`,`meeting_setting_room_wrapper_token_type_error_message`,`meeting_setting_room_wrapper_token_type_error_code`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MeetingSetting entity) {
        // A missing timestamp, or one the converter turns into null, is stored as NULL in column
        // 1.
        final String _tmp = offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // The ints and the long id are all written through bindLong; SQLite stores them as
        // integers either way.
        statement.bindLong(2, entity.getMaxConferenceSize());
        statement.bindLong(3, entity.getMaxSessionSize());
        statement.bindLong(4, entity.getId());
        // The wrapper is flattened into three columns: value, error message and error code.
        // Example: a wrapper holding RTC with an error whose message is "m" and whose code is null
        // becomes "RTC", "m", NULL.
        final MeetingSetting.RoomWrapperMobileTokenType internalRoomWrapperMobileTokenType = entity.getInternalRoomWrapperMobileTokenType();
        if (internalRoomWrapperMobileTokenType != null) {
          // A wrapper whose value and error are both null writes three NULLs. The readers treat
          // three NULL columns as no wrapper at all, so such a wrapper comes back as null rather
          // than as an empty wrapper.
          if (internalRoomWrapperMobileTokenType.getOptionalValue() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, mobileTokenTypeToString(internalRoomWrapperMobileTokenType.getOptionalValue()));
          }
          final com.torrotra.modules.domain.core.Error _tmpError = internalRoomWrapperMobileTokenType.getOptionalError();
          // An absent error fills both error columns with NULL. An error whose message and code
          // are both null also ends up as two NULLs, and it reads back as a null error.
          if (_tmpError != null) {
            if (_tmpError.getMessage() == null) {
              statement.bindNull(6);
            } else {
              statement.bindString(6, _tmpError.getMessage());
            }
            if (_tmpError.getCode() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, errorCodeToString(_tmpError.getCode()));
            }
          } else {
            statement.bindNull(6);
            statement.bindNull(7);
          }
        } else {
          // When the wrapper itself is absent, columns 5 to 7 are handed to
          // SqlStatementNullBinder.bindNulls instead of being bound one at a time.
          SqlStatementNullBinder.bindNulls(statement, 5, 6, 7);
        }
        // The same three-column flattening as above, applied to placeholders 8 to 10 for the token
        // wrapper.
        final MeetingSetting.RoomWrapperTokenType internalRoomWrapperTokenType = entity.getInternalRoomWrapperTokenType();
        if (internalRoomWrapperTokenType != null) {
          if (internalRoomWrapperTokenType.getOptionalValue() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, tokenTypeToString(internalRoomWrapperTokenType.getOptionalValue()));
          }
          final com.torrotra.modules.domain.core.Error _tmpError_1 = internalRoomWrapperTokenType.getOptionalError();
          if (_tmpError_1 != null) {
            if (_tmpError_1.getMessage() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmpError_1.getMessage());
            }
            if (_tmpError_1.getCode() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, errorCodeToString(_tmpError_1.getCode()));
            }
          } else {
            statement.bindNull(9);
            statement.bindNull(10);
          }
        } else {
          SqlStatementNullBinder.bindNulls(statement, 8, 9, 10);
        }
      }
    };
    // The statement has no WHERE clause, so each delete empties the whole table.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meeting_setting";
        return _query;
      }
    };
  }

  /**
   * Stores the enum by its exact constant name so that stringToMobileTokenType can map it back. A
   * null input returns null, and bind handles null before calling this. Any constant not listed
   * here throws IllegalArgumentException, which aborts the insert.
   */
  private String mobileTokenTypeToString(final MeetingSetting.MobileTokenType _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case COMMON: {
        return "COMMON";
      }
      case RTC: {
        return "RTC";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }}
  }

  /**
   * Writes each listed ErrorCode as its own name. The names here and the case labels in
   * stringToErrorCode must stay identical, or a stored code can no longer be read. An unlisted
   * constant throws and aborts the insert.
   */
  private String errorCodeToString(final ErrorCode _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case DECRYPTION_ERROR_ACCOUNT_KEY: {
        return "DECRYPTION_ERROR_ACCOUNT_KEY";
      }
      case DECRYPTION_ERROR_CONVERSATION_KEY: {
        return "DECRYPTION_ERROR_CONVERSATION_KEY";
      }
      case DECRYPTION_ERROR_CONTENT: {
        return "DECRYPTION_ERROR_CONTENT";
      }
      case TOKENIZATION_ERROR_ENTITY: {
        return "TOKENIZATION_ERROR_ENTITY";
      }
      case DECRYPTION_ERROR_ENTITY: {
        return "DECRYPTION_ERROR_ENTITY";
      }
      case UNKNOWN_MESSAGE_TYPE: {
        return "UNKNOWN_MESSAGE_TYPE";
      }
      case UNKNOWN_MESSAGE_STATE: {
        return "UNKNOWN_MESSAGE_STATE";
      }
      case UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE: {
        return "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE";
      }
      case RETRIEVAL_ERROR_ACCOUNT_KEY: {
        return "RETRIEVAL_ERROR_ACCOUNT_KEY";
      }
      case RETRIEVAL_ERROR_CONVERSATION_KEY: {
        return "RETRIEVAL_ERROR_CONVERSATION_KEY";
      }
      case RETRIEVAL_ERROR_ENTITY_KEY: {
        return "RETRIEVAL_ERROR_ENTITY_KEY";
      }
      case MESSAGE_PARSING_MISSING_BODY: {
        return "MESSAGE_PARSING_MISSING_BODY";
      }
      case MESSAGE_PARSING_UNRESOLVED_ENTITIES: {
        return "MESSAGE_PARSING_UNRESOLVED_ENTITIES";
      }
      case MESSAGE_PARSING_FAILED_BODY_DECRYPTION: {
        return "MESSAGE_PARSING_FAILED_BODY_DECRYPTION";
      }
      case MESSAGE_ENTITIES_FAILED_DESERIALIZATION: {
        return "MESSAGE_ENTITIES_FAILED_DESERIALIZATION";
      }
      case MESSAGE_ENTITIES_NULL_DESERIALIZATION: {
        return "MESSAGE_ENTITIES_NULL_DESERIALIZATION";
      }
      case MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION: {
        return "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION";
      }
      case MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID: {
        return "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID";
      }
      case MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION: {
        return "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION";
      }
      case UNKNOWN_CONVERSATION_TYPE: {
        return "UNKNOWN_CONVERSATION_TYPE";
      }
      case UNKNOWN_CONVERSATION_SUBTYPE: {
        return "UNKNOWN_CONVERSATION_SUBTYPE";
      }
      case PBKDF2_GENERATION_FAILED: {
        return "PBKDF2_GENERATION_FAILED";
      }
      case POD_SALT_GENERATION_FAILED: {
        return "POD_SALT_GENERATION_FAILED";
      }
      case KEY_MANAGER_SALT_GENERATION_FAILED: {
        return "KEY_MANAGER_SALT_GENERATION_FAILED";
      }
      case RETRIEVAL_ERROR_USERNAME: {
        return "RETRIEVAL_ERROR_USERNAME";
      }
      case RETRIEVAL_ERROR_USER: {
        return "RETRIEVAL_ERROR_USER";
      }
      case UNKNOWN_AUTHENTICATION_STATUS: {
        return "UNKNOWN_AUTHENTICATION_STATUS";
      }
      case UNKNOWN_AUTHENTICATION_TYPE: {
        return "UNKNOWN_AUTHENTICATION_TYPE";
      }
      case UNKNOWN_TOKEN_STATUS: {
        return "UNKNOWN_TOKEN_STATUS";
      }
      case BIOMETRIC_AUTHENTICATION_PROMPT_ERROR: {
        return "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR";
      }
      case BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED: {
        return "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED";
      }
      case INTUNE_GET_ACCOUNT_ERROR: {
        return "INTUNE_GET_ACCOUNT_ERROR";
      }
      case UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE: {
        return "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE";
      }
      case UNKNOWN_MEETING_SETTING_TOKEN_TYPE: {
        return "UNKNOWN_MEETING_SETTING_TOKEN_TYPE";
      }
      case UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION: {
        return "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION";
      }
      case UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE: {
        return "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }}
  }

  /**
   * Mirrors mobileTokenTypeToString for the other enum type: COMMON and RTC are stored by name,
   * and any other constant throws.
   */
  private String tokenTypeToString(final MeetingSetting.TokenType _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case COMMON: {
        return "COMMON";
      }
      case RTC: {
        return "RTC";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }}
  }

  /**
   * Case-sensitive reverse of mobileTokenTypeToString. Stored "RTC" yields RTC, but "rtc" or any
   * unknown text throws IllegalArgumentException inside the query, which then fails get or the
   * observe flow.
   */
  private MeetingSetting.MobileTokenType stringToMobileTokenType(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "COMMON": {
        return MeetingSetting.MobileTokenType.COMMON;
      }
      case "RTC": {
        return MeetingSetting.MobileTokenType.RTC;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  /**
   * Reverse of errorCodeToString. A NULL code column arrives here as null and yields a null code,
   * while any text not matching a case label throws and fails the whole read.
   */
  private ErrorCode stringToErrorCode(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "DECRYPTION_ERROR_ACCOUNT_KEY": {
        return ErrorCode.DECRYPTION_ERROR_ACCOUNT_KEY;
      }
      case "DECRYPTION_ERROR_CONVERSATION_KEY": {
        return ErrorCode.DECRYPTION_ERROR_CONVERSATION_KEY;
      }
      case "DECRYPTION_ERROR_CONTENT": {
        return ErrorCode.DECRYPTION_ERROR_CONTENT;
      }
      case "TOKENIZATION_ERROR_ENTITY": {
        return ErrorCode.TOKENIZATION_ERROR_ENTITY;
      }
      case "DECRYPTION_ERROR_ENTITY": {
        return ErrorCode.DECRYPTION_ERROR_ENTITY;
      }
      case "UNKNOWN_MESSAGE_TYPE": {
        return ErrorCode.UNKNOWN_MESSAGE_TYPE;
      }
      case "UNKNOWN_MESSAGE_STATE": {
        return ErrorCode.UNKNOWN_MESSAGE_STATE;
      }
      case "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE": {
        return ErrorCode.UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE;
      }
      case "RETRIEVAL_ERROR_ACCOUNT_KEY": {
        return ErrorCode.RETRIEVAL_ERROR_ACCOUNT_KEY;
      }
      case "RETRIEVAL_ERROR_CONVERSATION_KEY": {
        return ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY;
      }
      case "RETRIEVAL_ERROR_ENTITY_KEY": {
        return ErrorCode.RETRIEVAL_ERROR_ENTITY_KEY;
      }
      case "MESSAGE_PARSING_MISSING_BODY": {
        return ErrorCode.MESSAGE_PARSING_MISSING_BODY;
      }
      case "MESSAGE_PARSING_UNRESOLVED_ENTITIES": {
        return ErrorCode.MESSAGE_PARSING_UNRESOLVED_ENTITIES;
      }
      case "MESSAGE_PARSING_FAILED_BODY_DECRYPTION": {
        return ErrorCode.MESSAGE_PARSING_FAILED_BODY_DECRYPTION;
      }
      case "MESSAGE_ENTITIES_FAILED_DESERIALIZATION": {
        return ErrorCode.MESSAGE_ENTITIES_FAILED_DESERIALIZATION;
      }
      case "MESSAGE_ENTITIES_NULL_DESERIALIZATION": {
        return ErrorCode.MESSAGE_ENTITIES_NULL_DESERIALIZATION;
      }
      case "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION": {
        return ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION;
      }
      case "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID": {
        return ErrorCode.MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID;
      }
      case "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION": {
        return ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION;
      }
      case "UNKNOWN_CONVERSATION_TYPE": {
        return ErrorCode.UNKNOWN_CONVERSATION_TYPE;
      }
      case "UNKNOWN_CONVERSATION_SUBTYPE": {
        return ErrorCode.UNKNOWN_CONVERSATION_SUBTYPE;
      }
      case "PBKDF2_GENERATION_FAILED": {
        return ErrorCode.PBKDF2_GENERATION_FAILED;
      }
      case "POD_SALT_GENERATION_FAILED": {
        return ErrorCode.POD_SALT_GENERATION_FAILED;
      }
      case "KEY_MANAGER_SALT_GENERATION_FAILED": {
        return ErrorCode.KEY_MANAGER_SALT_GENERATION_FAILED;
      }
      case "RETRIEVAL_ERROR_USERNAME": {
        return ErrorCode.RETRIEVAL_ERROR_USERNAME;
      }
      case "RETRIEVAL_ERROR_USER": {
        return ErrorCode.RETRIEVAL_ERROR_USER;
      }
      case "UNKNOWN_AUTHENTICATION_STATUS": {
        return ErrorCode.UNKNOWN_AUTHENTICATION_STATUS;
      }
      case "UNKNOWN_AUTHENTICATION_TYPE": {
        return ErrorCode.UNKNOWN_AUTHENTICATION_TYPE;
      }
      case "UNKNOWN_TOKEN_STATUS": {
        return ErrorCode.UNKNOWN_TOKEN_STATUS;
      }
      case "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR": {
        return ErrorCode.BIOMETRIC_AUTHENTICATION_PROMPT_ERROR;
      }
      case "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED": {
        return ErrorCode.BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED;
      }
      case "INTUNE_GET_ACCOUNT_ERROR": {
        return ErrorCode.INTUNE_GET_ACCOUNT_ERROR;
      }
      case "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE": {
        return ErrorCode.UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE;
      }
      case "UNKNOWN_MEETING_SETTING_TOKEN_TYPE": {
        return ErrorCode.UNKNOWN_MEETING_SETTING_TOKEN_TYPE;
      }
      case "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION": {
        return ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION;
      }
      case "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE": {
        return ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  /**
   * Reverse of tokenTypeToString: null stays null, "COMMON" and "RTC" map to their constants, and
   * anything else throws.
   */
  private MeetingSetting.TokenType stringToTokenType(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "COMMON": {
        return MeetingSetting.TokenType.COMMON;
      }
      case "RTC": {
        return MeetingSetting.TokenType.RTC;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  /**
   * The list is empty because no converter has to be supplied from outside; the timestamp
   * converter is created directly by the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final MeetingSetting entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<MeetingSetting> observe() {
    final String _sql = "SELECT * FROM meeting_setting LIMIT 1";
    // The query is acquired once and shared by every re-run of the flow, so it is released in
    // finalize below, not after each run as in get.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what ties this flow to invalidation: only writes to meeting_setting
    // trigger a new emission. The false argument runs the query outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"meeting_setting"}, new Callable<MeetingSetting>() {
      @Override
      public MeetingSetting call() throws Exception {
        // No cancellation signal is passed here, so a query already running finishes even if the
        // collector cancels. The cursor is closed in the finally block on every path.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by column name on every run. getColumnIndexOrThrow throws if a
          // column was renamed or dropped, so the schema and these names must stay in step.
          final int _cursorIndexOfMeetingSettingLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_last_update_datetime");
          final int _cursorIndexOfMaxConferenceSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_conference_size");
          final int _cursorIndexOfMaxSessionSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_session_size");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_value");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_error_message");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_error_code");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_value");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_error_message");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_error_code");
          final MeetingSetting _result;
          // An empty table makes moveToFirst false, and the method returns null instead of a
          // default object.
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            // The null check keeps getString from being called on a NULL timestamp, and the
            // converter receives null in that case.
            if (_cursor.isNull(_cursorIndexOfMeetingSettingLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMeetingSettingLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final int _tmpMaxConferenceSize;
            _tmpMaxConferenceSize = _cursor.getInt(_cursorIndexOfMaxConferenceSize);
            final int _tmpMaxSessionSize;
            _tmpMaxSessionSize = _cursor.getInt(_cursorIndexOfMaxSessionSize);
            final MeetingSetting.RoomWrapperMobileTokenType _tmpInternalRoomWrapperMobileTokenType;
            // The wrapper is rebuilt when any of its three columns is non-NULL. Example: value
            // "COMMON" with both error columns NULL gives a wrapper holding COMMON and no error.
            if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeValue) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode)) {
              _tmpInternalRoomWrapperMobileTokenType = null;
            } else {
              final MeetingSetting.MobileTokenType _tmp_1;
              // For a NULL value column next to a non-NULL error column, SQLite cursors return
              // null here, and the converter's null branch leaves the value null.
              _tmp_1 = stringToMobileTokenType(_cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeValue));
              final com.torrotra.modules.domain.core.Error _tmpOptionalError;
              // An Error object is created only when the message or the code is present. For
              // example, message "m" with a NULL code gives an Error with message "m" and a null
              // code.
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode)) {
                _tmpOptionalError = null;
              } else {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage);
                }
                final ErrorCode _tmpCode;
                // The code column is read without an isNull check; a NULL reaches
                // stringToErrorCode as null and comes back as a null code.
                _tmpCode = stringToErrorCode(_cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode));
                _tmpOptionalError = new com.torrotra.modules.domain.core.Error(_tmpMessage, _tmpCode);
              }
              _tmpInternalRoomWrapperMobileTokenType = new MeetingSetting.RoomWrapperMobileTokenType(_tmp_1,_tmpOptionalError);
            }
            final MeetingSetting.RoomWrapperTokenType _tmpInternalRoomWrapperTokenType;
            if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeValue) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode)) {
              _tmpInternalRoomWrapperTokenType = null;
            } else {
              final MeetingSetting.TokenType _tmp_2;
              _tmp_2 = stringToTokenType(_cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeValue));
              final com.torrotra.modules.domain.core.Error _tmpOptionalError_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode)) {
                _tmpOptionalError_1 = null;
              } else {
                final String _tmpMessage_1;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage)) {
                  _tmpMessage_1 = null;
                } else {
                  _tmpMessage_1 = _cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage);
                }
                final ErrorCode _tmpCode_1;
                _tmpCode_1 = stringToErrorCode(_cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode));
                _tmpOptionalError_1 = new com.torrotra.modules.domain.core.Error(_tmpMessage_1, _tmpCode_1);
              }
              _tmpInternalRoomWrapperTokenType = new MeetingSetting.RoomWrapperTokenType(_tmp_2,_tmpOptionalError_1);
            }
            // The constructor takes no id, so the id is applied afterwards from the id column; a
            // caller comparing ids sees the stored primary key.
            _result = new MeetingSetting(_tmpLastUpdateDateTime,_tmpMaxConferenceSize,_tmpMaxSessionSize,_tmpInternalRoomWrapperMobileTokenType,_tmpInternalRoomWrapperTokenType);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, which returns the shared query only once the
      // flow no longer holds it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final Continuation<? super MeetingSetting> $completion) {
    final String _sql = "SELECT * FROM meeting_setting LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MeetingSetting>() {
      @Override
      public MeetingSetting call() throws Exception {
        // Passing the cancellation signal here is what connects coroutine cancellation to the
        // running SQLite query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfMeetingSettingLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_last_update_datetime");
          final int _cursorIndexOfMaxConferenceSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_conference_size");
          final int _cursorIndexOfMaxSessionSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_session_size");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_value");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_error_message");
          final int _cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_mobile_token_type_error_code");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_value");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_error_message");
          final int _cursorIndexOfInternalRoomWrapperTokenTypeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_room_wrapper_token_type_error_code");
          final MeetingSetting _result;
          // As in observe, an empty table yields null and the mapping below is skipped.
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMeetingSettingLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMeetingSettingLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final int _tmpMaxConferenceSize;
            _tmpMaxConferenceSize = _cursor.getInt(_cursorIndexOfMaxConferenceSize);
            final int _tmpMaxSessionSize;
            _tmpMaxSessionSize = _cursor.getInt(_cursorIndexOfMaxSessionSize);
            final MeetingSetting.RoomWrapperMobileTokenType _tmpInternalRoomWrapperMobileTokenType;
            // The same three-NULL rule as in observe decides whether the mobile-token wrapper
            // exists at all.
            if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeValue) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode)) {
              _tmpInternalRoomWrapperMobileTokenType = null;
            } else {
              final MeetingSetting.MobileTokenType _tmp_1;
              _tmp_1 = stringToMobileTokenType(_cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeValue));
              final com.torrotra.modules.domain.core.Error _tmpOptionalError;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode)) {
                _tmpOptionalError = null;
              } else {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorMessage);
                }
                final ErrorCode _tmpCode;
                _tmpCode = stringToErrorCode(_cursor.getString(_cursorIndexOfInternalRoomWrapperMobileTokenTypeErrorCode));
                _tmpOptionalError = new com.torrotra.modules.domain.core.Error(_tmpMessage, _tmpCode);
              }
              _tmpInternalRoomWrapperMobileTokenType = new MeetingSetting.RoomWrapperMobileTokenType(_tmp_1,_tmpOptionalError);
            }
            final MeetingSetting.RoomWrapperTokenType _tmpInternalRoomWrapperTokenType;
            // The token wrapper follows the same rules, using its own three columns.
            if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeValue) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode)) {
              _tmpInternalRoomWrapperTokenType = null;
            } else {
              final MeetingSetting.TokenType _tmp_2;
              _tmp_2 = stringToTokenType(_cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeValue));
              final com.torrotra.modules.domain.core.Error _tmpOptionalError_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode)) {
                _tmpOptionalError_1 = null;
              } else {
                final String _tmpMessage_1;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage)) {
                  _tmpMessage_1 = null;
                } else {
                  _tmpMessage_1 = _cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeErrorMessage);
                }
                final ErrorCode _tmpCode_1;
                _tmpCode_1 = stringToErrorCode(_cursor.getString(_cursorIndexOfInternalRoomWrapperTokenTypeErrorCode));
                _tmpOptionalError_1 = new com.torrotra.modules.domain.core.Error(_tmpMessage_1, _tmpCode_1);
              }
              _tmpInternalRoomWrapperTokenType = new MeetingSetting.RoomWrapperTokenType(_tmp_2,_tmpOptionalError_1);
            }
            _result = new MeetingSetting(_tmpLastUpdateDateTime,_tmpMaxConferenceSize,_tmpMaxSessionSize,_tmpInternalRoomWrapperMobileTokenType,_tmpInternalRoomWrapperTokenType);
            // The primary key is set after construction, exactly as in observe.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query serves a single call, so it is released right after the cursor closes, on
          // success or failure.
          _statement.release();
        }
      }
    }, $completion);
  }

}
