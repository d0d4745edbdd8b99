/*
 * Checks the session jobs against a running pod server. Before each test, the setup signs in and
 * builds an AppWork whose WorkManager runs on an in-memory database. It then schedules the unique
 * work that holds the check and the refresh. Each test changes the session at the pod or in local
 * storage and calls run, which starts the enqueued requests and waits until the processor is idle.
 * It then asserts on the WorkInfo of each worker, found by its class name tag.
 */
package com.torrotra.modules.authentication

import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.SUCCEEDED
import com.torrotra.modules.AppWiring
import com.torrotra.modules.AppWork
import com.torrotra.modules.authentication.manager.di.AuthenticationManagerDependenciesImpl
import com.torrotra.modules.authentication.manager.worker.CheckAuthenticationWorker
import com.torrotra.modules.authentication.manager.worker.RefreshTokensWorker
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.sign.out.manager.SignOutManager
import host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer
import java.time.OffsetDateTime

/** The session jobs scheduled at login: the authentication check, then the token refresh it unblocks. */
@RunWith(HostRunner::class)
class AuthenticationWorkTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules
    private lateinit var podUrl: String
    private lateinit var work: AppWork
    private lateinit var signOutManager: SignOutManager

    /** Signed in, a rejected session signing out as the app's container does in the background, the jobs scheduled. */
    @Before
    fun signInAndSchedule() {
        // The lambda reads signOutManager only when a rejected session calls it. That field is
        // assigned after AppWork exists, so an earlier call would throw on the unset lateinit.
        app = AppWiring.Modules(context) { signOutManager.signOut(true) }
        podUrl = AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
        work = AppWork(context, app.useCases)
        signOutManager = app.signOutManager(work.manager)
        // The manager is built on AppWork's WorkManager, so the unique work lands in the in-memory
        // database that run and infos read.
        AuthenticationManagerDependenciesImpl(work.manager).authenticationManager.scheduleAuthenticationTokensRefresh()
    }

    /**
     * single throws unless exactly one request of the unique work carries the worker's class name
     * among its tags.
     */
    private fun List<WorkInfo>.of(worker: Class<*>) = single { worker.name in it.tags }

    /**
     * Its result is compared with HTTP 200, which shows whether the pod accepts the keys.
     */
    private fun podCheck(skey: String, csrf: String) = AppWiring.podCheckAuth(podUrl, skey, csrf)

    /** The session ended at the pod, as an administrator or another device would. */
    private fun revokeSession() = runBlocking {
        // The double bang throws if no session is stored, so this works only while signed in.
        val session = app.sessionManagers.podAuthenticationManager.get()!!
        app.useCases.podSignOutUseCase(podUrl, session.podSessionKey, session.podAntiCsrfToken)
    }

    /** The tokens older than the refresh period. */
    private fun expireSession() = runBlocking {
        val sessions = app.sessionManagers.podAuthenticationManager
        // copy keeps the keys and moves only the update time 25 hours back. also returns the
        // untouched session, so its key can be compared after renewal.
        sessions.get()!!.also { sessions.set(it.copy(lastUpdateDateTime = OffsetDateTime.now().minusHours(25))) }
    }

    /**
     * Signed in means the provider still holds a pod session key; sign-out leaves it null.
     */
    private fun signedIn() = runBlocking { app.sessionProviders.podAuthenticationProvider.getPodSessionKey() != null }

    @Test
    fun checkThenRefreshRenewExpiredTokens() = runBlocking {
        val old = expireSession()
        // This sets a key manager session, so the null at the end shows that the refresh dropped
        // it.
        app.useCases.getPrivateKeyUseCase()
        assertNotNull(app.sessionManagers.keyManagerAuthenticationManager.get())

        // The first run completes the check, which moves the blocked refresh to enqueued. The
        // second run starts the refresh, since run starts only enqueued requests.
        work.run(AUTHENTICATION)
        val jobs = work.run(AUTHENTICATION)

        assertEquals(SUCCEEDED, jobs.of(CheckAuthenticationWorker::class.java).state)
        assertEquals(SUCCEEDED, jobs.of(RefreshTokensWorker::class.java).state)
        val renewed = app.sessionManagers.podAuthenticationManager.get()!!
        assertNotEquals(old.podSessionKey, renewed.podSessionKey)
        assertEquals(200, podCheck(renewed.podSessionKey, renewed.podAntiCsrfToken))
        // the key manager session of the old pod session is dropped, to be set anew from the renewed one
        assertNull(app.sessionManagers.keyManagerAuthenticationManager.get())
    }

    @Test
    fun rejectedCheckSignsOutAndSkipsTheRefresh() {
        // The pod no longer knows the keys, but they are still stored locally, so only the check
        // can find out.
        revokeSession()

        val jobs = work.run(AUTHENTICATION)

        assertEquals(FAILED, jobs.of(CheckAuthenticationWorker::class.java).state)
        val refresh = jobs.of(RefreshTokensWorker::class.java)
        assertEquals(FAILED, refresh.state)
        // No attempt counted means the refresh never ran: it failed because the check it waits on
        // failed.
        assertEquals(0, refresh.runAttemptCount)
        assertFalse(signedIn())
        // The rejection signed out through the lambda given to Modules, enqueuing one POD_SIGN_OUT
        // work on this manager.
        assertEquals(1, work.infos("POD_SIGN_OUT").size)
    }

    @Test
    fun refreshRejectedAfterTheCheckSignsOut() {
        expireSession()
        // The check passes on keys that are old but still valid. Revoking only afterwards leaves
        // the refresh to meet the rejection.
        assertEquals(SUCCEEDED, work.run(AUTHENTICATION).of(CheckAuthenticationWorker::class.java).state)
        revokeSession()

        assertEquals(FAILED, work.run(AUTHENTICATION).of(RefreshTokensWorker::class.java).state)
        assertFalse(signedIn())
    }

    @Test
    fun unreachablePodIsCheckedAgainLater() {
        PodServer.stop()

        val check = work.run(AUTHENTICATION).of(CheckAuthenticationWorker::class.java)

        assertEquals(ENQUEUED, check.state)
        // The check asked to be retried: it is enqueued again with one attempt counted, and the
        // session is kept.
        assertEquals(1, check.runAttemptCount)
        assertTrue(signedIn())
    }

    companion object {
        /**
         * The unique work name under which the check and refresh are scheduled.
         */
        private const val AUTHENTICATION = "AUTHENTICATION_TOKENS_REFRESH"

        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
