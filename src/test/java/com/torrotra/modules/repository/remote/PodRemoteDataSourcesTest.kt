package com.torrotra.modules.repository.remote

import com.torrotra.modules.AppWiring
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.MessagesJsonAdapter
import com.torrotra.modules.network.domain.WrappedAccountKeysJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysRequestJsonAdapter
import com.torrotra.modules.network.domain.converter.toAccountKey
import com.torrotra.modules.network.domain.converter.toConversationKey
import com.torrotra.modules.network.domain.converter.toDomainMessageBody
import com.torrotra.modules.network.domain.converter.toDomainRsaKey
import com.torrotra.modules.network.json.MessagesJsonConverter
import com.torrotra.modules.network.json.WrappedAccountKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysRequestJsonConverter
import com.torrotra.modules.domain.Conversation.Type
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.domain.ConversationsJsonAdapter
import com.torrotra.modules.network.domain.EntitlementsJsonAdapter
import com.torrotra.modules.network.domain.MuteConversationRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.RsaKeyJsonAdapter
import com.torrotra.modules.network.domain.TokenJsonAdapter
import com.torrotra.modules.network.domain.converter.toDomainConversations
import com.torrotra.modules.network.domain.converter.toDomainPodEntitlement
import com.torrotra.modules.network.json.ConversationsJsonConverter
import com.torrotra.modules.network.json.EntitlementsJsonConverter
import com.torrotra.modules.network.json.MuteConversationRequestBodyJsonConverter
import com.torrotra.modules.network.json.RsaKeyJsonConverter
import com.torrotra.modules.network.json.TokenJsonConverter
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.domain.PodAuthentication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer
import java.time.Clock
import java.time.OffsetDateTime

/**
 * The network module's remote data sources against the pod stand-in, with the interceptor chains of
 * RemoteDataSourceDependenciesImpl over the session the login stored.
 */
