/*
 * Declares, as read-only properties of one interface, the remote data sources that the repository
 * layer can obtain from a single object. The interface names only the types. How each one is
 * built, cached or shared is up to the implementing class, so a caller should not assume that a
 * property returns the same instance on every read.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.repository.remote.JwtTokenRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingTokenRemoteDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource

/**
 * Nineteen vals with no defaults, so an implementation must supply each one as a stored value, a
 * custom getter or a delegate such as lazy. Adding a member breaks every existing implementation
 * until that implementation provides it.
 */
interface RemoteDataSourceDependencies {
    val accountKeyRemoteDataSource: AccountKeyRemoteDataSource
    val authenticationRemoteDataSource: AuthenticationRemoteDataSource
    val conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource
    val conversationRemoteDataSource: ConversationRemoteDataSource
    /**
     * This member is declared separately from tokenRemoteDataSource and
     * meetingTokenRemoteDataSource. The interface does not link the three, so each may be backed
     * by a different object.
     */
    val jwtTokenRemoteDataSource: JwtTokenRemoteDataSource
    val entitlementRemoteDataSource: EntitlementRemoteDataSource
    val entityKeyRemoteDataSource: EntityKeyRemoteDataSource
    val meetingRemoteDataSource: MeetingRemoteDataSource
    val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource
    val meetingTokenRemoteDataSource: MeetingTokenRemoteDataSource
    val messageRemoteDataSource: MessageRemoteDataSource
    /**
     * PubNubRemoteDataSource is exposed like any other member; how it reaches that service is
     * defined by its own type.
     */
    val pubNubRemoteDataSource: PubNubRemoteDataSource
    val rsaKeyRemoteDataSource: RsaKeyRemoteDataSource
    val signOutRemoteDataSource: SignOutRemoteDataSource
    val tagRemoteDataSource: TagRemoteDataSource
    val tokenRemoteDataSource: TokenRemoteDataSource
    val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource
    val userPasswordRemoteDataSource: UserPasswordRemoteDataSource
    val userRemoteDataSource: UserRemoteDataSource
}
