package com.torrotra.android.messaging.intune

import android.app.Activity
import android.os.Looper
import com.torrotra.android.messaging.intune.msal.MsalTokenManagerImpl
import com.torrotra.modules.domain.core.Tried
import host.HostRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The startup screen's token, which it waits for before going on. */
@RunWith(HostRunner::class)
class StartupViewModelTest {
    /** With no account signed in both the silent and the interactive token fail, and the screen is told. */
    @Test
    fun aTokenThatCannotBeHadIsReportedAsAFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val viewModel = (RuntimeEnvironment.getApplication() as Application).createViewModelFactory()
            .create(StartupViewModel::class.java)
        viewModel.refreshAccessToken(activity, MsalTokenManagerImpl("https://localhost/local", "client", listOf("user.read"), "msauth://local"))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.currentAccount.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(viewModel.currentAccount.value is Tried.Failure)
    }
}
