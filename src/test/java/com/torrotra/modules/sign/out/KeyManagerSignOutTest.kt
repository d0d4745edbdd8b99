package com.torrotra.modules.sign.out

import androidx.work.WorkInfo
import com.torrotra.modules.AppWiring
import com.torrotra.modules.AppWork
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependenciesImpl
import host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer

/** Sign-out queues the key manager's logout as work, which ends the key manager session once it runs. */
@RunWith(HostRunner::class)
class KeyManagerSignOutTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules
    private lateinit var podUrl: String
    private lateinit var work: AppWork
    private lateinit var session: KeyManagerAuthentication

    /** Signed in, with the key manager session opened (on first use), then signed out as the app does. */
    @Before
    fun signInAndOut() = runBlocking {
        app = AppWiring.Modules(context)
        podUrl = AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
        app.useCases.getPrivateKeyUseCase()
        session = app.sessionManagers.keyManagerAuthenticationManager.get()!!
        work = AppWork(context, app.useCases)
        val providers = app.sessionProviders
        SignOutManagerDependenciesImpl(providers.podInformationProvider, providers.keyManagerInformationProvider,
            providers.podAuthenticationProvider, providers.keyManagerAuthenticationProvider, providers.firebaseAuthenticationProvider,
            app.useCases.localSignOutUseCase, work.manager).signOutManager.signOut(false)
    }

    private fun keyManagerCheck() = runBlocking {
        HttpClient.execute(HttpGetRequest("$podUrl/relay/checkauth", headers = listOf(
            "cookie" headerWithValue "kmsession=${session.keyManagerSessionKey}",
            "x-km-csrf-token" headerWithValue session.keyManagerAntiCsrfToken))).use { it.statusCode }
    }

    @Test
    fun queuedLogoutEndsTheKeyManagerSession() = runBlocking {
        // the local session is gone at once; the key manager's waits for the work
        assertNull(app.sessionManagers.keyManagerAuthenticationManager.get())
        assertEquals(200, keyManagerCheck())

        assertEquals(WorkInfo.State.SUCCEEDED, work.run("KEY_MANAGER_SIGN_OUT").single().state)

        assertEquals(401, keyManagerCheck())
    }

    @Test
    fun unreachableKeyManagerIsRetried() {
        PodServer.stop()

        val logout = work.run("KEY_MANAGER_SIGN_OUT").single()

        assertEquals(WorkInfo.State.ENQUEUED, logout.state)
        assertEquals(1, logout.runAttemptCount)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
