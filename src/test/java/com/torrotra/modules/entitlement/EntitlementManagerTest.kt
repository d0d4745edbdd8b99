package com.torrotra.modules.entitlement

import com.torrotra.modules.AppWiring
import com.torrotra.modules.network.domain.EntitlementsJsonAdapter
import com.torrotra.modules.network.domain.converter.toDomainPodEntitlement
import com.torrotra.modules.network.domain.converter.toDomainUserEntitlement
import com.torrotra.modules.network.json.EntitlementsJsonConverter
import com.torrotra.modules.network.json.converter.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Clock
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Entitlements refreshed from the pod, kept in the entitlement database and served to the screens. */
@RunWith(RobolectricTestRunner::class)
class EntitlementManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val clock = Clock.fixed(Instant.parse("2026-01-02T03:04:05Z"), ZoneOffset.UTC)

    /** The body of GET /client-bff/v1/entitlements. */
    private val body = """{"podEntitlements":{"enableMobilePIN":true,"canMobileCopyPaste":false},
        |"podSettings":[{"name":"feature-bookmarks-enabled","value":true},{"name":"feature-replies-enabled","value":"true"}],
        |"profanities":{"enabled":true},"account":{"entitlement":{"postReadEnabled":true}}}""".trimMargin()

    @Before
    fun emptyDatabase() = runBlocking {
        AppWiring.injectDispatchers()
        AppWiring.Entitlement(context).database.entitlementDatabase.clear(context)
    }

    private fun refresh(stack: AppWiring.Entitlement) = runBlocking {
        val entitlements = body.fromJson(EntitlementsJsonConverter(EntitlementsJsonAdapter(AppWiring.moshi)))!!
        stack.managers.podEntitlementManager.set(entitlements.toDomainPodEntitlement(clock))
        stack.managers.userEntitlementManager.set(entitlements.toDomainUserEntitlement(clock))
    }

    @Test
    fun refreshedEntitlementsAreServedAfterRestart() {
        refresh(AppWiring.Entitlement(context))

        val providers = AppWiring.Entitlement(context).providers
        val pod = providers.podEntitlementProvider.getPodEntitlement()!!
        assertEquals(OffsetDateTime.now(clock), pod.lastUpdateDateTime)
        assertTrue(pod.hasBiometricAuthenticationEnabled)
        assertFalse(pod.hasCopyAndPasteEnabled)
        assertFalse(pod.hasTakeScreenshotEnabled)
        assertTrue(pod.hasMessageBookmarkEnabled)
        // a pod setting given as the string "true" is not a boolean, so it grants nothing
        assertFalse(pod.hasMessageReplyEnabled)
        assertTrue(pod.hasProfanityCheckEnabled)
        val user = providers.userEntitlementProvider.getUserEntitlement()!!
        assertTrue(user.hasReadPostEnabled)
        assertFalse(user.hasWritePostEnabled)
    }

    @Test
    fun screensObservingEntitlementsSeeARefresh() = runBlocking {
        val stack = AppWiring.Entitlement(context)
        val seen = async(Dispatchers.IO) {
            withTimeout(5000) { stack.providers.podEntitlementProvider.getPodEntitlementFlow().first() }
        }
        delay(200)

        refresh(stack)

        assertTrue(seen.await()!!.hasMessageBookmarkEnabled)
    }

    @Test
    fun signOutInvalidationFallsBackToDefaults() = runBlocking {
        val stack = AppWiring.Entitlement(context)
        refresh(stack)

        stack.managers.entitlementManager.invalidate()

        assertFalse(stack.providers.podEntitlementProvider.getPodEntitlement()!!.hasBiometricAuthenticationEnabled)
        assertFalse(AppWiring.Entitlement(context).providers.userEntitlementProvider.getUserEntitlement()!!.hasReadPostEnabled)
    }
}
