/*
 * Builds one shared Moshi instance and, from it, one JSON adapter and one converter for each
 * payload type. Each adapter and converter is created lazily on first use and then cached. Reading
 * an overridden converter property forces its converter, that converter forces its adapter, and
 * the adapter forces the shared Moshi, so the chain resolves from the outside in. Moshi carries a
 * polymorphic factory for MessageEntity and two custom registrations, so every adapter built from
 * it sees them. One instance of this class always returns the same converter for a property, and
 * separate instances keep separate caches.
 */
package com.torrotra.modules.network.di

import com.squareup.moshi.Moshi
import com.torrotra.modules.network.domain.AuthenticationJsonAdapter
import com.torrotra.modules.network.domain.ChangePasswordJsonAdapter
import com.torrotra.modules.network.domain.ChangePasswordRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.ConversationsJsonAdapter
import com.torrotra.modules.network.domain.EntitlementsJsonAdapter
import com.torrotra.modules.network.domain.EntityKeyJsonAdapter
import com.torrotra.modules.network.domain.JwtTokenJsonAdapter
import com.torrotra.modules.network.domain.MeetingSettingJsonAdapter
import com.torrotra.modules.network.domain.MeetingToken
import com.torrotra.modules.network.domain.MeetingTokenRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.MeetingsJsonAdapter
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntitiesJsonAdapter
import com.torrotra.modules.network.domain.MessageEntity
import com.torrotra.modules.network.domain.MessageEntityMention
import com.torrotra.modules.network.domain.MessageEntityTag
import com.torrotra.modules.network.domain.MessageEntityUrl
import com.torrotra.modules.network.domain.MessagesJsonAdapter
import com.torrotra.modules.network.domain.MuteConversationRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.PodInformationJsonAdapter
import com.torrotra.modules.network.domain.ResetPasswordJsonAdapter
import com.torrotra.modules.network.domain.RsaKeyJsonAdapter
import com.torrotra.modules.network.domain.SaltJsonAdapter
import com.torrotra.modules.network.domain.TagSuggestionJsonAdapter
import com.torrotra.modules.network.domain.TokenJsonAdapter
import com.torrotra.modules.network.domain.UnreadMessageCountJsonAdapter
import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.domain.UserSuggestionJsonAdapter
import com.torrotra.modules.network.domain.WrappedAccountKeysJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysRequestJsonAdapter
import com.torrotra.modules.network.json.AuthenticationJsonConverter
import com.torrotra.modules.network.json.ChangePasswordJsonConverter
import com.torrotra.modules.network.json.ChangePasswordRequestBodyJsonConverter
import com.torrotra.modules.network.json.ConversationsJsonConverter
import com.torrotra.modules.network.json.EntitlementsJsonConverter
import com.torrotra.modules.network.json.EntityKeyJsonConverter
import com.torrotra.modules.network.json.FlexibleValueJsonAdapter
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
import com.torrotra.modules.network.json.WrappedContentKeyJsonAdapter
import com.torrotra.modules.network.json.WrappedContentKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysRequestJsonConverter

import com.squareup.moshi.Types

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory


/**
 * Implementation of [NetworkDependencies].
 */
class NetworkDependenciesImpl : NetworkDependencies {
    /**
     * Every adapter below shares this Moshi. Kotlin's default lazy mode is synchronized, so
     * concurrent first reads still build only one Moshi. It is built no later than construction of
     * this class, because podInformationJsonAdapter reads moshi.value eagerly.
     */
    private val moshi = lazy {
        // Moshi tries added registrations in the order given and before its built-in adapters. So
        // the polymorphic MessageEntity factory is consulted first, then FlexibleValueJsonAdapter,
        // then WrappedContentKeyJsonAdapter, and a type one of them claims never falls through to
        // the built-in lookup.
        Moshi.Builder()
            .add(createMessageEntityJsonAdapterFactory())
            .add(FlexibleValueJsonAdapter())
            .add(WrappedContentKeyJsonAdapter())
            .build()
    }

    //region adapter

    private val authenticationJsonAdapter = lazy { AuthenticationJsonAdapter(moshi.value) }

