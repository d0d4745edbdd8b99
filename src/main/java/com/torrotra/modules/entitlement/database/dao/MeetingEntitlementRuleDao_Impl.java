/*
 * Stores, updates, deletes and lists MeetingEntitlementRule rows in the meeting_entitlement_rule
 * table through Room, flattening each rule and its two optional wrappers into nine columns. The
 * constructor builds insert, update and delete adapters plus a table-wide delete statement, all
 * tied to one RoomDatabase, and the insert and update binds write the same nine values in the same
 * positions. Each write runs inside CoroutinesRoom.execute in its own transaction, which commits
 * only if setTransactionSuccessful is reached. getEntitlementRules reads every row outside a
 * transaction and rebuilds the wrappers, treating an all-NULL column group as no wrapper. Enums
 * travel as their exact constant names.
 */
package com.torrotra.modules.entitlement.database.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.domain.core.Error;
import com.torrotra.modules.domain.core.ErrorCode;
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Concrete MeetingEntitlementRuleDao whose methods take a Continuation and return Object, which is
 * how a Kotlin suspend function appears in Java. The returned Object is either the finished result
 * or the suspension marker from CoroutinesRoom.execute. All fields are final, are assigned only in
 * the constructor, and no method changes them.
 */
public final class MeetingEntitlementRuleDao_Impl extends MeetingEntitlementRuleDao {
  /**
   * Database that every adapter, statement and query here runs against. The write methods also
   * call its beginTransaction, setTransactionSuccessful and endTransaction directly, so all of
   * them work through its transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement and its bind method. Both insert and insertInternal go
   * through it, so a change to a column here affects single and bulk inserts alike.
   */
  public final EntityInsertionAdapter<MeetingEntitlementRule> __insertionAdapterOfMeetingEntitlementRule;

  /**
   * Deletes by primary key only. It is used by both delete(entity) and deleteInternal.
   */
  public final EntityDeletionOrUpdateAdapter<MeetingEntitlementRule> __deletionAdapterOfMeetingEntitlementRule;

  /**
   * Rewrites all nine columns of the row whose id matches. It is used by update and
   * updateInternal.
   */
  public final EntityDeletionOrUpdateAdapter<MeetingEntitlementRule> __updateAdapterOfMeetingEntitlementRule;

