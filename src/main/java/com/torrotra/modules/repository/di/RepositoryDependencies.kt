/*
 * Collects twenty-one repository types behind one interface. A consumer can take this single
 * dependency and read only the repositories it needs. Like the data source interfaces, it fixes
 * only the names and types. Construction, caching and the links between repositories are left to
 * the implementing class.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.AuthenticationRepository
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.repository.EntityKeyRepository
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.repository.MeetingAuthenticationRepository
import com.torrotra.modules.repository.MeetingRepository
import com.torrotra.modules.repository.MeetingSettingRepository
import com.torrotra.modules.repository.MessageAttributeRepository
import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.repository.RsaKeyRepository
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.repository.TokenRepository
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.repository.UserSuggestionRepository

/**
 * Every member is a val with no default, so an implementation must provide all twenty-one. Adding
 * a member here stops every existing implementation from compiling until it supplies that member.
 * The members do not depend on each other, so a caller may read them in any order.
 */
interface RepositoryDependencies {
    /**
     * authenticationRepository, keyManagerAuthenticationRepository and
     * meetingAuthenticationRepository are three separate members. Nothing here makes them share
     * state, so a change to one authentication flow does not reach the others through this
     * interface.
     */
    val authenticationRepository: AuthenticationRepository
    val cashtagSuggestionRepository: CashtagSuggestionRepository
    val conversationRepository: ConversationRepository
    val conversationFilterRepository: ConversationFilterRepository
    val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
    val entitlementRepository: EntitlementRepository
    val entityKeyRepository: EntityKeyRepository
    val hashtagSuggestionRepository: HashtagSuggestionRepository
    val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository
    val meetingAuthenticationRepository: MeetingAuthenticationRepository
    val meetingRepository: MeetingRepository
    val meetingSettingRepository: MeetingSettingRepository
    val messageRepository: MessageRepository
    val messageAttributeRepository: MessageAttributeRepository
    val messageStateRepository : MessageStateRepository
    val rsaKeyRepository: RsaKeyRepository
    /**
     * logRotationRepository is declared like the others, so code that uses this interface can
     * reach it the same way it reaches the message and user repositories.
     */
    val logRotationRepository: LogRotationRepository
    val signOutRepository: SignOutRepository
    val tokenRepository: TokenRepository
    val userPasswordRepository: UserPasswordRepository
    val userSuggestionRepository: UserSuggestionRepository
}