    /**
     * Each dedicated adapter is handed the shared Moshi at its first use, and reading moshi.value
     * there builds Moshi if nothing has built it yet.
     */
    private val changePasswordJsonAdapter = lazy { ChangePasswordJsonAdapter(moshi.value) }
    private val changePasswordRequestBodyJsonAdapter =
        lazy { ChangePasswordRequestBodyJsonAdapter(moshi.value) }
    private val conversationsJsonAdapter = lazy { ConversationsJsonAdapter(moshi.value) }
    private val entitlementsJsonAdapter = lazy { EntitlementsJsonAdapter(moshi.value) }
    private val entityKeyJsonAdapter = lazy { EntityKeyJsonAdapter(moshi.value) }
    private val jwtTokenJsonAdapter = lazy { JwtTokenJsonAdapter(moshi.value) }
    private val meetingsJsonAdapter = lazy { MeetingsJsonAdapter(moshi.value) }
    private val meetingSettingJsonAdapter = lazy { MeetingSettingJsonAdapter(moshi.value) }
    /**
     * Built straight from Moshi, with no dedicated adapter class. MutableList::class.java maps to
     * java.util.List, so this asks for a List<MeetingToken> adapter: a JSON array of two token
     * objects gives a two-element list, and [] gives an empty list.
     */
    private val meetingTokenJsonAdapter = lazy {
        moshi.value.adapter<List<MeetingToken>>(Types.newParameterizedType(
            MutableList::class.java,
            MeetingToken::class.java
        ))
    }
    private val meetingTokenRequestJsonAdapter = lazy {
        MeetingTokenRequestBodyJsonAdapter(moshi.value)
    }
    private val messagesJsonAdapter = lazy { MessagesJsonAdapter(moshi.value) }
    /**
     * This uses the same list pattern for arrays of MessageCustomEntity.
     */
    private val messageCustomEntitiesJsonAdapter = lazy {
        moshi.value.adapter<List<MessageCustomEntity>>(
            Types.newParameterizedType(
                MutableList::class.java,
                MessageCustomEntity::class.java
            )
        )
    }
    /**
     * Any MessageEntity value that is resolved through the shared Moshi is routed by the
     * companion's polymorphic factory to MessageEntityMention, MessageEntityTag or
     * MessageEntityUrl.
     */
    private val messageEntitiesJsonAdapter = lazy { MessageEntitiesJsonAdapter(moshi.value) }
    private val muteConversationRequestBodyJsonAdapter =
        lazy { MuteConversationRequestBodyJsonAdapter(moshi.value) }
    /**
     * Unlike its neighbours, this adapter is not lazy, so it is built while this class is
     * constructed and forces moshi.value then. It must stay below the moshi declaration: Kotlin
     * runs property initializers from top to bottom, and above that point moshi would still be
     * null.
     */
    private val podInformationJsonAdapter =
        PodInformationJsonAdapter(moshi.value)
    private val resetPasswordJsonAdapter = lazy { ResetPasswordJsonAdapter(moshi.value) }
    private val rsaKeyJsonAdapter = lazy { RsaKeyJsonAdapter(moshi.value) }
    private val saltJsonAdapter = lazy { SaltJsonAdapter(moshi.value) }
    private val tagSuggestionJsonAdapter = lazy { TagSuggestionJsonAdapter(moshi.value) }
    private val tokenJsonAdapter = lazy { TokenJsonAdapter(moshi.value) }
    private val unreadMessageCountJsonAdapter = lazy { UnreadMessageCountJsonAdapter(moshi.value) }
    /**
     * Uses the same list pattern as the meeting tokens. A JSON array of users becomes a
     * List<User>, with each element decoded by the adapter Moshi resolves for User.
     */
    private val userJsonAdapter =
        lazy { moshi.value.adapter<List<User>>(Types.newParameterizedType(MutableList::class.java, User::class.java)) }
    private val userSuggestionJsonAdapter = lazy { UserSuggestionJsonAdapter(moshi.value) }
    private val wrappedAccountKeysJsonAdapter = lazy { WrappedAccountKeysJsonAdapter(moshi.value) }
    private val wrappedContentKeysJsonAdapter = lazy { WrappedContentKeysJsonAdapter(moshi.value) }
    private val wrappedContentKeysRequestJsonAdapter =
        lazy { WrappedContentKeysRequestJsonAdapter(moshi.value) }

    //endregion

    //region Converter

