/*
 * Exercises the signed-in session against PodServer through AppWiring: conversations converted to
 * domain objects, token refresh once the stored pod session is old, a key manager session opened
 * on first use, pod sign-out ending the session on the server, and a user search updating a stored
 * user. Each test builds fresh modules and signs in. The pod URL returned by sign-in is kept so
 * checkAuth can ask the server directly for the HTTP status of a session key and anti-CSRF token
 * pair.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.AppWiring
import com.torrotra.modules.domain.Conversation.Type
import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.domain.User
import com.torrotra.modules.network.domain.converter.toDomainConversations
import com.torrotra.modules.session.domain.PodAuthentication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer
import java.time.Clock
import java.time.OffsetDateTime

/** The signed-in session against the pod stand-in: remote data sources, token refresh, keys, sign-out. */
@RunWith(HostRunner::class)
class PodSessionTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules
    private lateinit var podUrl: String

    @Before
    fun signIn() {
        app = AppWiring.Modules(context)
        podUrl = AppWiring.signIn(app)
    }

    private fun checkAuth(skey: String, csrf: String) = AppWiring.podCheckAuth(podUrl, skey, csrf)

    @Test
    fun conversationsComeFromThePod() = runBlocking {
        val conversations = app.remoteDataSources.conversationRemoteDataSource.getAllConversations()
            .toDomainConversations(context, Clock.systemUTC(), AppWiring.ALICE, emptyMap())
            .map { it.inflatedFields!! }

        val room = conversations.single { it.type.optionalValue == Type.ROOM }
        assertEquals("Lighthouse", room.title)
        assertEquals(3, room.memberCount)
        // an IM is named after the other members, without the signed-in user
        assertEquals("Bob Baker", conversations.single { it.type.optionalValue == Type.IM }.title)
    }

    @Test
    fun expiredTokensAreRefreshedOnce() = runBlocking {
        val managers = app.sessionManagers
        val old = managers.podAuthenticationManager.get()!!
        // Only the update time is moved back 25 hours, while the keys stay the same; the REFRESHED
        // result shows that this age counts as expired.
        managers.podAuthenticationManager.set(old.copy(lastUpdateDateTime = OffsetDateTime.now().minusHours(25)))

        assertEquals(RefreshTokenResult.REFRESHED, app.useCases.refreshTokensUseCase())

        val renewed = managers.podAuthenticationManager.get()!!
        // The session key has changed, and the server accepts the new key with the new anti-CSRF
        // token.
        assertNotEquals(old.podSessionKey, renewed.podSessionKey)
        assertEquals(200, checkAuth(renewed.podSessionKey, renewed.podAntiCsrfToken))
        // The second call sees the fresh update time, so the refresh happens once and is not
        // repeated on every call.
        assertEquals(RefreshTokenResult.REFRESH_NOT_NEEDED, app.useCases.refreshTokensUseCase())
    }

    @Test
    fun privateKeyComesFromTheKeyManager() = runBlocking {
        // Straight after sign-in no key manager session is stored yet.
        assertNull(app.sessionManagers.keyManagerAuthenticationManager.get())

        // the key manager session is opened on first use with the pod session
        val privateKey = app.useCases.getPrivateKeyUseCase()

        assertTrue(privateKey!!.isNotEmpty())
        assertNotNull(app.sessionManagers.keyManagerAuthenticationManager.get())
        // Newly built modules return the same key as the first call.
        assertEquals(privateKey, AppWiring.Modules(context).useCases.getPrivateKeyUseCase())
    }

    @Test
    fun podSignOutEndsTheSession() = runBlocking {
        val authentication: PodAuthentication = app.sessionManagers.podAuthenticationManager.get()!!
        assertEquals(200, checkAuth(authentication.podSessionKey, authentication.podAntiCsrfToken))

        // The URL and credentials are passed in explicitly rather than read from the stored
        // session.
        app.useCases.podSignOutUseCase(podUrl, authentication.podSessionKey, authentication.podAntiCsrfToken)

        // A 401 for the same pair shows that the server itself ended the session, not only the
        // local copy.
        assertEquals(401, checkAuth(authentication.podSessionKey, authentication.podAntiCsrfToken))
    }

    @Test
    fun userSearchRefreshesStoredUsers() = runBlocking {
        val users = app.localDataSources.userLocalDataSource
        // A stale local row, updated a day ago with the name Bob Smith, under the same remote id
        // the search for bob returns.
        users.insert(listOf(User(0, "343597383682", OffsetDateTime.now().minusDays(1), "Bob", "Smith", "Bob Smith", "bob",
            null, null, null, null, null, null, null, null, null, User.Entitlements(isExternalIMEnabled = null, isExternalRoomEnabled = null))))

        (app.repositories.userSuggestionRepository as UserSuggestionRepositoryImpl).refreshRemoteSuggestion("bob")

        // The name going from Bob Smith to Bob Baker shows that the search result overwrote the
        // stored row matched by remote id.
        assertEquals("Bob Baker", users.getUserInflatedByRemoteId("343597383682")?.properties?.prettyName)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
