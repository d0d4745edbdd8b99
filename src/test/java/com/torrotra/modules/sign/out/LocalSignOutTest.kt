/*
 * Signs in, fills conversations and entitlements from PodServer, runs the local sign-out use case,
 * then checks both the same modules and newly built ones, so that both in-memory state and stored
 * data are shown cleared. The two stored conversations and the copy-and-paste entitlement are
 * asserted before sign-out, so the empty and false results afterwards cannot pass merely because
 * nothing was ever set.
 */
package com.torrotra.modules.sign.out

import com.torrotra.modules.AppWiring
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.session.domain.DEFAULT_POD_URL
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer

/** The local part of sign-out: session, entitlements and conversations are gone, in memory and on disk. */
@RunWith(HostRunner::class)
class LocalSignOutTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun signOutLeavesNothingOfTheUser() = runBlocking {
        val app = AppWiring.Modules(context)
        AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
        app.useCases.refreshAllConversationUseCase()
        app.useCases.refreshEntitlementUseCase()
        assertTrue(app.entitlementProviders.podEntitlementProvider.getPodEntitlement()!!.hasCopyAndPasteEnabled)
        val remoteIds = app.remoteDataSources.conversationRemoteDataSource.getAllConversations().map { it.id }.toSet()
        // Both conversations in the pod's listing are stored locally, found by their remote ids.
        assertEquals(2, app.localDataSources.conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds).size)

        app.useCases.localSignOutUseCase(false)

        for (modules in listOf(app, AppWiring.Modules(context))) {
            assertEquals(DEFAULT_POD_URL, modules.sessionProviders.podInformationProvider.getPodBaseUrl())
            assertNull(modules.sessionProviders.podAuthenticationProvider.getPodSessionKey())
            // The entitlement object is still present after sign-out; only its flag reads false.
            assertFalse(modules.entitlementProviders.podEntitlementProvider.getPodEntitlement()!!.hasCopyAndPasteEnabled)
            assertNull(modules.sessionManagers.keyManagerAuthenticationManager.get())
            assertTrue(modules.localDataSources.conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds).isEmpty())
        }
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
