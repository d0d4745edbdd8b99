package com.torrotra.android.messaging.intune.msal

import com.microsoft.identity.client.exception.MsalException
import host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The token the Intune SDK asks the app for, acquired silently for the MSAL account. */
@RunWith(HostRunner::class)
class DefaultMsalManagerImplTest {
    /** Before anyone signs in there is no account: the request fails as MSAL failures do. */
    @Test
    fun silentTokenWithNoAccountSignedInFailsWithAnMsalException() {
        assertThrows(MsalException::class.java) {
            runBlocking { DefaultMsalManagerImpl().acquireMAMTokenSilent(RuntimeEnvironment.getApplication(), "", "api") }
        }
    }
}
