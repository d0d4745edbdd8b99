package com.torrotra.modules.sign.out

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.BLOCKED
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.SUCCEEDED
import com.torrotra.modules.AppWiring
import com.torrotra.modules.AppWork
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpClientInterface
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.sign.out.manager.worker.PodSignOutWorker
import com.torrotra.modules.sign.out.manager.worker.RemovePubNubChannelWorker
import host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.pod.PodServer
import java.time.OffsetDateTime
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Sign-out queues the remote logouts as work: the key manager's, and the pod's chain (once the app is resumed, the
 * push channel removed, then the pod session ended).
 */
@RunWith(HostRunner::class)
class KeyManagerSignOutTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules
    private lateinit var podUrl: String
    private lateinit var work: AppWork
    private lateinit var session: KeyManagerAuthentication
    private lateinit var podSession: PodAuthentication
    /** The process lifecycle, played by the test: in the background after the sign-out. */
    private val process = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
    /** The remote calls the jobs make (all POSTs) and their statuses. */
    private val calls = Collections.synchronizedList(mutableListOf<String>())

    /** Signed in with a push token, the key manager session opened (on first use), then signed out as the app does. */
    @Before
    fun signInAndOut() = runBlocking {
        app = AppWiring.Modules(context)
        podUrl = AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
        app.useCases.getPrivateKeyUseCase()
        session = app.sessionManagers.keyManagerAuthenticationManager.get()!!
        podSession = app.sessionManagers.podAuthenticationManager.get()!!
        app.sessionManagers.firebaseAuthenticationManager.set(FirebaseAuthentication(OffsetDateTime.now(), "fcm-token"))
        process.lifecycle.currentState = Lifecycle.State.CREATED
        work = AppWork(context, app.useCases, process.lifecycle)
        app.signOutManager(work.manager).signOut(false)
        val client = HttpClient.get()
        HttpClient.inject(object : HttpClientInterface {
            override suspend fun execute(request: HttpRequest) = client.execute(request).also {
                if (request is HttpPostRequest) calls += "${request.url.removePrefix(podUrl)} ${it.statusCode}"
            }
        })
    }

    private fun podCheck() = AppWiring.podCheckAuth(podUrl, podSession.podSessionKey, podSession.podAntiCsrfToken)

    /**
     * Runs the head of the pod sign-out chain until it waits for ON_RESUME (it observes the lifecycle on the main thread,
     * this test's, which runs its looper meanwhile), then [beforeResume], and resumes the app.
     */
    private fun resumeApp(beforeResume: () -> Unit = {}) {
        val head = thread { work.run("POD_SIGN_OUT") }
        val deadline = System.currentTimeMillis() + 30_000
        while (process.lifecycle.observerCount == 0) {
            check(System.currentTimeMillis() < deadline) { "not awaiting resume" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        beforeResume()
        process.lifecycle.currentState = Lifecycle.State.RESUMED
        head.join()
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
    fun podLogoutWaitsForResumeAndRemovesThePushChannelFirst() {
        resumeApp(beforeResume = {
            assertEquals(emptyList<String>(), calls)
            assertEquals(200, podCheck())
        })
        work.run("POD_SIGN_OUT")
        val chain = work.run("POD_SIGN_OUT")

        assertEquals(listOf(SUCCEEDED, SUCCEEDED, SUCCEEDED), chain.map { it.state })
        assertEquals(listOf("/pubnub/UpdateChannel 200", "/login/logout 200"), calls)
        assertEquals(401, podCheck())
    }

    @Test
    fun unreachableServersAreRetried() {
        PodServer.stop()

        val logout = work.run("KEY_MANAGER_SIGN_OUT").single()
        resumeApp()
        val chain = work.run("POD_SIGN_OUT")

        assertEquals(ENQUEUED, logout.state)
        assertEquals(1, logout.runAttemptCount)
        val removal = chain.single { RemovePubNubChannelWorker::class.java.name in it.tags }
        assertEquals(ENQUEUED, removal.state)
        assertEquals(1, removal.runAttemptCount)
        // the pod session is not ended while its push channel may still be registered
        assertEquals(BLOCKED, chain.single { PodSignOutWorker::class.java.name in it.tags }.state)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
