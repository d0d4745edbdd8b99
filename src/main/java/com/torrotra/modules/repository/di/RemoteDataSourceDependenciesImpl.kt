/*
 * Builds each remote data source the repository layer exposes, pairing it with JSON converters
 * from NetworkDependencies and one of several interceptor chains. The chains are layered: a base
 * list of language, user-agent and Interceptor entries; key-manager and pod variants that add a
 * PrependUrlInterceptor; and authenticated variants that combine one authentication interceptor
 * with one of those. Every chain and data source is a lazy property, so nothing is built until
 * first read, and each is then created once and reused. Reading a data source pulls in its chain,
 * which in turn pulls in the chains it extends.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.network.interceptor.AcceptLanguageInterceptor
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.interceptor.KeyManagerAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.MeetingAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodCookieAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.interceptor.UserAgentInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.plus
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.JwtTokenRemoteDataSource
import com.torrotra.modules.repository.remote.JwtTokenRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingTokenRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingTokenRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.repository.remote.PubNubRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.repository.remote.SignOutRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.repository.remote.TokenRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSourceImpl
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.session.provider.AcceptLanguageProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserAgentProvider
import com.torrotra.modules.session.provider.UserInformationProvider

/**
 * Constructing this class only stores its arguments; no interceptor or data source is created and
 * no provider is called until a property is first read.
 */
