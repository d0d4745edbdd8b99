/*
 * Builds the repository layer from injected dependency holders, creating each repository on first
 * access through Kotlin's lazy delegate and then reusing it for the life of this object. Many
 * repositories depend on others: for example, the message repository needs the conversation key,
 * unread count, attribute and user repositories. Lazy initialisation resolves these links in
 * whatever order first access triggers them, so no construction order has to be kept by hand, as
 * long as the graph has no cycle. Data sources, the database, session providers and entitlement
 * managers are read from the holders only when the repository that needs them is first built. A
 * few repositories stay private and are reachable only through the repositories that use them.
 */
package com.torrotra.modules.repository.di

import android.content.Context

import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.repository.AccountKeyRepository
import com.torrotra.modules.repository.AccountKeyRepositoryImpl
import com.torrotra.modules.repository.AuthenticationRepository
import com.torrotra.modules.repository.AuthenticationRepositoryImpl
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.repository.CashtagSuggestionRepositoryImpl
import com.torrotra.modules.repository.ConversationFilterRepositoryImpl
import com.torrotra.modules.repository.ConversationKeyRepositoryImpl
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.repository.ConversationRepositoryImpl
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepositoryImpl
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.repository.EntitlementRepositoryImpl
import com.torrotra.modules.repository.EntityKeyRepository
import com.torrotra.modules.repository.EntityKeyRepositoryImpl
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.repository.HashtagSuggestionRepositoryImpl
import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.repository.KeyManagerAuthenticationRepositoryImpl
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.repository.LogRotationRepositoryImpl
import com.torrotra.modules.repository.MeetingAuthenticationRepository
import com.torrotra.modules.repository.MeetingAuthenticationRepositoryImpl
import com.torrotra.modules.repository.MeetingRepository
import com.torrotra.modules.repository.MeetingRepositoryImpl
import com.torrotra.modules.repository.MeetingSettingRepository
import com.torrotra.modules.repository.MeetingSettingRepositoryImpl
import com.torrotra.modules.repository.MessageAttributeRepository
import com.torrotra.modules.repository.MessageAttributeRepositoryImpl
import com.torrotra.modules.repository.MessageAttributeRepositoryInternal
import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.repository.MessageRepositoryImpl
import com.torrotra.modules.repository.MessageRepositoryInternal
import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.repository.MessageStateRepositoryImpl
import com.torrotra.modules.repository.RsaKeyRepository
import com.torrotra.modules.repository.RsaKeyRepositoryImpl
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.repository.SignOutRepositoryImpl
import com.torrotra.modules.repository.TokenRepository
import com.torrotra.modules.repository.TokenRepositoryImpl
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.repository.UserPasswordRepositoryImpl
import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.repository.UserRepositoryImpl
import com.torrotra.modules.repository.UserSuggestionRepository
import com.torrotra.modules.repository.UserSuggestionRepositoryImpl
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies
import com.torrotra.modules.session.manager.di.SessionManagerDependencies
import com.torrotra.modules.session.provider.di.SessionProviderDependencies

/**
 * Holds the lower-level dependency holders and two suspend callbacks. The callbacks are passed
 * unchanged to the sign-out repository and used nowhere else here. Each holder is only read inside
 * lazy initialisers, so it must be ready by the time the first repository is accessed, not when
 * this object is constructed.
 */