@RunWith(RobolectricTestRunner::class)
class PodRemoteDataSourcesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val moshi = AppWiring.moshi
    private lateinit var pod: AppWiring.SignedIn
    private val podUrl get() = pod.podUrl
    private val session get() = pod.session
    private val tokens
        get() = TokenRemoteDataSourceImpl(pod.keyManagerUnauthenticated, pod.podAuthenticated, TokenJsonConverter(TokenJsonAdapter(moshi)))

    @Before
    fun signIn() {
        pod = AppWiring.SignedIn(context)
    }

    @Test
    fun conversationListComesFromThePod() = runBlocking {
        val source = ConversationRemoteDataSourceImpl(pod.podAuthenticated, ConversationsJsonConverter(ConversationsJsonAdapter(moshi)),
            MuteConversationRequestBodyJsonConverter(MuteConversationRequestBodyJsonAdapter(moshi)))

        val conversations = source.getAllConversations().toDomainConversations(context, Clock.systemUTC(), ALICE, emptyMap())

        val room = conversations.single { it.inflatedFields!!.type.optionalValue == Type.ROOM }
        assertEquals("Lighthouse", room.inflatedFields!!.title)
        assertEquals(3, room.inflatedFields!!.memberCount)
        // an IM is named after the other members, without the signed-in user
        assertEquals("Bob Baker", conversations.single { it.inflatedFields!!.type.optionalValue == Type.IM }.inflatedFields!!.title)
    }

    @Test
    fun lastMessageOfAConversationIsDecryptedWithTheUsersKeys() = runBlocking {
        Bombe.inject(CryptolibBombe)
        signInToKeyManager()
        val clock = Clock.systemUTC()
        val conversations = ConversationRemoteDataSourceImpl(pod.podAuthenticated, ConversationsJsonConverter(ConversationsJsonAdapter(moshi)),
            MuteConversationRequestBodyJsonConverter(MuteConversationRequestBodyJsonAdapter(moshi))).getAllConversations()
        val im = conversations.single { it.instantChat != null }
        PodServer.sendAs("bob", im.id, "Lunch at noon?")

        val message = MessageRemoteDataSourceImpl(pod.podAuthenticated, MessagesJsonConverter(MessagesJsonAdapter(moshi)))
            .getLastMessages(im.id).first().message
        assertEquals("Bob Baker", message.sender!!.prettyName)
        val rsaKey = RsaKeyRemoteDataSourceImpl(pod.keyManagerAuthenticated, RsaKeyJsonConverter(RsaKeyJsonAdapter(moshi))).get(emptySet())
            .single().toDomainRsaKey(clock)
        val accountKeys = AccountKeyRemoteDataSourceImpl(pod.podAuthenticated, session.providers.userInformationProvider,
            WrappedAccountKeysJsonConverter(WrappedAccountKeysJsonAdapter(moshi))).get(emptySet()).map { it.toAccountKey(clock, rsaKey) }
        val rotation = Bombe.getEncryptionRotationIdDefaulted(message.encryptedBody!!)
        val conversationKey = ConversationKeyRemoteDataSourceImpl(pod.podAuthenticated,
            WrappedContentKeysJsonConverter(WrappedContentKeysJsonAdapter(moshi)),
            WrappedContentKeysRequestJsonConverter(WrappedContentKeysRequestJsonAdapter(moshi)))
            .get(setOf(im.id to rotation)).single()
            .toConversationKey(clock, mapOf(im.id to 7L)) { id -> Tried.Success(accountKeys.single { it.rotationId == id }) }
        assertEquals(7L, conversationKey.conversationId)

        val body = message.toDomainMessageBody(clock, 1) { Tried.Success(conversationKey) }!!
        assertEquals("Lunch at noon?", body.decryptedBody.optionalValue)
    }

    @Test
    fun entitlementsUseTheCookieChain() = runBlocking {
        val entitlements = EntitlementRemoteDataSourceImpl(pod.podCookieAuthenticated, EntitlementsJsonConverter(EntitlementsJsonAdapter(moshi)))
            .getEntitlements(ALICE)

        val pod = entitlements.toDomainPodEntitlement(Clock.systemUTC())
        assertTrue(pod.hasCopyAndPasteEnabled)
        assertFalse(pod.hasBiometricAuthenticationEnabled)
    }

    @Test
    fun refreshTokensRenewPodAndKeyManagerSessions() = runBlocking {
        val oldKey = session.providers.podAuthenticationProvider.getPodSessionKey()!!

        val pod = tokens.refreshPodTokens()
        assertNotNull(pod.podAntiCsrfToken)
        assertNotEquals(oldKey, pod.podSessionKey)

        session.managers.podAuthenticationManager.set(PodAuthentication(OffsetDateTime.now(), pod.podSessionKey!!, pod.podAntiCsrfToken!!))
        signInToKeyManager()

        // the key manager session now opens the user's keys
        val keys = RsaKeyRemoteDataSourceImpl(pod.keyManagerAuthenticated, RsaKeyJsonConverter(RsaKeyJsonAdapter(moshi))).get(emptySet())
        assertTrue(keys.single().privateKey.isNotEmpty())
    }

    private suspend fun signInToKeyManager() {
        session.managers.keyManagerInformationManager.set(KeyManagerInformation(OffsetDateTime.now(), "$podUrl/relay"))
        val keyManager = tokens.refreshKeyManagerTokens(session.providers.podAuthenticationProvider.getPodSessionKey()!!)
        session.managers.keyManagerAuthenticationManager.set(
            KeyManagerAuthentication(OffsetDateTime.now(), keyManager.keyManagerSessionKey!!, keyManager.keyManagerAntiCsrfToken!!))
    }

    @Test
    fun podSignOutEndsTheSession() = runBlocking {
        val skey = session.providers.podAuthenticationProvider.getPodSessionKey()!!
        val csrf = session.providers.podAuthenticationProvider.getPodAntiCsrfToken()!!

        SignOutRemoteDataSourceImpl(pod.unauthenticated).podSignOut(podUrl, skey, csrf)

        val checkAuth = HttpGetRequest("$podUrl/login/checkauth", headers = listOf("skey" headerWithValue skey, "x-symphony-csrf-token" headerWithValue csrf))
        assertEquals(401, HttpClient.execute(checkAuth).use { it.statusCode })
    }

    companion object {
        private const val ALICE = AppWiring.ALICE

        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