  /**
   * Reusable DELETE with no WHERE clause, used only by delete(Continuation). Each call acquires it
   * and releases it again, so no call keeps it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Constructing this object only creates the adapter objects. Each one compiles its SQL from
   * createQuery when it is first acquired, so no SQL runs during construction.
   */
  public MeetingEntitlementRuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery and bind positions 1 to 9 line up one to one: 1 is the id, 2
    // the tenant id, 3 the sub type, 4 to 6 the action wrapper and 7 to 9 the type wrapper.
    this.__insertionAdapterOfMeetingEntitlementRule = new EntityInsertionAdapter<MeetingEntitlementRule>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a rule built with id 0 is inserted with NULL
        // in the id column, while id 42 is stored as 42. OR IGNORE skips, without an error, a row
        // that breaks a constraint such as a duplicate id. The insert then reports -1 instead of a
        // row id.
        return "INSERT OR IGNORE INTO `meeting_entitlement_rule` (`meeting_entitlement_rule_id`,`meeting_entitlement_rule_room_creator_tenant_id`,`meeting_entitlement_rule_room_sub_type`,`meeting_entitlement_rule_room_wrapper_action_value`,`meeting_entitlement_rule_room_wrapper_action_error_message`,`meeting_entitlement_rule_room_wrapper_action_error_code`,`meeting_entitlement_rule_room_wrapper_type_value`,`meeting_entitlement_rule_room_wrapper_type_error_message`,`meeting_entitlement_rule_room_wrapper_type_error_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Called once per entity on the shared statement. Every position from 1 to 9 is bound on
      // every path through this method, so no value from a previous entity can remain in the
      // statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingEntitlementRule value) {
        // getId is bound as a plain long; the change from 0 to NULL happens in SQL, not here.
        stmt.bindLong(1, value.getId());
        // The tenant id is always bound as a number and never as NULL, whatever its value.
        stmt.bindLong(2, value.getRoomCreatorTenantId());
        // A null sub type is stored as SQL NULL, not as an empty string, and it reads back as
        // null.
        if (value.getRoomSubType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomSubType());
        }
        // The action wrapper spreads over positions 4 to 6: its value, its error's message and its
        // error's code.
        final MeetingEntitlementRule.RoomWrapperAction _tmpRoomWrapperAction = value.getInternalRoomWrapperAction();
        if (_tmpRoomWrapperAction != null) {
          // A wrapper with no value still binds its error columns below, so a wrapper that holds
          // only an error keeps that error.
          if (_tmpRoomWrapperAction.getOptionalValue() == null) {
            stmt.bindNull(4);
          } else {
            final String _tmp;
            // Stores the constant's name as text; for example, USE_OPEN becomes the string
            // USE_OPEN. The read side matches these exact strings, including case.
            switch (_tmpRoomWrapperAction.getOptionalValue()) {
              case QUERY: {
                _tmp = "QUERY";
                break;
              }

              case USE_OPEN: {
                _tmp = "USE_OPEN";
                break;
              }

              // Reached only by an Action constant that has no case above. The exception leaves
              // bind and the surrounding transaction is never marked successful, so nothing from
              // that call is committed.
              default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpRoomWrapperAction.getOptionalValue());
              }
            }
            stmt.bindString(4, _tmp);
          }
          // Error here is the imported com.torrotra.modules.domain.core.Error. Its single-type
          // import shadows java.lang.Error throughout this file.
          final Error _tmpError = _tmpRoomWrapperAction.getOptionalError();
          if (_tmpError != null) {
            // Message and code are bound independently, so an error with a message but no code
            // stores text in position 5 and NULL in position 6.
            if (_tmpError.getMessage() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmpError.getMessage());
            }
            // A null code is stored as NULL, and the read side then builds an Error whose code is
            // null.
            if (_tmpError.getCode() == null) {
              stmt.bindNull(6);
            } else {
              final String _tmp_1;
              // Maps each listed ErrorCode constant to its exact name. The read switches in
              // getEntitlementRules list the same names, so a constant written here without a
              // matching read case would be stored and then throw when the row is read.
              switch (_tmpError.getCode()) {
                case KEY_MANAGER_SALT_GENERATION_FAILED: {
                  _tmp_1 = "KEY_MANAGER_SALT_GENERATION_FAILED";
                  break;
                }

                case POD_SALT_GENERATION_FAILED: {
                  _tmp_1 = "POD_SALT_GENERATION_FAILED";
                  break;
                }

                case PBKDF2_GENERATION_FAILED: {
                  _tmp_1 = "PBKDF2_GENERATION_FAILED";
                  break;
                }

                case DECRYPTION_ERROR_ACCOUNT_KEY: {
                  _tmp_1 = "DECRYPTION_ERROR_ACCOUNT_KEY";
                  break;
                }

                case DECRYPTION_ERROR_CONVERSATION_KEY: {
                  _tmp_1 = "DECRYPTION_ERROR_CONVERSATION_KEY";
                  break;
                }

                case DECRYPTION_ERROR_ENTITY: {
                  _tmp_1 = "DECRYPTION_ERROR_ENTITY";
                  break;
                }

                case DECRYPTION_ERROR_CONTENT: {
                  _tmp_1 = "DECRYPTION_ERROR_CONTENT";
                  break;
                }

                case TOKENIZATION_ERROR_ENTITY: {
                  _tmp_1 = "TOKENIZATION_ERROR_ENTITY";
                  break;
                }

                case RETRIEVAL_ERROR_USERNAME: {
                  _tmp_1 = "RETRIEVAL_ERROR_USERNAME";
                  break;
                }

                case RETRIEVAL_ERROR_USER: {
                  _tmp_1 = "RETRIEVAL_ERROR_USER";
                  break;
                }

                case RETRIEVAL_ERROR_ACCOUNT_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_ACCOUNT_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_CONVERSATION_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_CONVERSATION_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_ENTITY_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_ENTITY_KEY";
                  break;
                }

                case UNKNOWN_MESSAGE_STATE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_STATE";
                  break;
                }

                case UNKNOWN_MESSAGE_TYPE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_TYPE";
                  break;
                }

                case MESSAGE_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_PARSING_FAILED_BODY_DECRYPTION: {
                  _tmp_1 = "MESSAGE_PARSING_FAILED_BODY_DECRYPTION";
                  break;
                }

                case MESSAGE_PARSING_MISSING_BODY: {
                  _tmp_1 = "MESSAGE_PARSING_MISSING_BODY";
                  break;
                }

                case MESSAGE_PARSING_UNRESOLVED_ENTITIES: {
                  _tmp_1 = "MESSAGE_PARSING_UNRESOLVED_ENTITIES";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID";
                  break;
                }

                case UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_TYPE: {
                  _tmp_1 = "UNKNOWN_CONVERSATION_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_SUBTYPE: {
                  _tmp_1 = "UNKNOWN_CONVERSATION_SUBTYPE";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_STATUS: {
                  _tmp_1 = "UNKNOWN_AUTHENTICATION_STATUS";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_TYPE: {
                  _tmp_1 = "UNKNOWN_AUTHENTICATION_TYPE";
                  break;
                }

                case UNKNOWN_TOKEN_STATUS: {
                  _tmp_1 = "UNKNOWN_TOKEN_STATUS";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_PROMPT_ERROR: {
                  _tmp_1 = "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED: {
                  _tmp_1 = "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED";
                  break;
                }

                case INTUNE_GET_ACCOUNT_ERROR: {
                  _tmp_1 = "INTUNE_GET_ACCOUNT_ERROR";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_TOKEN_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_SETTING_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION: {
                  _tmp_1 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE";
                  break;
                }

                // Any ErrorCode constant not listed above ends here and aborts the write with
                // IllegalArgumentException.
                default: {
                  throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpError.getCode());
                }
              }
              // Position 6 receives the code's name as text, not its ordinal, so reordering the
              // ErrorCode constants does not change how stored rows decode.
              stmt.bindString(6, _tmp_1);
            }
          } else {
            // No error object means both error columns are NULL. Together with a NULL value, this
            // is what the read side treats as a missing wrapper.
            stmt.bindNull(5);
            stmt.bindNull(6);
          }
        } else {
          // A missing action wrapper binds all three of its columns as NULL, and
          // getEntitlementRules reads that back as a null wrapper.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // The type wrapper repeats the action wrapper's layout in positions 7 to 9, with a Type
        // value instead of an Action.
        final MeetingEntitlementRule.RoomWrapperType _tmpRoomWrapperType = value.getInternalRoomWrapperType();
        if (_tmpRoomWrapperType != null) {
          if (_tmpRoomWrapperType.getOptionalValue() == null) {
            stmt.bindNull(7);
          } else {
            final String _tmp_2;
            // ROOM_CREATOR_TENANT_ID and ROOM_SUBTYPE are stored as those exact strings.
            switch (_tmpRoomWrapperType.getOptionalValue()) {
              case ROOM_CREATOR_TENANT_ID: {
                _tmp_2 = "ROOM_CREATOR_TENANT_ID";
                break;
              }

              case ROOM_SUBTYPE: {
                _tmp_2 = "ROOM_SUBTYPE";
                break;
              }

              // Only a Type constant missing from the cases above reaches this throw.
              default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpRoomWrapperType.getOptionalValue());
              }
            }
            stmt.bindString(7, _tmp_2);
          }
          // The type wrapper's error is bound to positions 8 and 9 under the same null rules as
          // positions 5 and 6.
          final Error _tmpError_1 = _tmpRoomWrapperType.getOptionalError();
          if (_tmpError_1 != null) {
            if (_tmpError_1.getMessage() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpError_1.getMessage());
            }
            if (_tmpError_1.getCode() == null) {
              stmt.bindNull(9);
            } else {
              final String _tmp_3;
              // Same name mapping as the action error's code, written to position 9. Both lists
              // have to stay identical to the read switches, or a row can be written that cannot
              // be read.
              switch (_tmpError_1.getCode()) {
                case KEY_MANAGER_SALT_GENERATION_FAILED: {
                  _tmp_3 = "KEY_MANAGER_SALT_GENERATION_FAILED";
                  break;
                }

                case POD_SALT_GENERATION_FAILED: {
                  _tmp_3 = "POD_SALT_GENERATION_FAILED";
                  break;
                }

                case PBKDF2_GENERATION_FAILED: {
                  _tmp_3 = "PBKDF2_GENERATION_FAILED";
                  break;
                }

                case DECRYPTION_ERROR_ACCOUNT_KEY: {
                  _tmp_3 = "DECRYPTION_ERROR_ACCOUNT_KEY";
                  break;
                }

                case DECRYPTION_ERROR_CONVERSATION_KEY: {
                  _tmp_3 = "DECRYPTION_ERROR_CONVERSATION_KEY";
                  break;
                }

                case DECRYPTION_ERROR_ENTITY: {
                  _tmp_3 = "DECRYPTION_ERROR_ENTITY";
                  break;
                }

                case DECRYPTION_ERROR_CONTENT: {
                  _tmp_3 = "DECRYPTION_ERROR_CONTENT";
                  break;
                }

                case TOKENIZATION_ERROR_ENTITY: {
                  _tmp_3 = "TOKENIZATION_ERROR_ENTITY";
                  break;
                }

                case RETRIEVAL_ERROR_USERNAME: {
                  _tmp_3 = "RETRIEVAL_ERROR_USERNAME";
                  break;
                }

                case RETRIEVAL_ERROR_USER: {
                  _tmp_3 = "RETRIEVAL_ERROR_USER";
                  break;
                }

                case RETRIEVAL_ERROR_ACCOUNT_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_ACCOUNT_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_CONVERSATION_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_CONVERSATION_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_ENTITY_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_ENTITY_KEY";
                  break;
                }

                case UNKNOWN_MESSAGE_STATE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_STATE";
                  break;
                }

                case UNKNOWN_MESSAGE_TYPE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_TYPE";
                  break;
                }

                case MESSAGE_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_PARSING_FAILED_BODY_DECRYPTION: {
                  _tmp_3 = "MESSAGE_PARSING_FAILED_BODY_DECRYPTION";
                  break;
                }

                case MESSAGE_PARSING_MISSING_BODY: {
                  _tmp_3 = "MESSAGE_PARSING_MISSING_BODY";
                  break;
                }

                case MESSAGE_PARSING_UNRESOLVED_ENTITIES: {
                  _tmp_3 = "MESSAGE_PARSING_UNRESOLVED_ENTITIES";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID";
                  break;
                }

                case UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_TYPE: {
                  _tmp_3 = "UNKNOWN_CONVERSATION_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_SUBTYPE: {
                  _tmp_3 = "UNKNOWN_CONVERSATION_SUBTYPE";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_STATUS: {
                  _tmp_3 = "UNKNOWN_AUTHENTICATION_STATUS";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_TYPE: {
                  _tmp_3 = "UNKNOWN_AUTHENTICATION_TYPE";
                  break;
                }

                case UNKNOWN_TOKEN_STATUS: {
                  _tmp_3 = "UNKNOWN_TOKEN_STATUS";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_PROMPT_ERROR: {
                  _tmp_3 = "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED: {
                  _tmp_3 = "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED";
                  break;
                }

                case INTUNE_GET_ACCOUNT_ERROR: {
                  _tmp_3 = "INTUNE_GET_ACCOUNT_ERROR";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_TOKEN_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_SETTING_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION: {
                  _tmp_3 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE";
                  break;
                }

                // For an unlisted ErrorCode constant, the exception stops the bind before position
                // 9 is set.
                default: {
                  throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpError_1.getCode());
                }
              }
              stmt.bindString(9, _tmp_3);
            }
          } else {
            // No type error, so positions 8 and 9 are both NULL.
            stmt.bindNull(8);
            stmt.bindNull(9);
          }
        } else {
          // No type wrapper, so positions 7 to 9 are all NULL, which reads back as a null
          // RoomWrapperType.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    // Delete adapter: handle and handleMultiple bind one entity at a time and run this statement
    // once for each.
    this.__deletionAdapterOfMeetingEntitlementRule = new EntityDeletionOrUpdateAdapter<MeetingEntitlementRule>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column only. A rule whose id has no row deletes nothing and does not
        // fail.
        return "DELETE FROM `meeting_entitlement_rule` WHERE `meeting_entitlement_rule_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingEntitlementRule value) {
        // Only the id is read from the entity, so a rule object with id 7 deletes row 7 whatever
        // its other field values are.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds the same nine columns as the insert adapter, plus the id again for the
    // WHERE clause.
    this.__updateAdapterOfMeetingEntitlementRule = new EntityDeletionOrUpdateAdapter<MeetingEntitlementRule>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE changes only the row whose id equals parameter 10, and it inserts
        // nothing when no row matches. If the new values break a uniqueness constraint, SQLite
        // deletes the conflicting row instead of failing the update.
        return "UPDATE OR REPLACE `meeting_entitlement_rule` SET `meeting_entitlement_rule_id` = ?,`meeting_entitlement_rule_room_creator_tenant_id` = ?,`meeting_entitlement_rule_room_sub_type` = ?,`meeting_entitlement_rule_room_wrapper_action_value` = ?,`meeting_entitlement_rule_room_wrapper_action_error_message` = ?,`meeting_entitlement_rule_room_wrapper_action_error_code` = ?,`meeting_entitlement_rule_room_wrapper_type_value` = ?,`meeting_entitlement_rule_room_wrapper_type_error_message` = ?,`meeting_entitlement_rule_room_wrapper_type_error_code` = ? WHERE `meeting_entitlement_rule_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingEntitlementRule value) {
        // Positions 1 to 9 follow the insert adapter's order exactly. Position 1 writes the same
        // id that is bound at position 10, so the key never changes through this adapter.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomCreatorTenantId());
        if (value.getRoomSubType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomSubType());
        }
        // The action wrapper again fills positions 4 to 6, with NULL for each missing part.
        final MeetingEntitlementRule.RoomWrapperAction _tmpRoomWrapperAction = value.getInternalRoomWrapperAction();
        if (_tmpRoomWrapperAction != null) {
          if (_tmpRoomWrapperAction.getOptionalValue() == null) {
            stmt.bindNull(4);
          } else {
            final String _tmp;
            // The Action is stored by constant name, as in the insert bind.
            switch (_tmpRoomWrapperAction.getOptionalValue()) {
              case QUERY: {
                _tmp = "QUERY";
                break;
              }

              case USE_OPEN: {
                _tmp = "USE_OPEN";
                break;
              }

              // Throwing here leaves the row unchanged, because the update's transaction then ends
              // without being marked successful.
              default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpRoomWrapperAction.getOptionalValue());
              }
            }
            stmt.bindString(4, _tmp);
          }
          final Error _tmpError = _tmpRoomWrapperAction.getOptionalError();
          if (_tmpError != null) {
            if (_tmpError.getMessage() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmpError.getMessage());
            }
            if (_tmpError.getCode() == null) {
              stmt.bindNull(6);
            } else {
              final String _tmp_1;
              // ErrorCode name mapping for position 6. Its case list has to match the insert bind
              // and both read switches.
              switch (_tmpError.getCode()) {
                case KEY_MANAGER_SALT_GENERATION_FAILED: {
                  _tmp_1 = "KEY_MANAGER_SALT_GENERATION_FAILED";
                  break;
                }

                case POD_SALT_GENERATION_FAILED: {
                  _tmp_1 = "POD_SALT_GENERATION_FAILED";
                  break;
                }

                case PBKDF2_GENERATION_FAILED: {
                  _tmp_1 = "PBKDF2_GENERATION_FAILED";
                  break;
                }

                case DECRYPTION_ERROR_ACCOUNT_KEY: {
                  _tmp_1 = "DECRYPTION_ERROR_ACCOUNT_KEY";
                  break;
                }

                case DECRYPTION_ERROR_CONVERSATION_KEY: {
                  _tmp_1 = "DECRYPTION_ERROR_CONVERSATION_KEY";
                  break;
                }

                case DECRYPTION_ERROR_ENTITY: {
                  _tmp_1 = "DECRYPTION_ERROR_ENTITY";
                  break;
                }

                case DECRYPTION_ERROR_CONTENT: {
                  _tmp_1 = "DECRYPTION_ERROR_CONTENT";
                  break;
                }

                case TOKENIZATION_ERROR_ENTITY: {
                  _tmp_1 = "TOKENIZATION_ERROR_ENTITY";
                  break;
                }

                case RETRIEVAL_ERROR_USERNAME: {
                  _tmp_1 = "RETRIEVAL_ERROR_USERNAME";
                  break;
                }

                case RETRIEVAL_ERROR_USER: {
                  _tmp_1 = "RETRIEVAL_ERROR_USER";
                  break;
                }

                case RETRIEVAL_ERROR_ACCOUNT_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_ACCOUNT_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_CONVERSATION_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_CONVERSATION_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_ENTITY_KEY: {
                  _tmp_1 = "RETRIEVAL_ERROR_ENTITY_KEY";
                  break;
                }

                case UNKNOWN_MESSAGE_STATE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_STATE";
                  break;
                }

                case UNKNOWN_MESSAGE_TYPE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_TYPE";
                  break;
                }

                case MESSAGE_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_PARSING_FAILED_BODY_DECRYPTION: {
                  _tmp_1 = "MESSAGE_PARSING_FAILED_BODY_DECRYPTION";
                  break;
                }

                case MESSAGE_PARSING_MISSING_BODY: {
                  _tmp_1 = "MESSAGE_PARSING_MISSING_BODY";
                  break;
                }

                case MESSAGE_PARSING_UNRESOLVED_ENTITIES: {
                  _tmp_1 = "MESSAGE_PARSING_UNRESOLVED_ENTITIES";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID: {
                  _tmp_1 = "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID";
                  break;
                }

                case UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE: {
                  _tmp_1 = "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_TYPE: {
                  _tmp_1 = "UNKNOWN_CONVERSATION_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_SUBTYPE: {
                  _tmp_1 = "UNKNOWN_CONVERSATION_SUBTYPE";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_STATUS: {
                  _tmp_1 = "UNKNOWN_AUTHENTICATION_STATUS";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_TYPE: {
                  _tmp_1 = "UNKNOWN_AUTHENTICATION_TYPE";
                  break;
                }

                case UNKNOWN_TOKEN_STATUS: {
                  _tmp_1 = "UNKNOWN_TOKEN_STATUS";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_PROMPT_ERROR: {
                  _tmp_1 = "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED: {
                  _tmp_1 = "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED";
                  break;
                }

                case INTUNE_GET_ACCOUNT_ERROR: {
                  _tmp_1 = "INTUNE_GET_ACCOUNT_ERROR";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_TOKEN_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_SETTING_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION: {
                  _tmp_1 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE: {
                  _tmp_1 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE";
                  break;
                }

                // An unlisted ErrorCode constant aborts the update.
                default: {
                  throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpError.getCode());
                }
              }
              stmt.bindString(6, _tmp_1);
            }
          } else {
            // With no error, positions 5 and 6 become NULL, which clears any error previously
            // stored in the row.
            stmt.bindNull(5);
            stmt.bindNull(6);
          }
        } else {
          // With no wrapper, the update sets columns 4 to 6 to NULL, so any previously stored
          // action is removed.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // The type wrapper fills positions 7 to 9 under the same rules.
        final MeetingEntitlementRule.RoomWrapperType _tmpRoomWrapperType = value.getInternalRoomWrapperType();
        if (_tmpRoomWrapperType != null) {
          if (_tmpRoomWrapperType.getOptionalValue() == null) {
            stmt.bindNull(7);
          } else {
            final String _tmp_2;
            switch (_tmpRoomWrapperType.getOptionalValue()) {
              case ROOM_CREATOR_TENANT_ID: {
                _tmp_2 = "ROOM_CREATOR_TENANT_ID";
                break;
              }

              case ROOM_SUBTYPE: {
                _tmp_2 = "ROOM_SUBTYPE";
                break;
              }

              default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpRoomWrapperType.getOptionalValue());
              }
            }
            stmt.bindString(7, _tmp_2);
          }
          final Error _tmpError_1 = _tmpRoomWrapperType.getOptionalError();
          if (_tmpError_1 != null) {
            if (_tmpError_1.getMessage() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpError_1.getMessage());
            }
            if (_tmpError_1.getCode() == null) {
              stmt.bindNull(9);
            } else {
              final String _tmp_3;
              // ErrorCode name mapping for position 9, using the same list as above.
              switch (_tmpError_1.getCode()) {
                case KEY_MANAGER_SALT_GENERATION_FAILED: {
                  _tmp_3 = "KEY_MANAGER_SALT_GENERATION_FAILED";
                  break;
                }

                case POD_SALT_GENERATION_FAILED: {
                  _tmp_3 = "POD_SALT_GENERATION_FAILED";
                  break;
                }

                case PBKDF2_GENERATION_FAILED: {
                  _tmp_3 = "PBKDF2_GENERATION_FAILED";
                  break;
                }

                case DECRYPTION_ERROR_ACCOUNT_KEY: {
                  _tmp_3 = "DECRYPTION_ERROR_ACCOUNT_KEY";
                  break;
                }

                case DECRYPTION_ERROR_CONVERSATION_KEY: {
                  _tmp_3 = "DECRYPTION_ERROR_CONVERSATION_KEY";
                  break;
                }

                case DECRYPTION_ERROR_ENTITY: {
                  _tmp_3 = "DECRYPTION_ERROR_ENTITY";
                  break;
                }

                case DECRYPTION_ERROR_CONTENT: {
                  _tmp_3 = "DECRYPTION_ERROR_CONTENT";
                  break;
                }

                case TOKENIZATION_ERROR_ENTITY: {
                  _tmp_3 = "TOKENIZATION_ERROR_ENTITY";
                  break;
                }

                case RETRIEVAL_ERROR_USERNAME: {
                  _tmp_3 = "RETRIEVAL_ERROR_USERNAME";
                  break;
                }

                case RETRIEVAL_ERROR_USER: {
                  _tmp_3 = "RETRIEVAL_ERROR_USER";
                  break;
                }

                case RETRIEVAL_ERROR_ACCOUNT_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_ACCOUNT_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_CONVERSATION_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_CONVERSATION_KEY";
                  break;
                }

                case RETRIEVAL_ERROR_ENTITY_KEY: {
                  _tmp_3 = "RETRIEVAL_ERROR_ENTITY_KEY";
                  break;
                }

                case UNKNOWN_MESSAGE_STATE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_STATE";
                  break;
                }

                case UNKNOWN_MESSAGE_TYPE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_TYPE";
                  break;
                }

                case MESSAGE_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION";
                  break;
                }

                case MESSAGE_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION";
                  break;
                }

                case MESSAGE_PARSING_FAILED_BODY_DECRYPTION: {
                  _tmp_3 = "MESSAGE_PARSING_FAILED_BODY_DECRYPTION";
                  break;
                }

                case MESSAGE_PARSING_MISSING_BODY: {
                  _tmp_3 = "MESSAGE_PARSING_MISSING_BODY";
                  break;
                }

                case MESSAGE_PARSING_UNRESOLVED_ENTITIES: {
                  _tmp_3 = "MESSAGE_PARSING_UNRESOLVED_ENTITIES";
                  break;
                }

                case MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID: {
                  _tmp_3 = "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID";
                  break;
                }

                case UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE: {
                  _tmp_3 = "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_TYPE: {
                  _tmp_3 = "UNKNOWN_CONVERSATION_TYPE";
                  break;
                }

                case UNKNOWN_CONVERSATION_SUBTYPE: {
                  _tmp_3 = "UNKNOWN_CONVERSATION_SUBTYPE";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_STATUS: {
                  _tmp_3 = "UNKNOWN_AUTHENTICATION_STATUS";
                  break;
                }

                case UNKNOWN_AUTHENTICATION_TYPE: {
                  _tmp_3 = "UNKNOWN_AUTHENTICATION_TYPE";
                  break;
                }

                case UNKNOWN_TOKEN_STATUS: {
                  _tmp_3 = "UNKNOWN_TOKEN_STATUS";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_PROMPT_ERROR: {
                  _tmp_3 = "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR";
                  break;
                }

                case BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED: {
                  _tmp_3 = "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED";
                  break;
                }

                case INTUNE_GET_ACCOUNT_ERROR: {
                  _tmp_3 = "INTUNE_GET_ACCOUNT_ERROR";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_SETTING_TOKEN_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_SETTING_TOKEN_TYPE";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION: {
                  _tmp_3 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION";
                  break;
                }

                case UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE: {
                  _tmp_3 = "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE";
                  break;
                }

                // An unlisted code stops the bind before position 9, and before the WHERE id at
                // position 10 is bound.
                default: {
                  throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmpError_1.getCode());
                }
              }
              stmt.bindString(9, _tmp_3);
            }
          } else {
            stmt.bindNull(8);
            stmt.bindNull(9);
          }
        } else {
          // With no type wrapper, positions 7 to 9 are set to NULL, which erases any stored type.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // Position 10 feeds the WHERE clause and takes getId again, so an entity still holding id
        // 0 matches only a row whose id is 0.
        stmt.bindLong(10, value.getId());
      }
    };
    // Statement shared by calls to delete(Continuation). It has no bind step because the query
    // takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed.
        final String _query = "DELETE FROM meeting_entitlement_rule";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no type converter classes are needed: every enum and nested
   * object is converted inline, in the bind methods and in getEntitlementRules.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole collection in one transaction and returns one id per entity, in the
   * collection's iteration order, with -1 for each entity that OR IGNORE skipped. An empty
   * collection commits an empty transaction and returns an empty list.
   */
  @Override
  public Object insertInternal(final Collection<? extends MeetingEntitlementRule> entity,
      Continuation<? super List<Long>> continuation) {
    // true tells CoroutinesRoom that the callable writes inside a transaction, so Room dispatches
    // it on the database's transaction executor unless the caller is already inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction spans every row, so an exception on any entity, such as an unknown enum,
        // rolls back the rows inserted before it.
        __db.beginTransaction();
        try {
          // Binds and executes the insert once per entity on the same prepared statement.
          List<Long> _result = __insertionAdapterOfMeetingEntitlementRule.insertAndReturnIdsList(entity);
          // Marking success before endTransaction is what makes the work commit. If any earlier
          // line throws, this step is skipped and the finally block rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction is closed before either the
          // result or the exception leaves call.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates each entity of the collection in one transaction. The affected-row count from
   * handleMultiple is dropped, and the caller gets only Unit.
   */
  @Override
  public Object updateInternal(final Collection<? extends MeetingEntitlementRule> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Entities whose id matches no row are passed over without error. An exception on any
          // entity undoes the updates already made in this call.
          __updateAdapterOfMeetingEntitlementRule.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each entity by id in one transaction and returns Unit; an empty collection changes
   * nothing.
   */
  @Override
  public Object deleteInternal(final Collection<? extends MeetingEntitlementRule> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the delete once per entity; the total count it returns is not passed on.
          __deletionAdapterOfMeetingEntitlementRule.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Single-entity insert. Returns the new row id, or -1 when OR IGNORE skipped the row, for
   * example because a row with the same id already exists.
   */
  @Override
  public Object insert(final MeetingEntitlementRule entity, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId executes the insert and returns the statement's row id result for
          // this one entity.
          long _result = __insertionAdapterOfMeetingEntitlementRule.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Single-entity update in its own transaction. An id with no row leaves the table unchanged and
   * still returns Unit.
   */
  @Override
  public Object update(final MeetingEntitlementRule entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds this entity's ten parameters and runs the UPDATE once.
          __updateAdapterOfMeetingEntitlementRule.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes one rule by its id. The overload that takes only a Continuation deletes all rows
   * instead.
   */
  @Override
  public Object delete(final MeetingEntitlementRule entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds only the id and runs the delete. The number of rows removed, zero or one, is not
          // reported.
          __deletionAdapterOfMeetingEntitlementRule.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Clears the whole table in one transaction and returns Unit.
   */
  @Override
  public Object delete(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens and released in the finally block, so the shared
        // statement is handed back whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, and that value is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Hands the statement back to __preparedStmtOfDeleteAll so a later call can reuse it
          // instead of compiling a new one.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every stored rule as a new list in cursor order, which SQLite does not fix without
   * ORDER BY. An empty table gives an empty list, not null.
   */
  @Override
  public Object getEntitlementRules(Continuation<? super List<MeetingEntitlementRule>> continuation) {
    // The column order of SELECT * does not matter here, because each column index is looked up by
    // name below.
    final String _sql = "SELECT * FROM meeting_entitlement_rule";
    // Takes a pooled query object with zero argument slots, matching the SQL's lack of parameters.
    // It is released in the finally block inside call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new signal is created on each call, and CoroutinesRoom cancels it when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read opens no transaction and runs on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MeetingEntitlementRule>>() {
      @Override
      public List<MeetingEntitlementRule> call() throws Exception {
        // The cursor is read in place with no copy. The signal passed to execute above is also
        // passed to the query, so cancellation can abort it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent,
          // so a table lacking any of the nine columns fails here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_id");
          final int _cursorIndexOfRoomCreatorTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_creator_tenant_id");
          final int _cursorIndexOfRoomSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_sub_type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_action_value");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_action_error_message");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_action_error_code");
          // The indices with the _1 suffix belong to the type wrapper's columns; the unsuffixed
          // ones belong to the action wrapper's.
          final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_type_value");
          final int _cursorIndexOfErrorMessage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_type_error_message");
          final int _cursorIndexOfErrorCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_entitlement_rule_room_wrapper_type_error_code");
          // Sized from getCount so the list does not grow while it is filled.
          final List<MeetingEntitlementRule> _result = new ArrayList<MeetingEntitlementRule>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last.
          while (_cursor.moveToNext()) {
            final MeetingEntitlementRule _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRoomCreatorTenantId;
            // The tenant id is read as a long with no NULL check; every write in this class binds
            // it as a number.
            _tmpRoomCreatorTenantId = _cursor.getLong(_cursorIndexOfRoomCreatorTenantId);
            final String _tmpRoomSubType;
            // isNull is checked before getString so that a NULL sub type becomes null explicitly.
            if (_cursor.isNull(_cursorIndexOfRoomSubType)) {
              _tmpRoomSubType = null;
            } else {
              _tmpRoomSubType = _cursor.getString(_cursorIndexOfRoomSubType);
            }
            final MeetingEntitlementRule.RoomWrapperAction _tmpRoomWrapperAction;
            // A wrapper is built if any of its three columns holds a value. For example, a rule
            // saved with RoomWrapperAction(null, null) writes NULL to positions 4, 5 and 6, so it
            // reads back with a null wrapper rather than an empty one.
            if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpRoomWrapperAction = null;
            } else {
              final MeetingEntitlementRule.Action _tmpValue;
              final String _tmp;
              // There is no isNull check here: getString on a NULL column yields null, and the
              // next test turns that into a null Action.
              _tmp = _cursor.getString(_cursorIndexOfValue);
              if (_tmp == null) {
                _tmpValue = null;
              } else {
                // Case-sensitive match on the stored name. Text such as query in lower case has no
                // case and throws below.
                switch(_tmp) {
                  case "QUERY": {
                    _tmpValue = MeetingEntitlementRule.Action.QUERY;
                    break;
                  }
                  case "USE_OPEN": {
                    _tmpValue = MeetingEntitlementRule.Action.USE_OPEN;
                    break;
                  }
                  // A stored value other than QUERY or USE_OPEN aborts the whole read, so one bad
                  // row makes getEntitlementRules throw instead of returning the other rows.
                  default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
                  }
                }
              }
              final Error _tmpError;
              // The error exists if its message column or its code column is non-NULL. For
              // example, message text with a NULL code gives Error(message, null), and both NULL
              // gives no Error.
              if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpError = null;
              } else {
                final String _tmpMessage;
                // The message is read with the same NULL guard as the sub type.
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_1;
                // A NULL code comes back as null and skips the switch.
                _tmp_1 = _cursor.getString(_cursorIndexOfErrorCode);
                if (_tmp_1 == null) {
                  _tmpCode = null;
                } else {
                  // Reverse of the bind switches: each known name maps back to its ErrorCode
                  // constant.
                  switch(_tmp_1) {
                    case "KEY_MANAGER_SALT_GENERATION_FAILED": {
                      _tmpCode = ErrorCode.KEY_MANAGER_SALT_GENERATION_FAILED;
                      break;
                    }
                    case "POD_SALT_GENERATION_FAILED": {
                      _tmpCode = ErrorCode.POD_SALT_GENERATION_FAILED;
                      break;
                    }
                    case "PBKDF2_GENERATION_FAILED": {
                      _tmpCode = ErrorCode.PBKDF2_GENERATION_FAILED;
                      break;
                    }
                    case "DECRYPTION_ERROR_ACCOUNT_KEY": {
                      _tmpCode = ErrorCode.DECRYPTION_ERROR_ACCOUNT_KEY;
                      break;
                    }
                    case "DECRYPTION_ERROR_CONVERSATION_KEY": {
                      _tmpCode = ErrorCode.DECRYPTION_ERROR_CONVERSATION_KEY;
                      break;
                    }
                    case "DECRYPTION_ERROR_ENTITY": {
                      _tmpCode = ErrorCode.DECRYPTION_ERROR_ENTITY;
                      break;
                    }
                    case "DECRYPTION_ERROR_CONTENT": {
                      _tmpCode = ErrorCode.DECRYPTION_ERROR_CONTENT;
                      break;
                    }
                    case "TOKENIZATION_ERROR_ENTITY": {
                      _tmpCode = ErrorCode.TOKENIZATION_ERROR_ENTITY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_USERNAME": {
                      _tmpCode = ErrorCode.RETRIEVAL_ERROR_USERNAME;
                      break;
                    }
                    case "RETRIEVAL_ERROR_USER": {
                      _tmpCode = ErrorCode.RETRIEVAL_ERROR_USER;
                      break;
                    }
                    case "RETRIEVAL_ERROR_ACCOUNT_KEY": {
                      _tmpCode = ErrorCode.RETRIEVAL_ERROR_ACCOUNT_KEY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_CONVERSATION_KEY": {
                      _tmpCode = ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_ENTITY_KEY": {
                      _tmpCode = ErrorCode.RETRIEVAL_ERROR_ENTITY_KEY;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_STATE": {
                      _tmpCode = ErrorCode.UNKNOWN_MESSAGE_STATE;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_MESSAGE_TYPE;
                      break;
                    }
                    case "MESSAGE_ENTITIES_FAILED_DESERIALIZATION": {
                      _tmpCode = ErrorCode.MESSAGE_ENTITIES_FAILED_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION": {
                      _tmpCode = ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_ENTITIES_NULL_DESERIALIZATION": {
                      _tmpCode = ErrorCode.MESSAGE_ENTITIES_NULL_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION": {
                      _tmpCode = ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_PARSING_FAILED_BODY_DECRYPTION": {
                      _tmpCode = ErrorCode.MESSAGE_PARSING_FAILED_BODY_DECRYPTION;
                      break;
                    }
                    case "MESSAGE_PARSING_MISSING_BODY": {
                      _tmpCode = ErrorCode.MESSAGE_PARSING_MISSING_BODY;
                      break;
                    }
                    case "MESSAGE_PARSING_UNRESOLVED_ENTITIES": {
                      _tmpCode = ErrorCode.MESSAGE_PARSING_UNRESOLVED_ENTITIES;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID": {
                      _tmpCode = ErrorCode.MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE;
                      break;
                    }
                    case "UNKNOWN_CONVERSATION_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_CONVERSATION_TYPE;
                      break;
                    }
                    case "UNKNOWN_CONVERSATION_SUBTYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_CONVERSATION_SUBTYPE;
                      break;
                    }
                    case "UNKNOWN_AUTHENTICATION_STATUS": {
                      _tmpCode = ErrorCode.UNKNOWN_AUTHENTICATION_STATUS;
                      break;
                    }
                    case "UNKNOWN_AUTHENTICATION_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_AUTHENTICATION_TYPE;
                      break;
                    }
                    case "UNKNOWN_TOKEN_STATUS": {
                      _tmpCode = ErrorCode.UNKNOWN_TOKEN_STATUS;
                      break;
                    }
                    case "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR": {
                      _tmpCode = ErrorCode.BIOMETRIC_AUTHENTICATION_PROMPT_ERROR;
                      break;
                    }
                    case "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED": {
                      _tmpCode = ErrorCode.BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED;
                      break;
                    }
                    case "INTUNE_GET_ACCOUNT_ERROR": {
                      _tmpCode = ErrorCode.INTUNE_GET_ACCOUNT_ERROR;
                      break;
                    }
                    case "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE;
                      break;
                    }
                    case "UNKNOWN_MEETING_SETTING_TOKEN_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_MEETING_SETTING_TOKEN_TYPE;
                      break;
                    }
                    case "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION": {
                      _tmpCode = ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION;
                      break;
                    }
                    case "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE": {
                      _tmpCode = ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE;
                      break;
                    }
                    // Unknown code text throws and aborts the read. The finally block still closes
                    // the cursor and releases the query.
                    default: {
                      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1);
                    }
                  }
                }
                // Error takes the message first and the code second.
                _tmpError = new Error(_tmpMessage,_tmpCode);
              }
              // At least one of the value and the error is non-null here, because the all-NULL
              // case already produced a null wrapper above.
              _tmpRoomWrapperAction = new MeetingEntitlementRule.RoomWrapperAction(_tmpValue,_tmpError);
            }
            final MeetingEntitlementRule.RoomWrapperType _tmpRoomWrapperType;
            // The same all-NULL test is applied to the type wrapper's columns 7 to 9.
            if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfErrorMessage_1) && _cursor.isNull(_cursorIndexOfErrorCode_1)) {
              _tmpRoomWrapperType = null;
            } else {
              final MeetingEntitlementRule.Type _tmpValue_1;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfValue_1);
              if (_tmp_2 == null) {
                _tmpValue_1 = null;
              } else {
                // Only ROOM_CREATOR_TENANT_ID and ROOM_SUBTYPE are accepted.
                switch(_tmp_2) {
                  case "ROOM_CREATOR_TENANT_ID": {
                    _tmpValue_1 = MeetingEntitlementRule.Type.ROOM_CREATOR_TENANT_ID;
                    break;
                  }
                  case "ROOM_SUBTYPE": {
                    _tmpValue_1 = MeetingEntitlementRule.Type.ROOM_SUBTYPE;
                    break;
                  }
                  // Unknown type text throws and ends the read.
                  default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2);
                  }
                }
              }
              final Error _tmpError_1;
              // The type wrapper's error follows the same rule: it exists if any of its columns is
              // non-NULL.
              if (_cursor.isNull(_cursorIndexOfErrorMessage_1) && _cursor.isNull(_cursorIndexOfErrorCode_1)) {
                _tmpError_1 = null;
              } else {
                final String _tmpMessage_1;
                if (_cursor.isNull(_cursorIndexOfErrorMessage_1)) {
                  _tmpMessage_1 = null;
                } else {
                  _tmpMessage_1 = _cursor.getString(_cursorIndexOfErrorMessage_1);
                }
                final ErrorCode _tmpCode_1;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfErrorCode_1);
                if (_tmp_3 == null) {
                  _tmpCode_1 = null;
                } else {
                  // Same ErrorCode name list as the action error's switch.
                  switch(_tmp_3) {
                    case "KEY_MANAGER_SALT_GENERATION_FAILED": {
                      _tmpCode_1 = ErrorCode.KEY_MANAGER_SALT_GENERATION_FAILED;
                      break;
                    }
                    case "POD_SALT_GENERATION_FAILED": {
                      _tmpCode_1 = ErrorCode.POD_SALT_GENERATION_FAILED;
                      break;
                    }
                    case "PBKDF2_GENERATION_FAILED": {
                      _tmpCode_1 = ErrorCode.PBKDF2_GENERATION_FAILED;
                      break;
                    }
                    case "DECRYPTION_ERROR_ACCOUNT_KEY": {
                      _tmpCode_1 = ErrorCode.DECRYPTION_ERROR_ACCOUNT_KEY;
                      break;
                    }
                    case "DECRYPTION_ERROR_CONVERSATION_KEY": {
                      _tmpCode_1 = ErrorCode.DECRYPTION_ERROR_CONVERSATION_KEY;
                      break;
                    }
                    case "DECRYPTION_ERROR_ENTITY": {
                      _tmpCode_1 = ErrorCode.DECRYPTION_ERROR_ENTITY;
                      break;
                    }
                    case "DECRYPTION_ERROR_CONTENT": {
                      _tmpCode_1 = ErrorCode.DECRYPTION_ERROR_CONTENT;
                      break;
                    }
                    case "TOKENIZATION_ERROR_ENTITY": {
                      _tmpCode_1 = ErrorCode.TOKENIZATION_ERROR_ENTITY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_USERNAME": {
                      _tmpCode_1 = ErrorCode.RETRIEVAL_ERROR_USERNAME;
                      break;
                    }
                    case "RETRIEVAL_ERROR_USER": {
                      _tmpCode_1 = ErrorCode.RETRIEVAL_ERROR_USER;
                      break;
                    }
                    case "RETRIEVAL_ERROR_ACCOUNT_KEY": {
                      _tmpCode_1 = ErrorCode.RETRIEVAL_ERROR_ACCOUNT_KEY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_CONVERSATION_KEY": {
                      _tmpCode_1 = ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY;
                      break;
                    }
                    case "RETRIEVAL_ERROR_ENTITY_KEY": {
                      _tmpCode_1 = ErrorCode.RETRIEVAL_ERROR_ENTITY_KEY;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_STATE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MESSAGE_STATE;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MESSAGE_TYPE;
                      break;
                    }
                    case "MESSAGE_ENTITIES_FAILED_DESERIALIZATION": {
                      _tmpCode_1 = ErrorCode.MESSAGE_ENTITIES_FAILED_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION": {
                      _tmpCode_1 = ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_ENTITIES_NULL_DESERIALIZATION": {
                      _tmpCode_1 = ErrorCode.MESSAGE_ENTITIES_NULL_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION": {
                      _tmpCode_1 = ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION;
                      break;
                    }
                    case "MESSAGE_PARSING_FAILED_BODY_DECRYPTION": {
                      _tmpCode_1 = ErrorCode.MESSAGE_PARSING_FAILED_BODY_DECRYPTION;
                      break;
                    }
                    case "MESSAGE_PARSING_MISSING_BODY": {
                      _tmpCode_1 = ErrorCode.MESSAGE_PARSING_MISSING_BODY;
                      break;
                    }
                    case "MESSAGE_PARSING_UNRESOLVED_ENTITIES": {
                      _tmpCode_1 = ErrorCode.MESSAGE_PARSING_UNRESOLVED_ENTITIES;
                      break;
                    }
                    case "MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID": {
                      _tmpCode_1 = ErrorCode.MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID;
                      break;
                    }
                    case "UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE;
                      break;
                    }
                    case "UNKNOWN_CONVERSATION_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_CONVERSATION_TYPE;
                      break;
                    }
                    case "UNKNOWN_CONVERSATION_SUBTYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_CONVERSATION_SUBTYPE;
                      break;
                    }
                    case "UNKNOWN_AUTHENTICATION_STATUS": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_AUTHENTICATION_STATUS;
                      break;
                    }
                    case "UNKNOWN_AUTHENTICATION_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_AUTHENTICATION_TYPE;
                      break;
                    }
                    case "UNKNOWN_TOKEN_STATUS": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_TOKEN_STATUS;
                      break;
                    }
                    case "BIOMETRIC_AUTHENTICATION_PROMPT_ERROR": {
                      _tmpCode_1 = ErrorCode.BIOMETRIC_AUTHENTICATION_PROMPT_ERROR;
                      break;
                    }
                    case "BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED": {
                      _tmpCode_1 = ErrorCode.BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED;
                      break;
                    }
                    case "INTUNE_GET_ACCOUNT_ERROR": {
                      _tmpCode_1 = ErrorCode.INTUNE_GET_ACCOUNT_ERROR;
                      break;
                    }
                    case "UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE;
                      break;
                    }
                    case "UNKNOWN_MEETING_SETTING_TOKEN_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MEETING_SETTING_TOKEN_TYPE;
                      break;
                    }
                    case "UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION;
                      break;
                    }
                    case "UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE": {
                      _tmpCode_1 = ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE;
                      break;
                    }
                    // Unknown code text for the type error throws, as its action counterpart does.
                    default: {
                      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_3);
                    }
                  }
                }
                // Message first, code second, as for the action error.
                _tmpError_1 = new Error(_tmpMessage_1,_tmpCode_1);
              }
              // As with the action wrapper, at least one of the value and the error is non-null
              // here because of the all-NULL check above.
              _tmpRoomWrapperType = new MeetingEntitlementRule.RoomWrapperType(_tmpValue_1,_tmpError_1);
            }
            // The constructor order differs from the column order: id, action wrapper, type
            // wrapper, tenant id, then sub type.
            _item = new MeetingEntitlementRule(_tmpId,_tmpRoomWrapperAction,_tmpRoomWrapperType,_tmpRoomCreatorTenantId,_tmpRoomSubType);
            _result.add(_item);
          }
          // The list is returned after the loop ends, and the finally block still runs before it
          // reaches the caller.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every exit, including the
          // enum-decoding exceptions above.
          _cursor.close();
          // After release the query object goes back to Room's pool and is not touched again by
          // this method.
          _statement.release();
        }
      }
    }, continuation);
  }
}
