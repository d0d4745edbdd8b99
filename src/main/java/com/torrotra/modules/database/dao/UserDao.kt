/*
 * Reads rows from the user table and the user_inflated source in Room, looking them up by local
 * id, by remote id, or in relation to one conversation, and inherits the rest of its behaviour
 * from BaseDao for User. Remote-id lookups go through public wrappers that return an empty list
 * for an empty set without running the generated query. The three conversation queries work out a
 * user_is_in_conversation flag for each row with an EXISTS subquery on conversation_member. They
 * return a Flow, so Room emits the list again when the tables it reads change.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity
import kotlinx.coroutines.flow.Flow
import java.time.OffsetDateTime

@Dao
abstract class UserDao : BaseDao<User>() {

    /**
     * Returns null when no row has this id, and LIMIT 1 keeps the result to one row.
     */
    @Query(value = "SELECT * FROM user WHERE user_id = :id LIMIT 1")
    abstract suspend fun getUser(id: Long): User?

    @Query(value = "SELECT * FROM user")
    abstract suspend fun getUsers(): List<User>

    /**
     * Ids with no matching row are simply missing from the result, and with no ORDER BY the order
     * of the list is left to SQLite.
     */
    @Query(value = "SELECT * FROM user WHERE user_id in (:ids)")
    abstract suspend fun getUsers(ids: Set<Long>): List<User>

    /**
     * Matches on the remote id against user_inflated rather than user and returns null when
     * nothing matches.
     */
    @Query(value = "SELECT * FROM user_inflated WHERE user_remote_id = :remoteId LIMIT 1")
    abstract suspend fun getUserInflatedByRemoteId(remoteId: String): UserInflated?

    @Query(
        value = "SELECT user_id AS id, user_remote_id AS remote_id FROM user WHERE user_remote_id IN (:remoteIds)"
    )
    /**
     * The columns are aliased to id and remote_id so Room can map each row onto
     * DefaultIdAndRemoteIdEntity. Callers go through getUserIds, which handles an empty set first.
     */
    abstract suspend fun getUserIdsInternal(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    /**
     * Both sides pass through SQLite datetime() so that they are compared as normalised
     * date-times. Binding OffsetDateTime needs a registered Room type converter. The test is
     * strictly greater, so a user last updated exactly at lastUpdateDateTime is left out.
     */
    @Query(value = "SELECT user_remote_id FROM user WHERE user_remote_id IN (:remoteIds) AND datetime(user_last_update_datetime) > datetime(:lastUpdateDateTime)")
    abstract suspend fun getUserIdsInternal(remoteIds: Set<String>, lastUpdateDateTime: OffsetDateTime): List<String>

    /**
     * An empty set returns an empty list right away, so no query runs with an empty IN list.
     */
    suspend fun getUserIds(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity> {
        if (remoteIds.isEmpty()) return listOf()
        return getUserIdsInternal(remoteIds)
    }

    /**
     * Uses the same empty-set guard. The result is the subset of remoteIds whose stored update
     * time is later than lastUpdateDateTime.
     */
    suspend fun getUserIds(remoteIds: Set<String>, lastUpdateDateTime: OffsetDateTime): List<String> {
        if (remoteIds.isEmpty()) return listOf()
        return getUserIdsInternal(remoteIds, lastUpdateDateTime)
    }

    /**
     * EXISTS gives 1 or 0, so sorting it DESC puts members of the conversation first. Sorting
     * is_cross_pod ASC then puts 0 before 1, and pretty name breaks ties alphabetically.
     */
    @Query(value = """
            SELECT *, EXISTS (
                SELECT conversation_member_user_id
                FROM conversation_member
                WHERE conversation_member_user_id = user_id
                AND conversation_member_conversation_id = :conversationId
            ) AS user_is_in_conversation
            FROM user_inflated
            ORDER BY
                user_is_in_conversation DESC,
                user_room_wrapper_properties_value_is_cross_pod ASC,
                user_room_wrapper_properties_value_pretty_name ASC
        """
    )
    /**
     * Lists every user, members or not. It is not suspend because the returned Flow runs the query
     * when collected.
     */
    abstract fun getAllInflatedUsers(conversationId: Long): Flow<List<UserInflated>>

    /**
     * SQLite allows the user_is_in_conversation alias in WHERE, so only members of the
     * conversation are kept. Only is_cross_pod is sorted, so members with equal values have no set
     * order.
     */
    @Query(value = """
            SELECT *, EXISTS (
                SELECT conversation_member_user_id
                FROM conversation_member
                WHERE
                    conversation_member_user_id = user_id
                    AND conversation_member_conversation_id = :conversationId
            ) AS user_is_in_conversation
            FROM user_inflated
            WHERE user_is_in_conversation
            ORDER BY user_room_wrapper_properties_value_is_cross_pod ASC
        """
    )
    abstract fun getInflatedUsersInConversation(conversationId: Long): Flow<List<UserInflated>>

    /**
     * Each name column is prefix-matched with LIKE query || '%'. SQLite LIKE ignores case for
     * ASCII by default, and a % or _ inside query acts as a wildcard. An empty query becomes '%'
     * and matches every row with a non-null name.
     */
    @Query(value = """
            SELECT *, EXISTS (
                SELECT conversation_member_user_id
                FROM conversation_member
                WHERE
                    conversation_member_user_id = user_id
                    AND conversation_member_conversation_id = :conversationId
            ) AS user_is_in_conversation
            FROM user_inflated
            WHERE
                user_room_wrapper_properties_value_pretty_name LIKE :query || '%'
                OR user_room_wrapper_properties_value_last_name LIKE :query || '%'
                OR user_room_wrapper_properties_value_first_name LIKE :query || '%'
            ORDER BY
                user_is_in_conversation DESC,
                user_room_wrapper_properties_value_is_cross_pod ASC,
                user_room_wrapper_properties_value_pretty_name ASC
        """)
    /**
     * The results are ranked the same way as getAllInflatedUsers: conversation members first, then
     * by the cross-pod flag, then by pretty name.
     */
    abstract fun getUserSuggestion(query: String, conversationId: Long): Flow<List<UserInflated>>
}
