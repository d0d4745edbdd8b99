/*
 * Checks that pod information and pod authentication written through the session managers are read
 * back by newly built AppWiring.Modules, which play the part of an app restart, and that
 * invalidate resets both. Each test starts from a cleared session database. Because commit writes
 * in the background, reads from a restarted instance go through restartedOnce, which polls until a
 * field that only the awaited write sets becomes visible.
 */
package com.torrotra.modules.session

import com.torrotra.modules.AppWiring
import com.torrotra.modules.session.domain.AuthenticationType
import com.torrotra.modules.session.domain.DEFAULT_POD_URL
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.provider.PodInformationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import java.time.OffsetDateTime

/** The session the login flow writes (pod, pod sign-in) and sign-out clears, kept in the session database. */
@RunWith(HostRunner::class)
class SessionManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun emptyDatabase() = runBlocking {
        // Cleared before each test so values left by an earlier test cannot satisfy a later read.
        AppWiring.Modules(context).sessionDatabase.sessionDatabase.clear(context)
    }

    @Test
    fun podChosenAtLoginIsReadAfterRestart() = runBlocking {
        AppWiring.Modules(context).sessionManagers.podInformationManager.edit()
            .setPodName("127.0.0.1:8443")
            .setPodBaseUrl("https://127.0.0.1:8443")
            .setPublicPod(true)
            .commit()

        // isPublicPod is the probe because, with the database cleared, it turns true only once
        // this commit has landed; the other fields are then read from that same instance.
        val restarted = restartedOnce { it.isPublicPod() }
        assertEquals("https://127.0.0.1:8443", restarted.getPodBaseUrl())
        assertEquals("127.0.0.1:8443", restarted.getPodName())
        assertTrue(restarted.isPublicPod())
        // A flag that was never set reads as false.
        assertFalse(restarted.isCepPod())
    }

    @Test
    fun laterEditKeepsFieldsItDoesNotSet() = runBlocking {
        val manager = AppWiring.Modules(context).sessionManagers.podInformationManager
        // Two separate edits, and the second does not set the base URL, so a commit that replaced
        // the whole record would lose the URL.
        manager.edit().setPodBaseUrl("https://127.0.0.1:8443").commit()
        manager.edit().setAuthenticationType(AuthenticationType.SSO).setCepPod(true).commit()

        // Waits on the cep flag from the second edit, then checks that the first edit's URL
        // survived it.
        val restarted = restartedOnce { it.isCepPod() }
        assertEquals("https://127.0.0.1:8443", restarted.getPodBaseUrl())
        assertEquals(AuthenticationType.SSO, restarted.getPodAuthenticationType())
        assertTrue(restarted.isCepPod())
    }

    @Test
    fun invalidateForgetsPodAndSignIn() = runBlocking {
        val session = AppWiring.Modules(context)
        session.sessionManagers.podInformationManager.edit().setPodBaseUrl("https://127.0.0.1:8443").commit()
        session.sessionManagers.podAuthenticationManager.set(PodAuthentication(OffsetDateTime.now(), "skey-1", "csrf-1"))
        assertEquals("skey-1", session.sessionProviders.podAuthenticationProvider.getPodSessionKey())

        session.sessionManagers.sessionManager.invalidate()

        // After invalidate the base URL falls back to DEFAULT_POD_URL, not null.
        assertEquals(DEFAULT_POD_URL, session.sessionProviders.podInformationProvider.getPodBaseUrl())
        assertNull(session.sessionProviders.podAuthenticationProvider.getPodSessionKey())
        // A newly built instance reads the same defaults, so invalidate also clears what is
        // stored, not just what is in memory.
        val restarted = AppWiring.Modules(context).sessionProviders
        assertEquals(DEFAULT_POD_URL, restarted.podInformationProvider.getPodBaseUrl())
        assertNull(restarted.podAuthenticationProvider.getPodAntiCsrfToken())
    }

    /** A restarted app's pod information, once commit's background write has landed (at most 5 s). */
    private suspend fun restartedOnce(written: suspend (PodInformationProvider) -> Boolean): PodInformationProvider {
        // 50 tries 100 ms apart give the 5 s bound, and each try builds new modules so that it
        // reads what is stored.
        repeat(50) {
            val restarted = AppWiring.Modules(context).sessionProviders.podInformationProvider
            if (written(restarted)) return restarted
            delay(100)
        }
        // If the write never shows, one last instance is returned anyway, so the caller's asserts
        // name the wrong field instead of timing out.
        return AppWiring.Modules(context).sessionProviders.podInformationProvider
    }
}