class RemoteDataSourceDependenciesImpl(
    private val networkDependencies: NetworkDependencies,
    private val acceptLanguageProvider: AcceptLanguageProvider,
    getKeyManagerAuthentication: suspend () -> KeyManagerAuthentication,
    private val keyManagerInformationProvider: KeyManagerInformationProvider,
    getMeetingAuthentication: suspend () -> MeetingAuthentication,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val podInformationProvider: PodInformationProvider,
    private val userAgentProvider: UserAgentProvider,
    private val userInformationProvider: UserInformationProvider
) : RemoteDataSourceDependencies {

    /**
     * The two suspend loaders are kept as fields and handed uncalled to the authentication
     * interceptors, so building this object or any chain never runs them; when they run is up to
     * those interceptors.
     */
    private val keyManagerAuthenticationLoader = getKeyManagerAuthentication
    private val meetingAuthenticationLoader = getMeetingAuthentication

    /**
     * Base of every other chain. Lazy uses Kotlin's default synchronized mode, so concurrent first
     * reads still produce one list, and chains built from it hold these same three interceptor
     * instances rather than fresh copies.
     */
    private val unauthenticatedInterceptors: List<InterceptorInterface> by lazy {
        listOf(
            AcceptLanguageInterceptor(acceptLanguageProvider),
            UserAgentInterceptor(userAgentProvider),
            Interceptor
        )
    }

    /**
     * Separated from podUnauthenticatedInterceptors only by which information provider the
     * PrependUrlInterceptor receives. Since the wrapper package's plus is imported explicitly, it
     * may be the operator chosen here rather than the collections one.
     */
    private val keyManagerUnauthenticatedInterceptors: List<InterceptorInterface> by lazy {
        unauthenticatedInterceptors + PrependUrlInterceptor(keyManagerInformationProvider)
    }

    /**
     * Written with the authentication interceptor on the left of the imported plus, so the result
     * holds the key-manager authentication step together with the whole unauthenticated
     * key-manager chain. Only the entity key and RSA key data sources receive it.
     */
    private val keyManagerAuthenticatedInterceptors: List<InterceptorInterface> by lazy {
        KeyManagerAuthenticationInterceptor(keyManagerAuthenticationLoader) + keyManagerUnauthenticatedInterceptors
    }

    /**
     * Pod counterpart of the key-manager chain. Besides going straight to the password data
     * source, it is the base of the pod, pod-cookie and meeting authenticated chains, so any
     * change here reaches all of them.
     */
    private val podUnauthenticatedInterceptors: List<InterceptorInterface> by lazy {
        unauthenticatedInterceptors + PrependUrlInterceptor(podInformationProvider)
    }

    /**
     * The chain handed to most data sources below, so it is usually the first chain to be built.
     */
    private val podAuthenticatedInterceptors: List<InterceptorInterface> by lazy {
        PodAuthenticationInterceptor(podAuthenticationProvider) + podUnauthenticatedInterceptors
    }

    /**
     * Uses the same PodAuthenticationProvider as the chain above but through the cookie
     * interceptor; the entitlement data source is its only user.
     */
    private val podCookieAuthenticatedInterceptors: List<InterceptorInterface> by lazy {
        PodCookieAuthenticationInterceptor(podAuthenticationProvider) + podUnauthenticatedInterceptors
    }

    /**
     * Despite its name this is a whole list. Meeting authentication is layered on the pod chain,
     * not the key-manager one, so meeting requests get the pod PrependUrlInterceptor.
     */
    private val meetingManagerAuthenticationInterceptor: List<InterceptorInterface> by lazy {
        MeetingAuthenticationInterceptor(meetingAuthenticationLoader) + podUnauthenticatedInterceptors
    }

    /**
     * Besides the pod-authenticated chain, this one also receives userInformationProvider, as the
     * meeting and password data sources do.
     */
    override val accountKeyRemoteDataSource: AccountKeyRemoteDataSource by lazy {
        AccountKeyRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            userInformationProvider,
            networkDependencies.wrappedAccountKeysJsonConverter
        )
    }

    /**
     * Unlike most constructors here, the converter comes before the chain, so argument order is
     * not uniform across these data sources.
     */
    override val authenticationRemoteDataSource: AuthenticationRemoteDataSource by lazy {
        AuthenticationRemoteDataSourceImpl(
            networkDependencies.authenticationJsonConverter,
            podAuthenticatedInterceptors
        )
    }

    override val conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource by lazy {
        ConversationKeyRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.wrappedContentKeysJsonConverter,
            networkDependencies.wrappedContentKeysRequestJsonConverter
        )
    }

    override val conversationRemoteDataSource: ConversationRemoteDataSource by lazy {
        ConversationRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.conversationsJsonConverter,
            networkDependencies.muteConversationRequestBodyJsonConverter
        )
    }

    /**
     * Only consumer of the cookie-authenticated chain; giving it podAuthenticatedInterceptors
     * instead would route its requests through the other pod authentication interceptor.
     */
    override val entitlementRemoteDataSource: EntitlementRemoteDataSource by lazy {
        EntitlementRemoteDataSourceImpl(
            podCookieAuthenticatedInterceptors,
            networkDependencies.entitlementsJsonConverter
        )
    }

    /**
     * Shares the same key-manager authenticated list instance with rsaKeyRemoteDataSource.
     */
    override val entityKeyRemoteDataSource: EntityKeyRemoteDataSource by lazy {
        EntityKeyRemoteDataSourceImpl(
            keyManagerAuthenticatedInterceptors,
            networkDependencies.entityKeyJsonConverter
        )
    }

    override val jwtTokenRemoteDataSource: JwtTokenRemoteDataSource by lazy {
        JwtTokenRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.jwtTokenJsonConverter
        )
    }

    /**
     * Reading this first builds the meeting chain, which in turn builds the pod unauthenticated
     * and base chains if no earlier read has done so.
     */
    override val meetingRemoteDataSource: MeetingRemoteDataSource by lazy {
        MeetingRemoteDataSourceImpl(
            meetingManagerAuthenticationInterceptor,
            networkDependencies.meetingsJsonConverter,
            userInformationProvider
        )
    }

    override val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource by lazy {
        MeetingSettingRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.meetingSettingJsonConverter
        )
    }

    override val meetingTokenRemoteDataSource: MeetingTokenRemoteDataSource by lazy {
        MeetingTokenRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.meetingTokenJsonConverter,
            networkDependencies.meetingTokenRequestBodyJsonConverter
        )
    }

    override val messageRemoteDataSource: MessageRemoteDataSource by lazy {
        MessageRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.messagesJsonConverter
        )
    }

    /**
     * Gets only the base chain, with no PrependUrlInterceptor and no authentication interceptor,
     * the same as signOutRemoteDataSource.
     */
    override val pubNubRemoteDataSource: PubNubRemoteDataSource by lazy {
        PubNubRemoteDataSourceImpl(
            unauthenticatedInterceptors
        )
    }

    override val rsaKeyRemoteDataSource: RsaKeyRemoteDataSource by lazy {
        RsaKeyRemoteDataSourceImpl(
            keyManagerAuthenticatedInterceptors,
            networkDependencies.rsaKeyJsonConverter
        )
    }

    /**
     * Shares the base list instance with the PubNub and password data sources.
     */
    override val signOutRemoteDataSource: SignOutRemoteDataSource by lazy {
        SignOutRemoteDataSourceImpl(
            unauthenticatedInterceptors
        )
    }

    /**
     * Takes two chains by position, the unauthenticated key-manager chain first and the
     * authenticated pod chain second; both are the same List instances other data sources hold.
     */
    override val tokenRemoteDataSource: TokenRemoteDataSource by lazy {
        TokenRemoteDataSourceImpl(
            keyManagerUnauthenticatedInterceptors,
            podAuthenticatedInterceptors,
            networkDependencies.tokenJsonConverter
        )
    }

    override val tagRemoteDataSource: TagRemoteDataSource by lazy {
        TagRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.tagSuggestionJsonConverter
        )
    }

    override val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource by lazy {
        UnreadMessageRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.unreadMessageCountJsonConverter
        )
    }

    /**
     * This data source gets four chains: unauthenticated key manager, authenticated pod,
     * unauthenticated pod, and the base one (for the pod of a reset link). Its arguments are
     * passed by position, so reordering them here must match the constructor.
     */
    override val userPasswordRemoteDataSource: UserPasswordRemoteDataSource by lazy {
        // All four chains have the type List<InterceptorInterface>, so swapping two of them would
        // still compile and silently send requests through the wrong chain; the converters for
        // change, change request body, reset and salt are interleaved with them, and
        // userInformationProvider comes last.
        UserPasswordRemoteDataSourceImpl(
            networkDependencies.changePasswordJsonConverter,
            networkDependencies.changePasswordRequestBodyJsonConverter,
            keyManagerUnauthenticatedInterceptors,
            podAuthenticatedInterceptors,
            podUnauthenticatedInterceptors,
            networkDependencies.resetPasswordJsonConverter,
            networkDependencies.saltJsonConverter,
            unauthenticatedInterceptors,
            userInformationProvider
        )
    }

    /**
     * Two converters share one pod-authenticated chain; once any pod-authenticated source has been
     * read, building this one creates no new chain.
     */
    override val userRemoteDataSource: UserRemoteDataSource by lazy {
        UserRemoteDataSourceImpl(
            podAuthenticatedInterceptors,
            networkDependencies.userJsonConverter,
            networkDependencies.userSuggestionJsonConverter
        )
    }
}
