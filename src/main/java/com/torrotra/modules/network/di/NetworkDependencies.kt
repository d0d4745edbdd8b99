/*
 * Declares a dependency holder that exposes JSON converter objects as read-only properties, one
 * for each converter class it imports from the network.json package. Members follow alphabetical
 * order, matching the imports. How each converter is built, and whether instances are shared, is
 * left to whichever class implements the interface.
 */
package com.torrotra.modules.network.di

import com.torrotra.modules.network.json.AuthenticationJsonConverter
import com.torrotra.modules.network.json.ChangePasswordJsonConverter
import com.torrotra.modules.network.json.ChangePasswordRequestBodyJsonConverter
import com.torrotra.modules.network.json.ConversationsJsonConverter
import com.torrotra.modules.network.json.EntitlementsJsonConverter
import com.torrotra.modules.network.json.EntityKeyJsonConverter
import com.torrotra.modules.network.json.JwtTokenJsonConverter
import com.torrotra.modules.network.json.MeetingSettingJsonConverter
import com.torrotra.modules.network.json.MeetingTokenJsonConverter
import com.torrotra.modules.network.json.MeetingTokenRequestBodyJsonConverter
import com.torrotra.modules.network.json.MeetingsJsonConverter
import com.torrotra.modules.network.json.MessageCustomEntitiesJsonConverter
import com.torrotra.modules.network.json.MessageEntitiesJsonConverter
import com.torrotra.modules.network.json.MessagesJsonConverter
import com.torrotra.modules.network.json.MuteConversationRequestBodyJsonConverter
import com.torrotra.modules.network.json.PodInformationJsonConverter
import com.torrotra.modules.network.json.ResetPasswordJsonConverter
import com.torrotra.modules.network.json.RsaKeyJsonConverter
import com.torrotra.modules.network.json.SaltJsonConverter
import com.torrotra.modules.network.json.TagSuggestionJsonConverter
import com.torrotra.modules.network.json.TokenJsonConverter
import com.torrotra.modules.network.json.UnreadMessageCountJsonConverter
import com.torrotra.modules.network.json.UserJsonConverter
import com.torrotra.modules.network.json.UserSuggestionJsonConverter
import com.torrotra.modules.network.json.WrappedAccountKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysRequestJsonConverter

/**
 * No property has a default getter, so an implementer must supply all 27, and any member added
 * here breaks every implementing class until it provides one. A val may be backed by a stored
 * field or by a getter that builds a new object, so callers should not assume they get the same
 * instance on each read.
 */
interface NetworkDependencies {
    val authenticationJsonConverter: AuthenticationJsonConverter
    val changePasswordJsonConverter: ChangePasswordJsonConverter
    /**
     * Sits beside changePasswordJsonConverter, as meetingTokenRequestBodyJsonConverter and
     * wrappedContentKeysRequestJsonConverter sit beside their base-named members; each pair
     * consists of two distinct types, so one cannot be passed where the other is expected.
     */
    val changePasswordRequestBodyJsonConverter: ChangePasswordRequestBodyJsonConverter
    val conversationsJsonConverter: ConversationsJsonConverter
    val entitlementsJsonConverter: EntitlementsJsonConverter
    val entityKeyJsonConverter: EntityKeyJsonConverter
    val jwtTokenJsonConverter: JwtTokenJsonConverter
    val meetingSettingJsonConverter: MeetingSettingJsonConverter
    val meetingTokenJsonConverter: MeetingTokenJsonConverter
    val meetingTokenRequestBodyJsonConverter: MeetingTokenRequestBodyJsonConverter
    val meetingsJsonConverter: MeetingsJsonConverter
    val messageCustomEntitiesJsonConverter: MessageCustomEntitiesJsonConverter
    val messageEntitiesJsonConverter: MessageEntitiesJsonConverter
    val messagesJsonConverter: MessagesJsonConverter
    /**
     * Unlike those pairs, this request-body converter has no muteConversationJsonConverter
     * counterpart in the interface.
     */
    val muteConversationRequestBodyJsonConverter: MuteConversationRequestBodyJsonConverter
    val podInformationJsonConverter: PodInformationJsonConverter
    val resetPasswordJsonConverter: ResetPasswordJsonConverter
    val rsaKeyJsonConverter: RsaKeyJsonConverter
    val saltJsonConverter: SaltJsonConverter
    val tagSuggestionJsonConverter: TagSuggestionJsonConverter
    /**
     * A separate type from jwtTokenJsonConverter and meetingTokenJsonConverter, so choosing the
     * wrong token converter fails at compile time.
     */
    val tokenJsonConverter: TokenJsonConverter
    val unreadMessageCountJsonConverter: UnreadMessageCountJsonConverter
    val userJsonConverter: UserJsonConverter
    val userSuggestionJsonConverter: UserSuggestionJsonConverter
    val wrappedAccountKeysJsonConverter: WrappedAccountKeysJsonConverter
    val wrappedContentKeysJsonConverter: WrappedContentKeysJsonConverter
    val wrappedContentKeysRequestJsonConverter: WrappedContentKeysRequestJsonConverter
}
