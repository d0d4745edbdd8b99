/*
 * Checks the entitlement refresh against a running pod server after signing in with fresh app
 * modules. refreshAt builds the use case over a repository with a fixed clock, so the refresh
 * interval can be stepped through. The other managers and providers are shared with the app.
 * Several checks read back through a second Modules on the same context, so the values come from
 * what the first one stored rather than from its memory.
 */
package com.torrotra.modules.entitlement

import com.torrotra.modules.AppWiring
import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.network.domain.converter.toDomainPodEntitlement
import com.torrotra.modules.network.json.converter.fromJson
import com.torrotra.modules.repository.EntitlementRepositoryImpl
import com.torrotra.modules.usecase.RefreshEntitlementUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** Entitlements refreshed from the pod into the entitlement database, and served to the screens. */
@RunWith(HostRunner::class)
class EntitlementRefreshTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each refreshAt call offsets from this instant, so the waiting period is counted exactly.
     */
    private val start = Instant.parse("2026-01-02T03:04:05Z")
    private lateinit var app: AppWiring.Modules

    @Before
    fun signIn() {
        app = AppWiring.Modules(context)
        AppWiring.signIn(app)
    }

    /** The refresh with the repository's clock set. */
    private fun refreshAt(instant: Instant) = runBlocking {
        // A new repository is built on every call, so the time of the last refresh has to live in
        // the shared managers for a later call to see it.
        RefreshEntitlementUseCaseImpl(EntitlementRepositoryImpl(Clock.fixed(instant, ZoneOffset.UTC),
            app.remoteDataSources.entitlementRemoteDataSource, app.entitlementManagers.podEntitlementManager,
            app.entitlementManagers.userEntitlementManager, app.sessionProviders.userInformationProvider))()
    }

    @Test
    fun refreshStoresThePodsEntitlements() = runBlocking {
        assertEquals(RefreshEntitlementResult.REFRESHED, app.useCases.refreshEntitlementUseCase())

        // A second Modules on the same context reads the entitlements back from storage, as after
        // a restart.
        val restarted = AppWiring.Modules(context).entitlementProviders
        val podEntitlement = restarted.podEntitlementProvider.getPodEntitlement()!!
        assertTrue(podEntitlement.hasCopyAndPasteEnabled)
        assertFalse(podEntitlement.hasBiometricAuthenticationEnabled)
        assertFalse(podEntitlement.hasProfanityCheckEnabled)
        assertTrue(restarted.userEntitlementProvider.getUserEntitlement()!!.hasShareInternalFileEnabled)
    }

    @Test
    fun refreshWaitsFiveMinutes() {
        assertEquals(RefreshEntitlementResult.REFRESHED, refreshAt(start))
        // Four minutes after the first refresh is inside the five-minute period, so nothing is
        // fetched. Six minutes is past it.
        assertEquals(RefreshEntitlementResult.REFRESH_NOT_NEEDED, refreshAt(start + Duration.ofMinutes(4)))
        assertEquals(RefreshEntitlementResult.REFRESHED, refreshAt(start + Duration.ofMinutes(6)))
    }

    @Test
    fun screensObservingEntitlementsSeeARefresh() = runBlocking {
        // The collector starts before the refresh. The assertion holds only if the first value the
        // flow emits is the refreshed one, and withTimeout fails the test if nothing comes within
        // 5 s.
        val seen = async(Dispatchers.IO) {
            withTimeout(5000) { app.entitlementProviders.podEntitlementProvider.getPodEntitlementFlow().first() }
        }
        // This gives the collector time to subscribe before the refresh writes.
        delay(200)

        refreshAt(start)

        assertTrue(seen.await()!!.hasCopyAndPasteEnabled)
    }

    @Test
    fun signOutInvalidationFallsBackToDefaults() = runBlocking {
        refreshAt(start)

        app.entitlementManagers.entitlementManager.invalidate()

        assertFalse(app.entitlementProviders.podEntitlementProvider.getPodEntitlement()!!.hasCopyAndPasteEnabled)
        assertFalse(AppWiring.Modules(context).entitlementProviders.userEntitlementProvider.getUserEntitlement()!!.hasShareInternalFileEnabled)
        // REFRESHED at the same instant shows that invalidate also cleared the last refresh time;
        // otherwise zero minutes would fall inside the period.
        assertEquals(RefreshEntitlementResult.REFRESHED, refreshAt(start))
    }

    @Test(timeout = 30_000)
    fun withoutPodCredentialsTheRefreshEndsOnThePodsRefusal() = runBlocking {
        // This deletes the stored pod credentials, and a new Modules reads them from storage as
        // absent.
        app.sessionLocalDataSources.podAuthenticationLocalDataSource.delete()

        val signedOut = AppWiring.Modules(context)
        // the pod answers 401 and the credentials are still none, so the interceptor does not resend it for ever
        runCatching { signedOut.useCases.refreshEntitlementUseCase() }

        // The failed refresh stores nothing, so the entitlement keeps its default.
        assertFalse(signedOut.entitlementProviders.podEntitlementProvider.getPodEntitlement()!!.hasCopyAndPasteEnabled)
    }

    @Test
    fun podSettingsGrantOnlyBooleanValues() {
        // A JSON true enables bookmarks. The string "true" leaves replies off.
        // dlpHideDetails.enabled turns on hidden details, and the missing mobile setting stays
        // off.
        val body = """{"podSettings":[{"name":"feature-bookmarks-enabled","value":true},
            |{"name":"feature-replies-enabled","value":"true"}],"dlpHideDetails":{"enabled":true}}""".trimMargin()

        // The body goes through the network layer's converter, then into the domain type with a
        // system clock.
        val podEntitlement = body.fromJson(app.network.entitlementsJsonConverter)!!
            .toDomainPodEntitlement(Clock.systemUTC())

        assertTrue(podEntitlement.hasMessageBookmarkEnabled)
        assertFalse(podEntitlement.hasMessageReplyEnabled)
        assertTrue(podEntitlement.hasHideDlpDetailsEnabled)
        assertFalse(podEntitlement.hasMobileEntitlementsEnabled)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
