/*
 * Declares the local data sources that a dependency container must expose, with one read-only
 * property per local store. The stores cover keys, conversations and their details, messages and
 * their parts, hashtags, cashtags, meetings, unread messages, users and user suggestions.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.local.UserSuggestionLocalDataSource

/**
 * Only the types are fixed here; each implementation decides whether a property returns a shared
 * instance or builds a new one on each read.
 */
interface LocalDataSourceDependencies {

    /**
     * Key storage is split over four separate sources (account, conversation, entity and RSA
     * keys), and each must be provided on its own.
     */
    val accountKeyLocalDataSource: AccountKeyLocalDataSource

    val cashtagLocalDataSource: CashtagLocalDataSource

    /**
     * Exposed next to the separate conversation, filter, key and member sources rather than in
     * place of them, so implementations must supply all five.
     */
    val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource

    val conversationFilterLocalDataSource: ConversationFilterLocalDataSource

    val conversationKeyLocalDataSource: ConversationKeyLocalDataSource

    val conversationLocalDataSource: ConversationLocalDataSource

    val conversationMemberLocalDataSource: ConversationMemberLocalDataSource

    val entityKeyLocalDataSource: EntityKeyLocalDataSource

    val hashtagLocalDataSource: HashtagLocalDataSource

    val meetingLocalDataSource: MeetingLocalDataSource

    /**
     * Message data is split into separate sources for attachments, body, custom entities,
     * mentions, tags, URLs and state, with the message source itself apart from them.
     */
    val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource

    val messageBodyLocalDataSource: MessageBodyLocalDataSource

    val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource

    val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource

    val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource

    val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource

    val messageLocalDataSource: MessageLocalDataSource

    val messageStateLocalDataSource: MessageStateLocalDataSource

    val rsaKeyLocalDataSource: RsaKeyLocalDataSource

    val unreadMessageLocalDataSource: UnreadMessageLocalDataSource

    /**
     * This source and the suggestion source below are the two local stores that
     * UserSuggestionRepositoryImpl takes, together with a remote user source and a pod information
     * provider.
     */
    val userLocalDataSource: UserLocalDataSource

    val userSuggestionLocalDataSource: UserSuggestionLocalDataSource
}