class RepositoryDependenciesImpl(
    private val context: Context,
    private val entitlementManagerDependencies: EntitlementManagerDependencies,
    private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies,
    private val localDataSourceDependencies: LocalDataSourceDependencies,
    private val remoteDataSourceDependencies: RemoteDataSourceDependencies,
    private val databaseDependencies: DatabaseDependencies,
    private val networkDependencies: NetworkDependencies,
    private val sessionManagerDependencies: SessionManagerDependencies,
    private val sessionProviderDependencies: SessionProviderDependencies,
    private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies,
    private val invalidateDependencyContainer: suspend () -> Unit,
    private val deleteLegacyStorage: suspend (Boolean) -> Unit
) : RepositoryDependencies {

    // The repositories' first constructor parameter keeps its default value, so the rest are passed by name.
    private val accountKeyRepository: AccountKeyRepository by lazy {
        // Reading rsaKeyRepository here builds the RSA key repository first if nothing has touched
        // it yet. The public rsaKeyRepository and this account key repository therefore share one
        // RsaKeyRepositoryImpl instance.
        AccountKeyRepositoryImpl(
            accountKeyLocalDataSource = localDataSourceDependencies.accountKeyLocalDataSource,
            accountKeyRemoteDataSource = remoteDataSourceDependencies.accountKeyRemoteDataSource,
            rsaKeyRepository = rsaKeyRepository
        )
    }
    /**
     * Depends only on the remote authentication source, so building it pulls in no other
     * repository.
     */
    override val authenticationRepository: AuthenticationRepository by lazy {
        AuthenticationRepositoryImpl(
            remoteDataSourceDependencies.authenticationRemoteDataSource
        )
    }
    /**
     * Built from positional arguments, so their order must match the implementation's parameter
     * list. It shares the tag remote source and the entityKeyRepository instance with the hashtag
     * repository.
     */
    override val cashtagSuggestionRepository: CashtagSuggestionRepository by lazy {
        CashtagSuggestionRepositoryImpl(
            localDataSourceDependencies.cashtagLocalDataSource,
            remoteDataSourceDependencies.tagRemoteDataSource,
            entityKeyRepository
        )
    }
    /**
     * The property is typed as the implementation class rather than an interface, so callers see
     * every public member of ConversationFilterRepositoryImpl.
     */
    override val conversationFilterRepository: ConversationFilterRepositoryImpl by lazy {
        ConversationFilterRepositoryImpl(
            localDataSourceDependencies.conversationFilterLocalDataSource
        )
    }

    /**
     * Building this repository triggers messageRepositoryInternal. That in turn builds the
     * conversation key, account key, RSA key, unread count, message attribute and user
     * repositories. A first access here can therefore construct seven other repositories in one
     * call.
     */
    override val conversationRepository: ConversationRepository by lazy {
        ConversationRepositoryImpl(
            context = context,
            conversationAndAllDetailLocalDataSource = localDataSourceDependencies.conversationAndAllDetailLocalDataSource,
            conversationLocalDataSource = localDataSourceDependencies.conversationLocalDataSource,
            conversationMemberLocalDataSource = localDataSourceDependencies.conversationMemberLocalDataSource,
            conversationRemoteDataSource = remoteDataSourceDependencies.conversationRemoteDataSource,
            messageRepositoryInternal = messageRepositoryInternal,
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
            userRepository = userRepository,
            symphonyDatabase = databaseDependencies.symphonyDatabase
        )
    }
    /**
     * Private and read only by messageRepositoryInternal, so it is created only when the message
     * stack is first built. Its account key dependency chains on to the RSA key repository.
     */
    private val conversationKeyRepository: ConversationKeyRepositoryImpl by lazy {
        ConversationKeyRepositoryImpl(
            conversationKeyLocalDataSource = localDataSourceDependencies.conversationKeyLocalDataSource,
            conversationKeyRemoteDataSource = remoteDataSourceDependencies.conversationKeyRemoteDataSource,
            accountKeyRepository = accountKeyRepository
        )
    }
    /**
     * Uses the same conversationLocalDataSource and symphonyDatabase as the conversation
     * repository. It is also the instance handed to messageRepositoryInternal, so unread counts
     * seen by callers and by the message repository come from one object.
     */
    override val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository by lazy {
        ConversationUnreadMessageCountRepositoryImpl(
            conversationLocalDataSource = localDataSourceDependencies.conversationLocalDataSource,
            unreadMessageLocalDataSource = localDataSourceDependencies.unreadMessageLocalDataSource,
            unreadMessageRemoteDataSource = remoteDataSourceDependencies.unreadMessageRemoteDataSource,
            symphonyDatabase = databaseDependencies.symphonyDatabase
        )
    }
    /**
     * Combines the remote entitlement source with both the pod and user entitlement managers. The
     * user entitlement manager is the same one given to the meeting repository.
     */
    override val entitlementRepository: EntitlementRepository by lazy {
        EntitlementRepositoryImpl(
            entitlementRemoteDataSource = remoteDataSourceDependencies.entitlementRemoteDataSource,
            podEntitlementManager = entitlementManagerDependencies.podEntitlementManager,
            userEntitlementManager = entitlementManagerDependencies.userEntitlementManager,
            userInformationProvider = sessionProviderDependencies.userInformationProvider
        )
    }
    /**
     * This single instance is shared by the cashtag and hashtag suggestion repositories as well as
     * by direct callers, so any state it caches is shared too.
     */
    override val entityKeyRepository: EntityKeyRepository by lazy {
        EntityKeyRepositoryImpl(
            entityKeyLocalDataSource = localDataSourceDependencies.entityKeyLocalDataSource,
            entityKeyRemoteDataSource = remoteDataSourceDependencies.entityKeyRemoteDataSource
        )
    }
    override val hashtagSuggestionRepository: HashtagSuggestionRepository by lazy {
        HashtagSuggestionRepositoryImpl(
            localDataSourceDependencies.hashtagLocalDataSource,
            remoteDataSourceDependencies.tagRemoteDataSource,
            entityKeyRepository
        )
    }
    /**
     * Takes the same pod and key-manager authentication managers and token remote source as
     * tokenRepository. The two are still separate instances, and neither references the other.
     */
    override val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository by lazy {
        KeyManagerAuthenticationRepositoryImpl(
            podAuthenticationManager = sessionManagerDependencies.podAuthenticationManager,
            keyManagerAuthenticationManager = sessionManagerDependencies.keyManagerAuthenticationManager,
            tokenRemoteDataSource = remoteDataSourceDependencies.tokenRemoteDataSource
        )
    }
    /**
     * Has no constructor arguments, so building it pulls in none of the injected holders.
     */
    override val logRotationRepository: LogRotationRepository by lazy {
        LogRotationRepositoryImpl()
    }
    /**
     * Reads meetingSettingRepository, so it receives the same settings instance that is exposed
     * publicly. It does not create a second one.
     */
    override val meetingAuthenticationRepository: MeetingAuthenticationRepository by lazy {
        MeetingAuthenticationRepositoryImpl(
            meetingSettingRepository = meetingSettingRepository,
            jwtTokenRemoteDataSource = remoteDataSourceDependencies.jwtTokenRemoteDataSource,
            meetingAuthenticationManager = sessionManagerDependencies.meetingAuthenticationManager,
            meetingTokenRemoteDataSource = remoteDataSourceDependencies.meetingTokenRemoteDataSource
        )
    }
    /**
     * Needs conversationRepository, so a first access here also builds the whole message stack
     * described above. It receives the same userRepository instance used by the conversation and
     * message repositories.
     */
    override val meetingRepository: MeetingRepository by lazy {
        MeetingRepositoryImpl(
            conversationRepository = conversationRepository,
            meetingLocalDataSource = localDataSourceDependencies.meetingLocalDataSource,
            meetingRemoteDataSource = remoteDataSourceDependencies.meetingRemoteDataSource,
            userEntitlementManager = entitlementManagerDependencies.userEntitlementManager,
            userRepository = userRepository,
            symphonyDatabase = databaseDependencies.symphonyDatabase
        )
    }
    /**
     * Draws on two entitlement managers and a remote source, with no repository dependencies of
     * its own.
     */
    override val meetingSettingRepository: MeetingSettingRepository by lazy {
        MeetingSettingRepositoryImpl(
            meetingSettingManager = entitlementManagerDependencies.meetingSettingManager,
            meetingEntitlementRuleManager = entitlementManagerDependencies.meetingEntitlementRuleManager,
            meetingSettingRemoteDataSource = remoteDataSourceDependencies.meetingSettingRemoteDataSource
        )
    }
    /**
     * Returns the same object as messageRepositoryInternal through its public interface, so
     * internal and external callers share one MessageRepositoryImpl. Reading either property
     * builds it once.
     */
    override val messageRepository: MessageRepository by lazy {
        messageRepositoryInternal
    }
    /**
     * Kept private and typed by the internal interface. The conversation repository receives it in
     * that form, while outside callers only get the narrower MessageRepository view.
     */
    private val messageRepositoryInternal: MessageRepositoryInternal by lazy {
        MessageRepositoryImpl(
            conversationKeyRepository = conversationKeyRepository,
            conversationUnreadMessageCountRepository = conversationUnreadMessageCountRepository,
            messageLocalDataSource = localDataSourceDependencies.messageLocalDataSource,
            messageRemoteDataSource = remoteDataSourceDependencies.messageRemoteDataSource,
            messageAttributeRepositoryInternal = messageAttributeRepositoryInternal,
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
            userRepository = userRepository,
            symphonyDatabase = databaseDependencies.symphonyDatabase,
            messageCustomEntitiesJsonConverter = networkDependencies.messageCustomEntitiesJsonConverter
        )
    }
    /**
     * Like messageRepository, this exposes the single internal attribute instance under its public
     * interface, so no second implementation is ever created.
     */
    override val messageAttributeRepository: MessageAttributeRepository by lazy {
        messageAttributeRepositoryInternal
    }
    /**
     * Reads only data sources, JSON converters, the database and the user information provider,
     * with no other repository. Because of that, it can be built first inside the message chain
     * without recursion.
     */
    private val messageAttributeRepositoryInternal: MessageAttributeRepositoryInternal by lazy {
        MessageAttributeRepositoryImpl(
            messageAttachmentLocalDataSource = localDataSourceDependencies.messageAttachmentLocalDataSource,
            messageBodyLocalDataSource = localDataSourceDependencies.messageBodyLocalDataSource,
            messageCustomEntityLocalDataSource = localDataSourceDependencies.messageCustomEntityLocalDataSource,
            messageCustomEntitiesJsonConverter = networkDependencies.messageCustomEntitiesJsonConverter,
            messageEntitiesJsonConverter = networkDependencies.messageEntitiesJsonConverter,
            messageEntityMentionLocalDataSource = localDataSourceDependencies.messageEntityMentionLocalDataSource,
            messageEntityTagLocalDataSource = localDataSourceDependencies.messageEntityTagLocalDataSource,
            messageEntityUrlLocalDataSource = localDataSourceDependencies.messageEntityUrlLocalDataSource,
            messageStateLocalDataSource = localDataSourceDependencies.messageStateLocalDataSource,
            symphonyDatabase = databaseDependencies.symphonyDatabase,
            userInformationProvider = sessionProviderDependencies.userInformationProvider
        )
    }
    /**
     * Shares the message and message-state local sources with the message and attribute
     * repositories but is a separate instance. Those repositories never reference it.
     */
    override val messageStateRepository: MessageStateRepository by lazy {
        MessageStateRepositoryImpl(
            messageLocalDataSource = localDataSourceDependencies.messageLocalDataSource,
            messageStateLocalDataSource = localDataSourceDependencies.messageStateLocalDataSource,
            symphonyDatabase = databaseDependencies.symphonyDatabase
        )
    }
    /**
     * Public, and also consumed by the account key repository, which reads this same lazy
     * property.
     */
    override val rsaKeyRepository: RsaKeyRepository by lazy {
        RsaKeyRepositoryImpl(
            rsaKeyLocalDataSource = localDataSourceDependencies.rsaKeyLocalDataSource,
            rsaKeyRemoteDataSource = remoteDataSourceDependencies.rsaKeyRemoteDataSource
        )
    }
    /**
     * Receives whole dependency holders instead of single data sources, plus both constructor
     * callbacks unchanged. Lazy values in this class are never reset, so repositories already
     * built here stay cached for this object's lifetime whatever sign-out does.
     */
    override val signOutRepository: SignOutRepository by lazy {
        SignOutRepositoryImpl(
            context,
            entitlementManagerDependencies,
            sessionManagerDependencies,
            databaseDependencies,
            entitlementLocalDataSourceDependencies,
            sessionLocalDataSourceDependencies,
            remoteDataSourceDependencies.pubNubRemoteDataSource,
            remoteDataSourceDependencies.signOutRemoteDataSource,
            invalidateDependencyContainer,
            deleteLegacyStorage
        )
    }
    /**
     * Same inputs as keyManagerAuthenticationRepository, passed by name in a different order,
     * which named arguments make harmless.
     */
    override val tokenRepository: TokenRepository by lazy {
        TokenRepositoryImpl(
            keyManagerAuthenticationManager = sessionManagerDependencies.keyManagerAuthenticationManager,
            podAuthenticationManager = sessionManagerDependencies.podAuthenticationManager,
            tokenRemoteDataSource = remoteDataSourceDependencies.tokenRemoteDataSource
        )
    }
    /**
     * Positional arguments, so reordering the implementation's parameters would misroute them
     * without any visible change here. It reads the same userLocalDataSource as the user and user
     * suggestion repositories.
     */
    override val userPasswordRepository: UserPasswordRepository by lazy {
        UserPasswordRepositoryImpl(
            sessionProviderDependencies.userInformationProvider,
            localDataSourceDependencies.userLocalDataSource,
            remoteDataSourceDependencies.userPasswordRemoteDataSource
        )
    }
    /**
     * Private and shared by the conversation, meeting and message repositories. A change to its
     * construction therefore affects all three.
     */
    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl(
            podInformationProvider = sessionProviderDependencies.podInformationProvider,
            userLocalDataSource = localDataSourceDependencies.userLocalDataSource,
            userRemoteDataSource = remoteDataSourceDependencies.userRemoteDataSource
        )
    }
    /**
     * Reads the same pod information provider and user sources as userRepository, but it is a
     * separate instance and never references that repository.
     */
    override val userSuggestionRepository: UserSuggestionRepository by lazy {
        UserSuggestionRepositoryImpl(
            podInformationProvider = sessionProviderDependencies.podInformationProvider,
            userLocalDataSource = localDataSourceDependencies.userLocalDataSource,
            userRemoteDataSource = remoteDataSourceDependencies.userRemoteDataSource,
            userSuggestionLocalDataSource = localDataSourceDependencies.userSuggestionLocalDataSource
        )
    }
}
