/*
 * Stores User records in the `user` table and reads them back, and reads UserInflated records from
 * user_inflated ranked against conversation_member. Writes go through three statement adapters
 * built once in the constructor, each flattening a User's nested wrapper, properties, avatar,
 * entitlements and error into the same 22 columns, and every write runs inside a database
 * transaction on Room's coroutine executor. One-shot reads bind their arguments up front, run the
 * query off the caller's thread and rebuild each nested object only when at least one of its
 * columns holds a value. Flow reads rerun their callable whenever either observed table changes.
 * The database and the two converter instances are shared by every write and read path.
 */
package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.converter.ErrorCodeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.User.Avatar;
import com.torrotra.modules.domain.User.Entitlements;
import com.torrotra.modules.domain.User.Properties;
import com.torrotra.modules.domain.User.RoomWrapperUserProperties;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;
import com.torrotra.modules.domain.core.Error;
import com.torrotra.modules.domain.core.ErrorCode;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements UserDao against one RoomDatabase. The suspend-style methods return Object because
 * each one hands its Continuation to CoroutinesRoom, which either returns a result or suspends.
 * The three Flow methods return at once with a cold Flow that queries nothing until it is
 * collected.
 */
public final class UserDao_Impl extends UserDao {
  /**
   * Every adapter, transaction and query in this class goes through this database. The constructor
   * passes it to each adapter, so every statement an adapter compiles belongs to this database.
   */
  public final RoomDatabase __db;

