/*
 * Implements DatabaseDependencies by building SymphonyDatabase lazily from a Context and an
 * open-helper factory. Each DAO is then derived lazily from that one database. Nothing is opened
 * until a property is first read, and the first DAO read also triggers creation of the database.
 * Kotlin's default lazy is synchronized, so threads that race on a first read still get a single
 * instance of each value.
 */
package com.torrotra.modules.database.di

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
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

/**
 * The factory is handed unchanged to the SymphonyDatabase constructor, which lets the caller pick
 * the SQLite open-helper implementation.
 */
class DatabaseDependenciesImpl(
    private val context: Context,
    private val factory: SupportSQLiteOpenHelper.Factory,
) : DatabaseDependencies {

    /**
     * Built at most once per DatabaseDependenciesImpl. Two separate instances of this class would
     * each construct their own database object.
     */
    override val symphonyDatabase: SymphonyDatabase by lazy { SymphonyDatabase(context, factory) }

    /* daos */
    override val accountKeyDao: AccountKeyDao by lazy { symphonyDatabase.accountKeyDao() }
    /**
     * Each DAO lazy keeps the first object the database returns, so later reads give back that
     * same object whether or not the database caches its DAOs.
     */
    override val cashtagDao: CashtagDao by lazy { symphonyDatabase.cashtagDao() }
    override val conversationDao: ConversationDao by lazy { symphonyDatabase.conversationDao() }
    override val conversationAndAllDetailDao: ConversationAndAllDetailDao by lazy { symphonyDatabase.conversationAndAllDetailDao() }
    override val conversationFilterDao: ConversationFilterDao by lazy { symphonyDatabase.conversationFilterDao() }
    override val conversationKeyDao: ConversationKeyDao by lazy { symphonyDatabase.conversationKeyDao() }
    override val conversationMemberDao: ConversationMemberDao by lazy { symphonyDatabase.conversationMemberDao() }
    override val conversationUnreadMessageCountDao: ConversationUnreadMessageCountDao by lazy { symphonyDatabase.conversationUnreadMessageCountDao() }
    override val entityKeyDao: EntityKeyDao by lazy { symphonyDatabase.entityKeyDao() }
    override val hashtagDao: HashtagDao by lazy { symphonyDatabase.hashtagDao() }
    override val meetingDao: MeetingDao by lazy { symphonyDatabase.meetingDao() }
    override val messageDao: MessageDao by lazy { symphonyDatabase.messageDao() }
    override val messageAttachmentDao: MessageAttachmentDao by lazy { symphonyDatabase.messageAttachmentDao() }
    override val messageBodyDao: MessageBodyDao by lazy { symphonyDatabase.messageBodyDao() }
    override val messageCustomEntityDao: MessageCustomEntityDao by lazy { symphonyDatabase.messageCustomEntityDao() }
    override val messageEntityMentionDao: MessageEntityMentionDao by lazy { symphonyDatabase.messageEntityMentionDao() }
    override val messageEntityTagDao: MessageEntityTagDao by lazy { symphonyDatabase.messageEntityTagDao() }
    override val messageEntityUrlDao: MessageEntityUrlDao by lazy { symphonyDatabase.messageEntityUrlDao() }
    override val messageStateDao: MessageStateDao by lazy { symphonyDatabase.messageStateDao() }
    override val rsaKeyDao: RsaKeyDao by lazy { symphonyDatabase.rsaKeyDao() }
    /**
     * Reading userDao first forces symphonyDatabase to be created if it does not exist yet. After
     * that it returns the same UserDao on every access.
     */
    override val userDao: UserDao by lazy { symphonyDatabase.userDao() }
}