    private val changePasswordJsonConverterLazy =
        lazy { ChangePasswordJsonConverter(changePasswordJsonAdapter.value) }
    /**
     * Each converter wraps exactly one adapter and is built the first time its override is read.
     * Reading the adapter's .value at that moment builds the adapter too, so the first access to
     * any converter can also pay for building that adapter.
     */
    private val authenticationJsonConverterLazy =
        lazy { AuthenticationJsonConverter(authenticationJsonAdapter.value) }
    private val changePasswordRequestBodyJsonConverterLazy =
        lazy {
            ChangePasswordRequestBodyJsonConverter(changePasswordRequestBodyJsonAdapter.value)
        }
    private val conversationsJsonConverterLazy =
        lazy { ConversationsJsonConverter(conversationsJsonAdapter.value) }
    private val entitlementsJsonConverterLazy =
        lazy { EntitlementsJsonConverter(entitlementsJsonAdapter.value) }
    private val entityKeyJsonConverterLazy = lazy { EntityKeyJsonConverter(entityKeyJsonAdapter.value) }
    private val jwtTokenJsonConverterLazy = lazy { JwtTokenJsonConverter(jwtTokenJsonAdapter.value) }
    private val meetingsJsonConverterLazy = lazy { MeetingsJsonConverter(meetingsJsonAdapter.value) }
    private val meetingSettingJsonConverterLazy =
        lazy { MeetingSettingJsonConverter(meetingSettingJsonAdapter.value) }
    /**
     * Receives the List<MeetingToken> adapter built from Moshi above rather than a dedicated
     * adapter class.
     */
    private val meetingTokenJsonConverterLazy =
        lazy { MeetingTokenJsonConverter(meetingTokenJsonAdapter.value) }
    private val meetingTokenRequestBodyJsonConverterLazy =
        lazy {
            MeetingTokenRequestBodyJsonConverter(meetingTokenRequestJsonAdapter.value)
        }
    /**
     * Given the generic List<MessageCustomEntity> adapter, like the meeting-token and user
     * converters, which are also handed list adapters.
     */
    private val messageCustomEntitiesJsonConverterLazy =
        lazy { MessageCustomEntitiesJsonConverter(messageCustomEntitiesJsonAdapter.value) }
    private val messageEntitiesJsonConverterLazy =
        lazy { MessageEntitiesJsonConverter(messageEntitiesJsonAdapter.value) }
    private val messagesJsonConverterLazy = lazy { MessagesJsonConverter(messagesJsonAdapter.value) }
    private val muteConversationRequestBodyJsonConverterLazy =
        lazy {
            MuteConversationRequestBodyJsonConverter(muteConversationRequestBodyJsonAdapter.value)
        }
    /**
     * Passes podInformationJsonAdapter itself, with no .value, because that field holds the
     * adapter directly rather than a Lazy.
     */
    private val podInformationJsonConverterLazy =
        lazy { PodInformationJsonConverter(podInformationJsonAdapter) }
    private val resetPasswordJsonConverterLazy =
        lazy { ResetPasswordJsonConverter(resetPasswordJsonAdapter.value) }
    private val rsaKeyJsonConverterLazy = lazy { RsaKeyJsonConverter(rsaKeyJsonAdapter.value) }
    private val saltJsonConverterLazy = lazy { SaltJsonConverter(saltJsonAdapter.value) }
    private val tagSuggestionJsonConverterLazy =
        lazy { TagSuggestionJsonConverter(tagSuggestionJsonAdapter.value) }
    private val tokenJsonConverterLazy = lazy { TokenJsonConverter(tokenJsonAdapter.value) }
    private val unreadMessageCountJsonConverterLazy =
        lazy { UnreadMessageCountJsonConverter(unreadMessageCountJsonAdapter.value) }
    /**
     * Gets the List<User> adapter, so it is handed a list adapter even though its name is
     * singular.
     */
    private val userJsonConverterLazy = lazy { UserJsonConverter(userJsonAdapter.value) }
    private val userSuggestionJsonConverterLazy =
        lazy { UserSuggestionJsonConverter(userSuggestionJsonAdapter.value) }
    private val wrappedAccountKeysJsonConverterLazy =
        lazy { WrappedAccountKeysJsonConverter(wrappedAccountKeysJsonAdapter.value) }
    private val wrappedContentKeysJsonConverterLazy =
        lazy { WrappedContentKeysJsonConverter(wrappedContentKeysJsonAdapter.value) }
    private val wrappedContentKeysRequestJsonConverterLazy =
        lazy { WrappedContentKeysRequestJsonConverter(wrappedContentKeysRequestJsonAdapter.value) }

