/*
 * Declares the database handles that other code depends on: one SymphonyDatabase plus one accessor
 * for each DAO. Consumers can be handed any of these without building the database themselves. The
 * interface fixes only the types; when and how often each value is created is left to the
 * implementing class.
 */
package com.torrotra.modules.database.di

import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.database.dao.AccountKeyDao
import com.torrotra.modules.database.dao.CashtagDao
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao
import com.torrotra.modules.database.dao.ConversationDao
import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.database.dao.ConversationKeyDao
import com.torrotra.modules.database.dao.ConversationMemberDao
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao
import com.torrotra.modules.database.dao.EntityKeyDao
import com.torrotra.modules.database.dao.HashtagDao
import com.torrotra.modules.database.dao.MeetingDao
import com.torrotra.modules.database.dao.MessageAttachmentDao
import com.torrotra.modules.database.dao.MessageBodyDao
import com.torrotra.modules.database.dao.MessageCustomEntityDao
import com.torrotra.modules.database.dao.MessageDao
import com.torrotra.modules.database.dao.MessageEntityMentionDao
import com.torrotra.modules.database.dao.MessageEntityTagDao
import com.torrotra.modules.database.dao.MessageEntityUrlDao
import com.torrotra.modules.database.dao.MessageStateDao
import com.torrotra.modules.database.dao.RsaKeyDao
import com.torrotra.modules.database.dao.UserDao

interface DatabaseDependencies {

    /**
     * The DAOs below are separate read-only properties next to the database. A caller can take a
     * single DAO without reaching through the database object.
     */
    val symphonyDatabase: SymphonyDatabase

    /* daos */
    val accountKeyDao: AccountKeyDao
    /**
     * Every DAO accessor is a plain val, so the interface alone does not say whether repeated
     * reads return the same object.
     */
    val cashtagDao: CashtagDao
    val conversationAndAllDetailDao: ConversationAndAllDetailDao
    val conversationDao: ConversationDao
    val conversationFilterDao: ConversationFilterDao
    val conversationKeyDao: ConversationKeyDao
    val conversationMemberDao: ConversationMemberDao
    val conversationUnreadMessageCountDao: ConversationUnreadMessageCountDao
    val entityKeyDao: EntityKeyDao
    val hashtagDao: HashtagDao
    val meetingDao: MeetingDao
    val messageAttachmentDao: MessageAttachmentDao
    val messageBodyDao: MessageBodyDao
    val messageCustomEntityDao: MessageCustomEntityDao
    val messageDao: MessageDao
    val messageEntityMentionDao: MessageEntityMentionDao
    val messageEntityTagDao: MessageEntityTagDao
    val messageEntityUrlDao: MessageEntityUrlDao
    val messageStateDao: MessageStateDao
    val rsaKeyDao: RsaKeyDao
    /**
     * Gives access to the UserDao queries, including the remote-id lookups that return an empty
     * list for an empty set.
     */
    val userDao: UserDao
}
