package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationMember

@Dao
abstract class ConversationMemberDao : BaseDao<ConversationMember>() {

    /**
     * gets list of all [ConversationMember]
     *
     * @return list of all [ConversationMember]
     */
    @Query("SELECT * FROM conversation_member")
    abstract suspend fun getConversationMembers(): List<ConversationMember>
}