    //endregion

    override val authenticationJsonConverter get() = authenticationJsonConverterLazy.value

    /**
     * Each override reads its Lazy and has no backing field of its own, so repeated reads on one
     * instance return the single converter cached there.
     */
    override val changePasswordJsonConverter get() = changePasswordJsonConverterLazy.value
    override val changePasswordRequestBodyJsonConverter
        get() = changePasswordRequestBodyJsonConverterLazy.value
    override val conversationsJsonConverter get() = conversationsJsonConverterLazy.value
    override val entitlementsJsonConverter get() = entitlementsJsonConverterLazy.value
    override val entityKeyJsonConverter get() = entityKeyJsonConverterLazy.value
    override val jwtTokenJsonConverter get() = jwtTokenJsonConverterLazy.value
    override val meetingSettingJsonConverter get() = meetingSettingJsonConverterLazy.value
    override val meetingTokenJsonConverter get() = meetingTokenJsonConverterLazy.value
    override val meetingTokenRequestBodyJsonConverter
        get() = meetingTokenRequestBodyJsonConverterLazy.value
    override val meetingsJsonConverter get() = meetingsJsonConverterLazy.value
    override val messageCustomEntitiesJsonConverter get() = messageCustomEntitiesJsonConverterLazy.value
    override val messageEntitiesJsonConverter get() = messageEntitiesJsonConverterLazy.value
    override val messagesJsonConverter get() = messagesJsonConverterLazy.value
    override val muteConversationRequestBodyJsonConverter
        get() = muteConversationRequestBodyJsonConverterLazy.value
    /**
     * This converter is still lazy even though its adapter is eager, so the wrapper itself is only
     * built on first read.
     */
    override val podInformationJsonConverter get() = podInformationJsonConverterLazy.value
    override val resetPasswordJsonConverter get() = resetPasswordJsonConverterLazy.value
    override val rsaKeyJsonConverter get() = rsaKeyJsonConverterLazy.value
    override val saltJsonConverter get() = saltJsonConverterLazy.value
    override val tagSuggestionJsonConverter get() = tagSuggestionJsonConverterLazy.value
    override val tokenJsonConverter get() = tokenJsonConverterLazy.value
    override val unreadMessageCountJsonConverter get() = unreadMessageCountJsonConverterLazy.value
    override val userJsonConverter get() = userJsonConverterLazy.value
    override val userSuggestionJsonConverter get() = userSuggestionJsonConverterLazy.value
    override val wrappedAccountKeysJsonConverter get() = wrappedAccountKeysJsonConverterLazy.value
    override val wrappedContentKeysJsonConverter get() = wrappedContentKeysJsonConverterLazy.value
    /**
     * To add a payload type, add an adapter lazy, a converter lazy that reads it, and an override
     * here. NetworkDependencies must declare the property, or the override does not compile.
     */
    override val wrappedContentKeysRequestJsonConverter get() = wrappedContentKeysRequestJsonConverterLazy.value

    /**
     * Holds only the factory builder, which the moshi initializer calls, so every Moshi this class
     * builds includes the MessageEntity registrations. No default value or fallback is set on the
     * factory. Reading therefore throws JsonDataException when the "type" label is missing or is
     * not one of the three registered. Writing a MessageEntity subtype that is not registered
     * throws IllegalArgumentException.
     */
    companion object {
        // Polymorphic factory picking the MessageEntity subtype from the "type" label.
        private fun createMessageEntityJsonAdapterFactory(): PolymorphicJsonAdapterFactory<MessageEntity> {
            // Labels must stay distinct; withSubtype throws IllegalArgumentException on a repeat.
            return PolymorphicJsonAdapterFactory.of(MessageEntity::class.java, "type")
                .withSubtype(MessageEntityMention::class.java, "USER_FOLLOW")
                .withSubtype(MessageEntityTag::class.java, "KEYWORD")
                .withSubtype(MessageEntityUrl::class.java, "URL")
        }
    }
}