  /**
   * Binds a User into the INSERT OR IGNORE statement built below. A row that breaks a uniqueness
   * rule is skipped rather than replaced or raised as an error, and SQLite then reports no
   * inserted row, so the insert methods return -1 for that entity.
   */
  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Deletes users by primary key only. Every other field of the User passed in is ignored, so an
   * entity built with just the right id is enough to remove its row.
   */
  public final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Rewrites all 22 columns of an existing row, matched by user_id. It shares the insertion
   * adapter's column layout, so both bind methods must be changed together whenever a column is
   * added, removed or reordered.
   */
  public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Turns OffsetDateTime to text on write and back on read. The same instance serves the adapters,
   * the date filter in getUserIdsInternal and every row mapper, so stored values and query
   * arguments use one text form.
   */
  public final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Maps ErrorCode to the text held in the error-code column and back. It is used only when a
   * wrapper carries an Error, and the readers call it only when at least one of the two error
   * columns is non-null.
   */
  public final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  /**
   * Builds the three adapters once per DAO. Each one captures this instance so its bind method can
   * reach the shared converters, which is why the converter fields are initialized in their
   * declarations, before this constructor body runs.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders 1 to 22 in exactly the column order of the
    // INSERT text. Each nested object that is null, or that holds no data, is written as a run of
    // NULLs so that every placeholder is still set.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // user_id is passed through nullif(?, 0), so an id of 0 is stored as NULL while any other
        // id, such as 42, is stored as given. In SQLite a NULL in an INTEGER PRIMARY KEY column
        // gets a fresh rowid. OR IGNORE skips a row that conflicts instead of failing the whole
        // statement.
        return "INSERT OR IGNORE INTO `user` (`user_id`,`user_remote_id`,`user_last_update_datetime`,`user_room_wrapper_properties_value_first_name`,`user_room_wrapper_properties_value_last_name`,`user_room_wrapper_properties_value_pretty_name`,`user_room_wrapper_properties_value_username`,`user_room_wrapper_properties_value_email`,`user_room_wrapper_properties_value_company_name`,`user_room_wrapper_properties_value_department_name`,`user_room_wrapper_properties_value_location`,`user_room_wrapper_properties_value_title`,`user_room_wrapper_properties_value_mobile_phone_number`,`user_room_wrapper_properties_value_work_phone_number`,`user_room_wrapper_properties_value_is_cross_pod`,`user_room_wrapper_properties_value_avatar_default_url`,`user_room_wrapper_properties_value_avatar_thumbnail_url`,`user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded`,`user_room_wrapper_properties_value_entitlements_is_external_im_enabled`,`user_room_wrapper_properties_value_entitlements_is_external_room_enabled`,`user_room_wrapper_properties_error_message`,`user_room_wrapper_properties_error_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 22 placeholders for one User. Nesting is handled top-down: wrapper, then
      // properties with its avatar and entitlements, then error. Each absent level fills its own
      // column range with NULL and leaves the other ranges to their own branches.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Placeholder 1 takes the id unchanged. The nullif in the SQL, not this line, decides
        // whether 0 becomes NULL.
        stmt.bindLong(1, value.getId());
        // remote id is nullable and goes to placeholder 2 as text or NULL. The lookups by remote
        // id later in this class never match a NULL here, because SQL equality and IN do not match
        // NULL.
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        // The converter decides the text form of the timestamp. If it returns null, for example
        // for a null timestamp, column 3 stays NULL, and the datetime() comparison in
        // getUserIdsInternal then never matches that row.
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The wrapper holds two optional parts: the profile value (columns 4 to 20) and an error
        // (columns 21 and 22). They are bound independently, so a wrapper can carry an error with
        // no profile, a profile with no error, both, or neither.
        final RoomWrapperUserProperties _tmpInternalRoomWrapperProperties = value.getInternalRoomWrapperProperties();
        if (_tmpInternalRoomWrapperProperties != null) {
          // A null value NULLs columns 4 to 20 in the else branch further down, but the error
          // columns are still bound after this block.
          final Properties _tmpValue = _tmpInternalRoomWrapperProperties.getOptionalValue();
          if (_tmpValue != null) {
            // Columns 4 to 14 are plain nullable strings, bound as text or NULL one by one in the
            // same order as the column list in the SQL.
            if (_tmpValue.getFirstName() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, _tmpValue.getFirstName());
            }
            if (_tmpValue.getLastName() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmpValue.getLastName());
            }
            if (_tmpValue.getPrettyName() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpValue.getPrettyName());
            }
            if (_tmpValue.getUsername() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpValue.getUsername());
            }
            if (_tmpValue.getEmail() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpValue.getEmail());
            }
            if (_tmpValue.getCompanyName() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpValue.getCompanyName());
            }
            if (_tmpValue.getDepartmentName() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpValue.getDepartmentName());
            }
            if (_tmpValue.getLocation() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpValue.getLocation());
            }
            if (_tmpValue.getTitle() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpValue.getTitle());
            }
            if (_tmpValue.getMobilePhoneNumber() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpValue.getMobilePhoneNumber());
            }
            if (_tmpValue.getWorkPhoneNumber() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpValue.getWorkPhoneNumber());
            }
            // isCrossPod is a nullable Boolean stored as a three-state integer: null gives NULL,
            // true gives 1, false gives 0. The readers turn any non-zero integer back into true,
            // so 1 and 0 round-trip exactly.
            final Integer _tmp_1;
            if (_tmpValue.isCrossPod() == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpValue.isCrossPod() ? 1 : 0;
            }
            if (_tmp_1 == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmp_1);
            }
            // A null Avatar and an Avatar with both URLs null produce the same two NULL columns.
            // The readers therefore return null for either case.
            final Avatar _tmpAvatar = _tmpValue.getAvatar();
            if (_tmpAvatar != null) {
              if (_tmpAvatar.getDefaultUrl() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpAvatar.getDefaultUrl());
              }
              if (_tmpAvatar.getThumbnailUrl() == null) {
                stmt.bindNull(17);
              } else {
                stmt.bindString(17, _tmpAvatar.getThumbnailUrl());
              }
            } else {
              stmt.bindNull(16);
              stmt.bindNull(17);
            }
            // Entitlements covers columns 18 to 20. A null Entitlements NULLs all three in the
            // else branch.
            final Entitlements _tmpEntitlements = _tmpValue.getEntitlements();
            if (_tmpEntitlements != null) {
              // The first entitlement flag is a plain boolean here, bound as 0 or 1 and never as
              // NULL. So whenever an Entitlements object exists, column 18 is non-null. The
              // readers rely on that to rebuild it even when both optional flags below are null.
              // Example: Entitlements(false, null, null) writes 0, NULL, NULL and reads back as
              // the same three values.
              final int _tmp_2 = _tmpEntitlements.getFixRoomNullingEmbedded() ? 1 : 0;
              stmt.bindLong(18, _tmp_2);
              final Integer _tmp_3;
              // Same three-state mapping as isCrossPod, stored in column 19: null gives NULL, true
              // gives 1, false gives 0.
              if (_tmpEntitlements.isExternalIMEnabled() == null) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _tmpEntitlements.isExternalIMEnabled() ? 1 : 0;
              }
              if (_tmp_3 == null) {
                stmt.bindNull(19);
              } else {
                stmt.bindLong(19, _tmp_3);
              }
              final Integer _tmp_4;
              // Same three-state mapping for column 20. It is the last column of the properties
              // range, so the value-level NULL branches below stop at 20.
              if (_tmpEntitlements.isExternalRoomEnabled() == null) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _tmpEntitlements.isExternalRoomEnabled() ? 1 : 0;
              }
              if (_tmp_4 == null) {
                stmt.bindNull(20);
              } else {
                stmt.bindLong(20, _tmp_4);
              }
            } else {
              // No Entitlements: columns 18 to 20 are NULL, so readers recreate a null
              // Entitlements for this row.
              stmt.bindNull(18);
              stmt.bindNull(19);
              stmt.bindNull(20);
            }
          } else {
            // No profile value: all 17 value columns, 4 to 20, are NULL. Because of this, a
            // wrapper with only an error reads back with a null value and a non-null error.
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
          }
          // The error part is bound whether or not the value was present. It fills columns 21 and
          // 22, which lie outside every NULL run above.
          final Error _tmpOptionalError = _tmpInternalRoomWrapperProperties.getOptionalError();
          if (_tmpOptionalError != null) {
            if (_tmpOptionalError.getMessage() == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmpOptionalError.getMessage());
            }
            // The converter turns the code to text. If it returns null, column 22 is NULL, and the
            // Error survives a round trip only if its message is non-null.
            final String _tmp_5 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_5 == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmp_5);
            }
          } else {
            // No Error: columns 21 and 22 are NULL, so readers rebuild the wrapper with a null
            // error.
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
        } else {
          // No wrapper at all: every nullable column from 4 to 22 is NULL, while id, remote id and
          // timestamp were already bound above. A User whose wrapper is present but holds only
          // empty parts is written the same way, so both read back with a null wrapper.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    // handle and handleMultiple run this DELETE once per entity. An id that matches no row deletes
    // nothing and raises no error.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The only placeholder is the primary key, so the deletion's effect depends on nothing but
        // value.getId().
        return "DELETE FROM `user` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Binds just the id. The remote id and nested fields may be anything, including null.
        stmt.bindLong(1, value.getId());
      }
    };
    // Used by update and updateInternal. Each entity updates at most the one row whose user_id
    // equals its id, and an id with no row changes nothing.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 22 are the new column values in the same order as the INSERT, and
        // placeholder 23 is the WHERE key. With OR REPLACE, if the new values clash with another
        // row under a uniqueness constraint, SQLite deletes that other row instead of aborting the
        // update.
        return "UPDATE OR REPLACE `user` SET `user_id` = ?,`user_remote_id` = ?,`user_last_update_datetime` = ?,`user_room_wrapper_properties_value_first_name` = ?,`user_room_wrapper_properties_value_last_name` = ?,`user_room_wrapper_properties_value_pretty_name` = ?,`user_room_wrapper_properties_value_username` = ?,`user_room_wrapper_properties_value_email` = ?,`user_room_wrapper_properties_value_company_name` = ?,`user_room_wrapper_properties_value_department_name` = ?,`user_room_wrapper_properties_value_location` = ?,`user_room_wrapper_properties_value_title` = ?,`user_room_wrapper_properties_value_mobile_phone_number` = ?,`user_room_wrapper_properties_value_work_phone_number` = ?,`user_room_wrapper_properties_value_is_cross_pod` = ?,`user_room_wrapper_properties_value_avatar_default_url` = ?,`user_room_wrapper_properties_value_avatar_thumbnail_url` = ?,`user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded` = ?,`user_room_wrapper_properties_value_entitlements_is_external_im_enabled` = ?,`user_room_wrapper_properties_value_entitlements_is_external_room_enabled` = ?,`user_room_wrapper_properties_error_message` = ?,`user_room_wrapper_properties_error_code` = ? WHERE `user_id` = ?";
      }

      // Mirrors the insertion bind for placeholders 1 to 22, then adds the key at 23. Keeping the
      // two blocks identical keeps the rule that insert and update write the same columns for the
      // same User.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Placeholder 1 sets user_id to the entity's own id, the same value bound at 23. So the
        // row keeps its key; example: id 7 gives SET user_id = 7 ... WHERE user_id = 7.
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        // Same timestamp conversion as on insert, so an updated row stays in the text form the
        // date filter and readers expect.
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Same three-level null handling as the insertion bind. Without the NULL runs below, the
        // update would leave columns from the previous version of the row in place whenever a
        // nested part was cleared.
        final RoomWrapperUserProperties _tmpInternalRoomWrapperProperties = value.getInternalRoomWrapperProperties();
        if (_tmpInternalRoomWrapperProperties != null) {
          final Properties _tmpValue = _tmpInternalRoomWrapperProperties.getOptionalValue();
          // A present value rewrites every one of columns 4 to 20, including NULLs for its own
          // null fields, so fields cleared on the object are cleared in the row.
          if (_tmpValue != null) {
            if (_tmpValue.getFirstName() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, _tmpValue.getFirstName());
            }
            if (_tmpValue.getLastName() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmpValue.getLastName());
            }
            if (_tmpValue.getPrettyName() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpValue.getPrettyName());
            }
            if (_tmpValue.getUsername() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpValue.getUsername());
            }
            if (_tmpValue.getEmail() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpValue.getEmail());
            }
            if (_tmpValue.getCompanyName() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpValue.getCompanyName());
            }
            if (_tmpValue.getDepartmentName() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpValue.getDepartmentName());
            }
            if (_tmpValue.getLocation() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpValue.getLocation());
            }
            if (_tmpValue.getTitle() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpValue.getTitle());
            }
            if (_tmpValue.getMobilePhoneNumber() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpValue.getMobilePhoneNumber());
            }
            if (_tmpValue.getWorkPhoneNumber() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpValue.getWorkPhoneNumber());
            }
            // isCrossPod uses the same three-state mapping as on insert: null gives NULL, true
            // gives 1, false gives 0.
            final Integer _tmp_1;
            if (_tmpValue.isCrossPod() == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpValue.isCrossPod() ? 1 : 0;
            }
            if (_tmp_1 == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmp_1);
            }
            // An absent avatar NULLs both URL columns, so an update that drops the avatar removes
            // it from the stored row.
            final Avatar _tmpAvatar = _tmpValue.getAvatar();
            if (_tmpAvatar != null) {
              if (_tmpAvatar.getDefaultUrl() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpAvatar.getDefaultUrl());
              }
              if (_tmpAvatar.getThumbnailUrl() == null) {
                stmt.bindNull(17);
              } else {
                stmt.bindString(17, _tmpAvatar.getThumbnailUrl());
              }
            } else {
              stmt.bindNull(16);
              stmt.bindNull(17);
            }
            // As on insert, a present Entitlements forces column 18 to 0 or 1, which keeps it
            // readable after the update even if both optional flags are null.
            final Entitlements _tmpEntitlements = _tmpValue.getEntitlements();
            if (_tmpEntitlements != null) {
              final int _tmp_2 = _tmpEntitlements.getFixRoomNullingEmbedded() ? 1 : 0;
              stmt.bindLong(18, _tmp_2);
              final Integer _tmp_3;
              if (_tmpEntitlements.isExternalIMEnabled() == null) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _tmpEntitlements.isExternalIMEnabled() ? 1 : 0;
              }
              if (_tmp_3 == null) {
                stmt.bindNull(19);
              } else {
                stmt.bindLong(19, _tmp_3);
              }
              final Integer _tmp_4;
              if (_tmpEntitlements.isExternalRoomEnabled() == null) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _tmpEntitlements.isExternalRoomEnabled() ? 1 : 0;
              }
              if (_tmp_4 == null) {
                stmt.bindNull(20);
              } else {
                stmt.bindLong(20, _tmp_4);
              }
            } else {
              stmt.bindNull(18);
              stmt.bindNull(19);
              stmt.bindNull(20);
            }
          } else {
            // Clearing the profile value NULLs columns 4 to 20 but leaves the error columns to the
            // block below, so an update can keep an error while dropping the profile.
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
          }
          // The error part is rewritten on every update. A null error explicitly NULLs 21 and 22
          // rather than keeping the old message and code.
          final Error _tmpOptionalError = _tmpInternalRoomWrapperProperties.getOptionalError();
          if (_tmpOptionalError != null) {
            if (_tmpOptionalError.getMessage() == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmpOptionalError.getMessage());
            }
            final String _tmp_5 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_5 == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmp_5);
            }
          } else {
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
        } else {
          // A null wrapper wipes all 19 nested columns in the row. Only id, remote id and
          // timestamp keep values.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Placeholder 23 is the WHERE key. It comes from the same getId call as placeholder 1, so
        // the update targets the row with this entity's current id and cannot move a row to a
        // different key.
        stmt.bindLong(23, value.getId());
      }
    };
  }

  /**
   * The converters this DAO needs are created directly as fields, so it declares no converter
   * types for the database to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts a batch atomically. The returned list holds one row id per entity in the collection's
   * iteration order, with -1 for each entity skipped by OR IGNORE. An empty collection yields an
   * empty list. If any bind or insert throws, none of the batch is kept.
   */
  @Override
  public Object insertInternal(final Collection<? extends User> entity,
      final Continuation<? super List<Long>> continuation) {
    // The true argument marks this as a transactional write, so CoroutinesRoom runs the callable
    // on the database's transaction executor rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction wraps the whole batch, so N inserts commit together instead of one by
        // one.
        __db.beginTransaction();
        try {
          // Each entity is bound with the insertion adapter's bind method and executed on one
          // reused statement.
          List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(entity);
          // Reached only if every insert returned without throwing. Skipping it, as an exception
          // does, makes endTransaction roll the batch back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure. It commits if the transaction was marked successful
          // and rolls back otherwise, and it must pair with beginTransaction above.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each entity by id inside one transaction. Ids with no row are silently skipped, and an
   * exception rolls back the deletions already done in this call.
   */
  @Override
  public Object deleteInternal(final Collection<? extends User> entity,
      final Continuation<? super Unit> continuation) {
    // Transactional write on the transaction executor. Unit.INSTANCE is the Kotlin-visible result,
    // since the caller only learns about completion or failure.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Keeps the whole batch of deletes atomic.
        __db.beginTransaction();
        try {
          // One DELETE per entity on the shared statement. Duplicate entities with the same id
          // just run a second DELETE that removes nothing.
          __deletionAdapterOfUser.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites each entity's row in one transaction, under the update adapter's OR REPLACE rule. If
   * any entity's update throws, every update in the batch is rolled back.
   */
  @Override
  public Object updateInternal(final Collection<? extends User> entity,
      final Continuation<? super Unit> continuation) {
    // Runs as a transactional write on the database's transaction executor, like the other write
    // paths.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Groups all updates so readers never see the batch half-applied once it commits.
        __db.beginTransaction();
        try {
          // Binds 23 placeholders per entity and executes. Entities whose id has no row change
          // nothing.
          __updateAdapterOfUser.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one User and returns its row id. The result is -1 when OR IGNORE skips it because of a
   * conflict.
   */
  @Override
  public Object insert(final User entity, final Continuation<? super Long> continuation) {
    // Even a single insert goes through the transactional path, giving it the same rollback
    // behavior and executor as the batch methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // With one statement the transaction adds little atomicity, but it keeps every write path
        // shaped the same.
        __db.beginTransaction();
        try {
          // For an id of 0 the nullif makes SQLite choose the key, so this returned value is the
          // only place the caller learns the new id.
          long _result = __insertionAdapterOfUser.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the single row whose user_id equals entity.getId(). A missing row is not an error.
   */
  @Override
  public Object delete(final User entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds only the id and runs the DELETE once.
          __deletionAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the whole row for one User, including NULLs for any nested parts that are now absent.
   */
  @Override
  public Object update(final User entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the 23-placeholder UPDATE once for this entity.
          __updateAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Loads one User by primary key, or null when no row has that id. The nested wrapper is rebuilt
   * from the 19 nested columns using the any-non-null rule traced below.
   */
  @Override
  public Object getUser(final long userId, final Continuation<? super User> continuation) {
    // LIMIT 1 stops SQLite after the first match. Since user_id is the lookup key, at most one row
    // is expected anyway.
    final String _sql = "SELECT * FROM user WHERE user_id = ? LIMIT 1";
    // The query object comes from Room's pool with room for one argument. It must be released
    // after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The signal is handed to both execute and query, so cancelling the calling coroutine can also
    // cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means a plain read: no transaction is opened, and the callable runs on
    // Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // The query runs with the same cancellation signal. The cursor and the pooled statement
        // are cleaned up in the finally block even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up once by name, before the row is read. A missing column
          // throws immediately instead of yielding a wrong value, so renaming a column in the
          // table breaks this lookup loudly.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_message");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_code");
          final User _result;
          // moveToFirst is false on an empty result, which is how a missing id turns into a null
          // User rather than an exception.
          if(_cursor.moveToFirst()) {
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            // The converter receives null when the column is NULL and decides what OffsetDateTime,
            // if any, to return for it.
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final RoomWrapperUserProperties _tmpInternalRoomWrapperProperties;
            // The wrapper is rebuilt only if at least one of its 19 columns is non-null. Example:
            // a row with every nested column NULL gives a User with a null wrapper, even if the
            // stored User had a wrapper whose parts were all null.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
              final Properties _tmpValue;
              // The profile value needs one of its 17 columns to be non-null. The two error
              // columns are not checked here, so a row holding only an error message gives a
              // wrapper with a null value and a non-null error.
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
                }
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                  _tmpCompanyName = null;
                } else {
                  _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
                }
                final String _tmpDepartmentName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                  _tmpDepartmentName = null;
                } else {
                  _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
                }
                final String _tmpMobilePhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                  _tmpMobilePhoneNumber = null;
                } else {
                  _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
                }
                final String _tmpWorkPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                  _tmpWorkPhoneNumber = null;
                } else {
                  _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
                }
                // Reads the three-state integer back: NULL gives null, 0 gives false, and any
                // other integer gives true. So a stored 1 reads as true, and so would a 2 written
                // by other code.
                final Boolean _tmpIsCrossPod;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
                }
                if (_tmp_1 == null) {
                  _tmpIsCrossPod = null;
                } else {
                  _tmpIsCrossPod = _tmp_1 != 0;
                }
                final Avatar _tmpAvatar;
                // An Avatar is created when either URL column has a value. Example: default URL
                // present and thumbnail NULL gives an Avatar whose thumbnail is null.
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                  final String _tmpDefaultUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                    _tmpDefaultUrl = null;
                  } else {
                    _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                  } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                } else {
                  _tmpAvatar = null;
                }
                final Entitlements _tmpEntitlements;
                // Entitlements is rebuilt if any of its three columns is non-null. Writes always
                // store 0 or 1 in the first one, so an Entitlements that was written comes back
                // even when both optional flags are null.
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                  final boolean _tmpFixRoomNullingEmbedded;
                  final int _tmp_2;
                  // The first flag is read as a plain int and turned into a primitive boolean with
                  // no NULL check, matching the write side, which stores only 0 or 1 there.
                  _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                  _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                  final Boolean _tmpIsExternalIMEnabled;
                  final Integer _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                  }
                  if (_tmp_3 == null) {
                    _tmpIsExternalIMEnabled = null;
                  } else {
                    _tmpIsExternalIMEnabled = _tmp_3 != 0;
                  }
                  final Boolean _tmpIsExternalRoomEnabled;
                  final Integer _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                  }
                  if (_tmp_4 == null) {
                    _tmpIsExternalRoomEnabled = null;
                  } else {
                    _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                  }
                  _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
                } else {
                  _tmpEntitlements = null;
                }
                // The Properties constructor takes avatar fifth, between username and email. That
                // order differs from the column order, so it must be matched by position, not by
                // the sequence of reads above.
                _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
              } else {
                _tmpValue = null;
              }
              final Error _tmpOptionalError;
              // An Error is built if the message or the code column holds a value. Example:
              // message "timeout" with a NULL code gives an Error whose code is whatever the
              // converter returns for null.
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode);
                }
                // The converter receives null when the code column is NULL, so its null handling
                // decides the code of a message-only Error.
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_5);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperProperties = new RoomWrapperUserProperties(_tmpValue,_tmpOptionalError);
            } else {
              _tmpInternalRoomWrapperProperties = null;
            }
            // Combines the key columns with the possibly-null wrapper into the one User this
            // method returns.
            _result = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperProperties);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released. Both happen on success,
          // on a mapping exception and on cancellation.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Resolves remote ids to local ids. The result holds one entry per matching row, in SQLite's
   * result order and not the set's order. Remote ids with no stored user are simply absent, and so
   * is a null element of the set, since NULL never matches IN.
   */
  @Override
  public Object getUserIdsInternal(final Set<String> remoteIds,
      final Continuation<? super List<DefaultIdAndRemoteIdEntity>> continuation) {
    // The SQL text is built per call because the number of placeholders depends on the size of the
    // set.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT user_id AS id, user_remote_id AS remote_id FROM user WHERE user_remote_id IN (");
    final int _inputSize = remoteIds.size();
    // Appends one comma-separated "?" for each element. Example: three remote ids give "IN
    // (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the set size alone, since this query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in the set's iteration order from index 1. The IN list is
    // order-insensitive, so the iteration order does not change which rows match.
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a plain read on the query executor with the cancellation signal created above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefaultIdAndRemoteIdEntity>>() {
      @Override
      public List<DefaultIdAndRemoteIdEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query renames user_id to id and user_remote_id to remote_id, so lookups use those
          // alias names and not the table's column names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          // getCount sizes the list to the number of rows, avoiding regrowth while it is filled.
          final List<DefaultIdAndRemoteIdEntity> _result = new ArrayList<DefaultIdAndRemoteIdEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DefaultIdAndRemoteIdEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            // Each pair keeps the stored remote id as read, so callers can map it back to their
            // input set.
            _item_1 = new DefaultIdAndRemoteIdEntity(_tmpId,_tmpRemoteId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the remote ids from the set whose stored last-update time is strictly later than date.
   * Rows updated at exactly date are excluded. The result is a list of matching remote ids, not
   * local ids.
   */
  @Override
  public Object getUserIdsInternal(final Set<String> remoteIds, final OffsetDateTime date,
      final Continuation<? super List<String>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT user_remote_id FROM user WHERE user_remote_id IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Both sides go through SQLite's datetime(), so the comparison uses the normalized values that
    // datetime() returns rather than the raw stored text. A value datetime() cannot parse becomes
    // NULL, and such a row does not pass the filter.
    _stringBuilder.append(") AND datetime(user_last_update_datetime) > datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One extra argument for the date. Example: two remote ids give argCount 3, with placeholders
    // 1 and 2 for the ids and 3 for the date.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The date's index comes from the set size rather than the loop counter, which already sits at
    // the same value, 1 + N. It must stay after the IN placeholders because the date placeholder
    // follows them in the SQL text.
    _argIndex = 1 + _inputSize;
    // The date is converted by the same converter as the stored column. A null result binds NULL,
    // datetime(NULL) is NULL, and the query then returns no rows.
    final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item_1;
            // Only one column is selected, so it is read by position 0 instead of by name.
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one user_inflated row by remote id, or null when none matches. A null remote id binds
   * NULL, which never equals anything, so the result is null as well.
   */
  @Override
  public Object getUserInflatedByRemoteId(final String userRemoteId,
      final Continuation<? super UserInflated> continuation) {
    // user_inflated exposes the same user columns without the error pair and without the wrapper
    // level, so the result type is UserInflated.
    final String _sql = "SELECT * FROM user_inflated WHERE user_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Nullable text argument: a null remote id is bound as NULL instead of text.
    if (userRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserInflated>() {
      @Override
      public UserInflated call() throws Exception {
        // Passes no cancellation signal to the query, so only the coroutine-level cancellation
        // from execute applies here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          // Null stays the result when moveToFirst finds no row.
          final UserInflated _result;
          if(_cursor.moveToFirst()) {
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final Properties _tmpValue;
            // Properties is built directly from the 17 value columns, with the same any-non-null
            // rule as in getUser. No error columns are looked up, so an error stored on the user
            // is not part of this result.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
              }
              // Three-state read: NULL gives null, 0 gives false, and any other integer gives
              // true.
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
              }
              if (_tmp_1 == null) {
                _tmpIsCrossPod = null;
              } else {
                _tmpIsCrossPod = _tmp_1 != 0;
              }
              final Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                }
                _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final Entitlements _tmpEntitlements;
              // Same rule as elsewhere: Entitlements exists if any of its columns holds a value,
              // and column 18 holds 0 or 1 for every written Entitlements.
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                final Boolean _tmpIsExternalIMEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                }
                if (_tmp_3 == null) {
                  _tmpIsExternalIMEnabled = null;
                } else {
                  _tmpIsExternalIMEnabled = _tmp_3 != 0;
                }
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                }
                if (_tmp_4 == null) {
                  _tmpIsExternalRoomEnabled = null;
                } else {
                  _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                }
                _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              } else {
                _tmpEntitlements = null;
              }
              _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            } else {
              _tmpValue = null;
            }
            // UserInflated takes the Properties directly, with no wrapper. Rows with all value
            // columns NULL yield null properties.
            _result = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Loads every row of the user table into memory at once. The list is empty, not null, when the
   * table has no rows.
   */
  @Override
  public Object getUsers(final Continuation<? super List<User>> continuation) {
    final String _sql = "SELECT * FROM user";
    // The statement takes no arguments, so zero placeholder slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_message");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_code");
          // Pre-sized with the row count. Rows are appended in cursor order, which this query
          // leaves unspecified since it has no ORDER BY.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final RoomWrapperUserProperties _tmpInternalRoomWrapperProperties;
            // Per row, the wrapper is rebuilt with the same 19-column any-non-null rule as
            // getUser, so results from both methods agree for the same row.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
              final Properties _tmpValue;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
                }
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                  _tmpCompanyName = null;
                } else {
                  _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
                }
                final String _tmpDepartmentName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                  _tmpDepartmentName = null;
                } else {
                  _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
                }
                final String _tmpMobilePhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                  _tmpMobilePhoneNumber = null;
                } else {
                  _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
                }
                final String _tmpWorkPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                  _tmpWorkPhoneNumber = null;
                } else {
                  _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
                }
                final Boolean _tmpIsCrossPod;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
                }
                if (_tmp_1 == null) {
                  _tmpIsCrossPod = null;
                } else {
                  _tmpIsCrossPod = _tmp_1 != 0;
                }
                final Avatar _tmpAvatar;
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                  final String _tmpDefaultUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                    _tmpDefaultUrl = null;
                  } else {
                    _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                  } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                } else {
                  _tmpAvatar = null;
                }
                final Entitlements _tmpEntitlements;
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                  final boolean _tmpFixRoomNullingEmbedded;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                  _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                  final Boolean _tmpIsExternalIMEnabled;
                  final Integer _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                  }
                  if (_tmp_3 == null) {
                    _tmpIsExternalIMEnabled = null;
                  } else {
                    _tmpIsExternalIMEnabled = _tmp_3 != 0;
                  }
                  final Boolean _tmpIsExternalRoomEnabled;
                  final Integer _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                  }
                  if (_tmp_4 == null) {
                    _tmpIsExternalRoomEnabled = null;
                  } else {
                    _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                  }
                  _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
                } else {
                  _tmpEntitlements = null;
                }
                _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
              } else {
                _tmpValue = null;
              }
              final Error _tmpOptionalError;
              // The error is rebuilt only when message or code holds a value, independently of
              // whether the profile value was rebuilt above.
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_5);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperProperties = new RoomWrapperUserProperties(_tmpValue,_tmpOptionalError);
            } else {
              _tmpInternalRoomWrapperProperties = null;
            }
            // Each row yields a new User, added in cursor order. Duplicate rows cannot occur
            // because the table is read directly.
            _item = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperProperties);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Loads the users whose primary key is in ids. Ids with no row are simply missing from the list,
   * and a null element matches nothing. The list order is SQLite's, not the order of the set.
   */
  @Override
  public Object getUsers(final Set<Long> ids,
      final Continuation<? super List<User>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lower-case "in" is the same SQL operator as IN. The placeholder list is appended next, one
    // per id.
    _stringBuilder.append("SELECT * FROM user WHERE user_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the ids are parameters, so the count equals the set size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Long elements are boxed and may be null. A null is bound as NULL rather than unboxed, which
    // would throw.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_message");
          final int _cursorIndexOfInternalRoomWrapperPropertiesErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_error_code");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // The mapping per row is the same as in getUsers() without arguments, including the
          // any-non-null rules for wrapper, value, avatar, entitlements and error.
          while(_cursor.moveToNext()) {
            final User _item_1;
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final RoomWrapperUserProperties _tmpInternalRoomWrapperProperties;
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
              final Properties _tmpValue;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
                }
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                  _tmpCompanyName = null;
                } else {
                  _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
                }
                final String _tmpDepartmentName;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                  _tmpDepartmentName = null;
                } else {
                  _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
                }
                final String _tmpMobilePhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                  _tmpMobilePhoneNumber = null;
                } else {
                  _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
                }
                final String _tmpWorkPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                  _tmpWorkPhoneNumber = null;
                } else {
                  _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
                }
                final Boolean _tmpIsCrossPod;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
                }
                if (_tmp_1 == null) {
                  _tmpIsCrossPod = null;
                } else {
                  _tmpIsCrossPod = _tmp_1 != 0;
                }
                final Avatar _tmpAvatar;
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                  final String _tmpDefaultUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                    _tmpDefaultUrl = null;
                  } else {
                    _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                  } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                } else {
                  _tmpAvatar = null;
                }
                final Entitlements _tmpEntitlements;
                if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                  final boolean _tmpFixRoomNullingEmbedded;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                  _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                  final Boolean _tmpIsExternalIMEnabled;
                  final Integer _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                  }
                  if (_tmp_3 == null) {
                    _tmpIsExternalIMEnabled = null;
                  } else {
                    _tmpIsExternalIMEnabled = _tmp_3 != 0;
                  }
                  final Boolean _tmpIsExternalRoomEnabled;
                  final Integer _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                  }
                  if (_tmp_4 == null) {
                    _tmpIsExternalRoomEnabled = null;
                  } else {
                    _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                  }
                  _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
                } else {
                  _tmpEntitlements = null;
                }
                _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
              } else {
                _tmpValue = null;
              }
              final Error _tmpOptionalError;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesErrorCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_5);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperProperties = new RoomWrapperUserProperties(_tmpValue,_tmpOptionalError);
            } else {
              _tmpInternalRoomWrapperProperties = null;
            }
            // Adds the rebuilt User. The list size equals the number of matched rows, at most the
            // number of distinct ids.
            _item_1 = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperProperties);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the full user_inflated list, ranked for a conversation, and emits again whenever
   * conversation_member or user_inflated changes. The extra user_is_in_conversation column drives
   * only the ordering and is not mapped into the result.
   */
  @Override
  public Flow<List<UserInflated>> getAllInflatedUsers(final long conversationId) {
    // EXISTS yields 1 for users with a membership row in the given conversation and 0 otherwise.
    // DESC puts members first. Within each group, rows sort by cross-pod flag ascending, where
    // SQLite puts NULL before 0 and 0 before 1, then by pretty name ascending.
    final String _sql = "\n"
            + "            SELECT *, EXISTS (\n"
            + "                SELECT conversation_member_user_id\n"
            + "                FROM conversation_member\n"
            + "                WHERE conversation_member_user_id = user_id\n"
            + "                AND conversation_member_conversation_id = ?\n"
            + "            ) AS user_is_in_conversation\n"
            + "            FROM user_inflated\n"
            + "            ORDER BY\n"
            + "                user_is_in_conversation DESC,\n"
            + "                user_room_wrapper_properties_value_is_cross_pod ASC,\n"
            + "                user_room_wrapper_properties_value_pretty_name ASC\n"
            + "        ";
    // One argument, the conversation id, used inside the EXISTS subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // The table array tells Room which invalidations rerun the callable. A change to any other
    // table, even one joined into user_inflated, does not trigger a new emission through this
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversation_member","user_inflated"}, new Callable<List<UserInflated>>() {
      @Override
      public List<UserInflated> call() throws Exception {
        // No cancellation signal is passed, so a running query finishes even if the collector
        // stops. Its result is then dropped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          // A fresh list is built on every emission, so collectors never see a list mutated after
          // it was sent.
          final List<UserInflated> _result = new ArrayList<UserInflated>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInflated _item;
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final Properties _tmpValue;
            // Properties is rebuilt only when at least one of its 17 columns holds a value, as in
            // the other UserInflated readers.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
              }
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
              }
              if (_tmp_1 == null) {
                _tmpIsCrossPod = null;
              } else {
                _tmpIsCrossPod = _tmp_1 != 0;
              }
              final Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                }
                _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final Entitlements _tmpEntitlements;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                final Boolean _tmpIsExternalIMEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                }
                if (_tmp_3 == null) {
                  _tmpIsExternalIMEnabled = null;
                } else {
                  _tmpIsExternalIMEnabled = _tmp_3 != 0;
                }
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                }
                if (_tmp_4 == null) {
                  _tmpIsExternalRoomEnabled = null;
                } else {
                  _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                }
                _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              } else {
                _tmpEntitlements = null;
              }
              _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            } else {
              _tmpValue = null;
            }
            // Each row becomes a new UserInflated with the key columns and possibly-null
            // properties.
            _item = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must stay usable because the same
          // callable reruns on every invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable object is finalized, because it is
      // bound once and reused for every rerun of the flow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits only the users who are members of the given conversation, ordered by cross-pod flag, and
   * emits again whenever conversation_member or user_inflated changes.
   */
  @Override
  public Flow<List<UserInflated>> getInflatedUsersInConversation(final long conversationId) {
    // WHERE user_is_in_conversation keeps rows whose EXISTS value is 1 and drops those with 0. The
    // ORDER BY uses the cross-pod flag alone, so rows with equal flags come in no defined order.
    // In SQLite, NULL sorts before 0, and 0 before 1.
    final String _sql = "\n"
            + "            SELECT *, EXISTS (\n"
            + "                SELECT conversation_member_user_id\n"
            + "                FROM conversation_member\n"
            + "                WHERE\n"
            + "                    conversation_member_user_id = user_id\n"
            + "                    AND conversation_member_conversation_id = ?\n"
            + "            ) AS user_is_in_conversation\n"
            + "            FROM user_inflated\n"
            + "            WHERE user_is_in_conversation\n"
            + "            ORDER BY user_room_wrapper_properties_value_is_cross_pod ASC\n"
            + "        ";
    // One argument, bound once. The flow reruns the same bound statement on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // Reruns on changes to membership or to the user source, so the list follows members joining
    // or leaving the conversation.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversation_member","user_inflated"}, new Callable<List<UserInflated>>() {
      @Override
      public List<UserInflated> call() throws Exception {
        // Plain query without a cancellation signal, run again for each emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          // A new list per emission, sized to the number of member rows.
          final List<UserInflated> _result = new ArrayList<UserInflated>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInflated _item;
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final Properties _tmpValue;
            // The membership column is not mapped. Properties follows the same any-non-null rule
            // over its 17 columns.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
              }
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
              }
              if (_tmp_1 == null) {
                _tmpIsCrossPod = null;
              } else {
                _tmpIsCrossPod = _tmp_1 != 0;
              }
              final Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                }
                _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final Entitlements _tmpEntitlements;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                final Boolean _tmpIsExternalIMEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                }
                if (_tmp_3 == null) {
                  _tmpIsExternalIMEnabled = null;
                } else {
                  _tmpIsExternalIMEnabled = _tmp_3 != 0;
                }
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                }
                if (_tmp_4 == null) {
                  _tmpIsExternalRoomEnabled = null;
                } else {
                  _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                }
                _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              } else {
                _tmpEntitlements = null;
              }
              _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            } else {
              _tmpValue = null;
            }
            // Adds the member as a new UserInflated. The membership flag is not stored on it.
            _item = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each run while keeping the statement for the next one.
          _cursor.close();
        }
      }

      // Releases the statement only when the callable is finalized, as in getAllInflatedUsers,
      // because every rerun needs the same bound statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits users whose pretty name, last name or first name starts with searchText, ranked for the
   * given conversation, and emits again whenever conversation_member or user_inflated changes.
   */
  @Override
  public Flow<List<UserInflated>> getUserSuggestion(final String searchText,
      final long conversationId) {
    // Each `LIKE ? || '%'` is a prefix match. By default SQLite's LIKE ignores ASCII letter case,
    // and any % or _ inside searchText keeps its wildcard meaning. Example: "jo" matches a first
    // name "John" or a last name "Jones". The ranking matches getAllInflatedUsers: members first,
    // then cross-pod flag with NULL before 0 before 1, then pretty name.
    final String _sql = "\n"
            + "            SELECT *, EXISTS (\n"
            + "                SELECT conversation_member_user_id\n"
            + "                FROM conversation_member\n"
            + "                WHERE\n"
            + "                    conversation_member_user_id = user_id\n"
            + "                    AND conversation_member_conversation_id = ?\n"
            + "            ) AS user_is_in_conversation\n"
            + "            FROM user_inflated\n"
            + "            WHERE\n"
            + "                user_room_wrapper_properties_value_pretty_name LIKE ? || '%'\n"
            + "                OR user_room_wrapper_properties_value_last_name LIKE ? || '%'\n"
            + "                OR user_room_wrapper_properties_value_first_name LIKE ? || '%'\n"
            + "            ORDER BY\n"
            + "                user_is_in_conversation DESC,\n"
            + "                user_room_wrapper_properties_value_is_cross_pod ASC,\n"
            + "                user_room_wrapper_properties_value_pretty_name ASC\n"
            + "        ";
    // Four placeholders: the conversation id in the EXISTS subquery, then the search text once for
    // each of the three LIKE clauses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholder 1 is the conversation id, because the EXISTS subquery appears in the SQL text
    // before the WHERE clause.
    _statement.bindLong(_argIndex, conversationId);
    // Placeholders 2 to 4 each receive the same text. A null searchText binds NULL in all three,
    // NULL || '%' is NULL, and the query then returns no rows.
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // The third slot is the last-name prefix, in the order the clauses appear in the SQL text.
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // The fourth slot is the first-name prefix. Moving a LIKE clause requires moving its binding
    // here to match.
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // Observes the same two tables as the other inflated flows, so edits to names or memberships
    // re-run the search.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversation_member","user_inflated"}, new Callable<List<UserInflated>>() {
      @Override
      public List<UserInflated> call() throws Exception {
        // The query runs once per emission on the same bound statement, without a cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
          final int _cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
          // A new list per emission, sized to the number of matching users.
          final List<UserInflated> _result = new ArrayList<UserInflated>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInflated _item;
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
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final Properties _tmpValue;
            // Only matching rows reach this mapping. Properties is rebuilt unless all 17 of its
            // columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValuePrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueWorkPhoneNumber);
              }
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueIsCrossPod);
              }
              if (_tmp_1 == null) {
                _tmpIsCrossPod = null;
              } else {
                _tmpIsCrossPod = _tmp_1 != 0;
              }
              final Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfInternalRoomWrapperPropertiesValueAvatarThumbnailUrl);
                }
                _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final Entitlements _tmpEntitlements;
              // Same Entitlements rule as in the other readers: any of the three columns non-null
              // creates the object, and its first flag is read as a primitive int.
              if (!(_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled))) {
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                final Boolean _tmpIsExternalIMEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalImEnabled);
                }
                if (_tmp_3 == null) {
                  _tmpIsExternalIMEnabled = null;
                } else {
                  _tmpIsExternalIMEnabled = _tmp_3 != 0;
                }
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfInternalRoomWrapperPropertiesValueEntitlementsIsExternalRoomEnabled);
                }
                if (_tmp_4 == null) {
                  _tmpIsExternalRoomEnabled = null;
                } else {
                  _tmpIsExternalRoomEnabled = _tmp_4 != 0;
                }
                _tmpEntitlements = new Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              } else {
                _tmpEntitlements = null;
              }
              _tmpValue = new Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            } else {
              _tmpValue = null;
            }
            // Adds the suggestion as a new UserInflated. The membership column used for ranking is
            // not kept on it.
            _item = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this run's cursor. The statement stays bound for the next emission.
          _cursor.close();
        }
      }

      // Releases the four-argument statement only when the callable is finalized, never after an
      // individual emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
