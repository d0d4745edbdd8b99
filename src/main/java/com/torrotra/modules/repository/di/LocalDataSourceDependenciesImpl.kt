/*
 * Maps each local data source interface to its implementation, and builds each one around a DAO
 * taken from the injected DatabaseDependencies. Every property is a Kotlin lazy delegate. No data
 * source is built and no DAO getter is called until a caller first reads that property. From then
 * on, the same instance comes back for the life of this object. No property reads another, so
 * callers may read them in any order and reading one never builds its siblings.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.local.AccountKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.local.CashtagLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSourceImpl
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.local.EntityKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.local.HashtagLocalDataSourceImpl
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.local.MeetingLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSourceImpl
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.local.RsaKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.local.UserLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserSuggestionLocalDataSource
import com.torrotra.modules.repository.local.UserSuggestionLocalDataSourceImpl

/**
 * The constructor only stores the DatabaseDependencies reference and does no other work. Each
 * instance of this class keeps its own cache, so two instances hand out different data source
 * objects even when they are given the same DatabaseDependencies. To add a source, declare it on
 * LocalDataSourceDependencies and add a lazy override here; an override with no matching interface
 * member does not compile.
 */
internal class LocalDataSourceDependenciesImpl(
    private val databaseDependencies: DatabaseDependencies
) : LocalDataSourceDependencies {
    /**
     * Kotlin's default lazy mode is synchronized. The first read runs the block under a lock, and
     * later reads return the cached object. If the DAO getter or the constructor throws, nothing
     * is cached and the next read runs the block again. The same holds for every property below.
     */
    override val accountKeyLocalDataSource: AccountKeyLocalDataSource by lazy {
        AccountKeyLocalDataSourceImpl(databaseDependencies.accountKeyDao)
    }

    override val cashtagLocalDataSource: CashtagLocalDataSource by lazy {
        CashtagLocalDataSourceImpl(databaseDependencies.cashtagDao)
    }

    override val conversationKeyLocalDataSource: ConversationKeyLocalDataSource by lazy {
        ConversationKeyLocalDataSourceImpl(databaseDependencies.conversationKeyDao)
    }

    /**
     * This source wraps its own conversationAndAllDetailDao, not conversationDao, so reading it
     * does not build conversationLocalDataSource.
     */
    override val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource by lazy {
        ConversationAndAllDetailLocalDataSourceImpl(databaseDependencies.conversationAndAllDetailDao)
    }

    override val conversationFilterLocalDataSource: ConversationFilterLocalDataSource by lazy {
        ConversationFilterLocalDataSourceImpl(databaseDependencies.conversationFilterDao)
    }

    override val conversationLocalDataSource: ConversationLocalDataSource by lazy {
        ConversationLocalDataSourceImpl(databaseDependencies.conversationDao)
    }

    override val entityKeyLocalDataSource: EntityKeyLocalDataSource by lazy {
        EntityKeyLocalDataSourceImpl(databaseDependencies.entityKeyDao)
    }

    override val conversationMemberLocalDataSource: ConversationMemberLocalDataSource by lazy {
        ConversationMemberLocalDataSourceImpl(databaseDependencies.conversationMemberDao)
    }

    /**
     * The hashtag and cashtag sources are built independently, each over its own DAO, even though
     * the two are parallel.
     */
    override val hashtagLocalDataSource: HashtagLocalDataSource by lazy {
        HashtagLocalDataSourceImpl(databaseDependencies.hashtagDao)
    }

    override val meetingLocalDataSource: MeetingLocalDataSource by lazy {
        MeetingLocalDataSourceImpl(databaseDependencies.meetingDao)
    }

    /**
     * Each message source from here down to messageEntityUrlLocalDataSource wraps a separate DAO
     * for one part of a message: body, state, attachment, custom entity, mention, tag or URL. None
     * of them is built from another.
     */
    override val messageLocalDataSource: MessageLocalDataSource by lazy {
        MessageLocalDataSourceImpl(databaseDependencies.messageDao)
    }

    override val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource by lazy {
        MessageAttachmentLocalDataSourceImpl(databaseDependencies.messageAttachmentDao)
    }

    override val messageStateLocalDataSource: MessageStateLocalDataSource by lazy {
        MessageStateLocalDataSourceImpl(databaseDependencies.messageStateDao)
    }

    override val messageBodyLocalDataSource: MessageBodyLocalDataSource by lazy {
        MessageBodyLocalDataSourceImpl(databaseDependencies.messageBodyDao)
    }

    override val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource by lazy {
        MessageCustomEntityLocalDataSourceImpl(databaseDependencies.messageCustomEntityDao)
    }

    override val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource by lazy {
        MessageEntityMentionLocalDataSourceImpl(databaseDependencies.messageEntityMentionDao)
    }

    override val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource by lazy {
        MessageEntityTagLocalDataSourceImpl(databaseDependencies.messageEntityTagDao)
    }

    override val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource by lazy {
        MessageEntityUrlLocalDataSourceImpl(databaseDependencies.messageEntityUrlDao)
    }


    override val rsaKeyLocalDataSource: RsaKeyLocalDataSource by lazy {
        RsaKeyLocalDataSourceImpl(databaseDependencies.rsaKeyDao)
    }

    override val unreadMessageLocalDataSource: UnreadMessageLocalDataSource by lazy {
        // This is the only property whose DAO is not named after the property. It is built over
        // conversationUnreadMessageCountDao, so any change to how unread counts are stored reaches
        // this source through that DAO.
        UnreadMessageLocalDataSourceImpl(databaseDependencies.conversationUnreadMessageCountDao)
    }

    /**
     * userLocalDataSource and userSuggestionLocalDataSource both read
     * databaseDependencies.userDao, but each has its own lazy block. That gives two separate
     * implementation objects. Whether they share one DAO instance depends on what that getter
     * returns.
     */
    override val userLocalDataSource: UserLocalDataSource by lazy {
        UserLocalDataSourceImpl(databaseDependencies.userDao)
    }

    override val userSuggestionLocalDataSource: UserSuggestionLocalDataSource by lazy {
        UserSuggestionLocalDataSourceImpl(databaseDependencies.userDao)
    }

}
