/*
 * Full-screen gate that covers the app until the user passes biometric authentication or leaves.
 * On create it wires the two views' callbacks to private actions, then calls showInformativeView:
 * this shows a queued informative state from Biometric if there is one, and otherwise starts the
 * system prompt. showCoveringState and showInformativeView each hide one view, show the other and
 * recolour the system bars to match. A successful prompt or notNow finishes the activity, and
 * signOut hangs up before routing to login.
 */
package com.torrotra.android.biometric

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity
import com.torrotra.android.utils.Router
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.ui.biometric.BiometricCoveringView
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState
import com.torrotra.modules.ui.biometric.BiometricInformativeView
import com.torrotra.modules.ui.core.ColorUtils
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder

class BiometricCoveringActivity : SymphonyFrameworkInitializableActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var coveringView: BiometricCoveringView
    private lateinit var informativeView: BiometricInformativeView
    /**
     * Whatever result the settings screen returns, showInformativeView runs again, so a queued
     * informative state is shown or the prompt restarts.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        showInformativeView()
    }

    /**
     * Back moves the whole task to the background instead of finishing, so back does not reveal
     * the activity underneath.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * This gate never asks for a secured window, whatever the biometric state.
     */
    override fun shouldSecureActivity(): Boolean = false

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_biometric_authentication)

        coveringView = findViewById<BiometricCoveringView>(R.id.biometric_covering_view).apply {
            showBiometricPrompt = ::showBiometricPrompt
            goToSettings = ::goToSettings
            signOut = ::signOut
        }

        informativeView = findViewById<BiometricInformativeView>(R.id.biometric_informative_view).apply {
            unlock = ::unlock
            signOut = ::signOut
            doItLater = ::doItLater
            notNow = ::notNow
            enableBiometricAuthentication = ::enableBiometricAuthentication
        }

        showInformativeView()
    }

    /**
     * Confirmation dialog: the positive button uses the sign-out label and
     * BiometricDialogClickListener, and cancel only dismisses.
     */
    private fun doItLater() {
        val dialog = SecureAlertDialogBuilder(this)
        dialog.setTitle(R.string.biometric_disable_pin_dialog_title)
        dialog.setMessage(R.string.biometric_disable_pin_dialog_message)
        dialog.setPositiveButton(
            com.torrotra.modules.ui.biometric.R.string.biometric_covering_view_sign_out_button,
            BiometricDialogClickListener(
                this
            )
        )
        dialog.setNegativeButton(
            R.string.str_generic_button_cancel,
            DismissDialogClickListener.VARIANT_0
        )
        dialog.create().show()
    }

    private fun enableBiometricAuthentication() {
        Biometric.saveBiometricEnabledInAppSettings(true)
        // If the device has no screen lock, the user is sent to system settings, and
        // settingsLauncher's callback re-runs showInformativeView on return.
        if (Biometric.isDeviceUnSecure(this)) {
            Biometric.saveBiometricEnabledInAppSettings(true)
            settingsLauncher.launch(Biometric.goToSettingsIntent())
        } else {
            showInformativeView()
        }
    }

    private fun goToSettings() {
        Biometric.saveBiometricEnabledInAppSettings(true)
        settingsLauncher.launch(Biometric.goToSettingsIntent())
    }

    private fun notNow() {
        finish()
    }

    private fun signOut() {
        // Ends any active call through the RTC manager before routing to the login screen.
        BaseApp.getCoreComponentFactory().getRTCManager().hangup(null)
        Router.logout2Login(this, true, null)
    }

    private fun unlock() {
        Biometric.saveBiometricEnabledInAppSettings(true)
        showBiometricPrompt()
    }

    private fun showBiometricPrompt() {
        // The blank state comes first, so the covering view shows nothing while the system prompt
        // starts.
        showCoveringState(BiometricCoveringViewState.Standard.Blank)

        when (with(Biometric) { showBiometricPrompt(object : BiometricPromptCallbacks {
            override fun onAuthenticationError(errorCode: BiometricPromptCallbacks.BiometricErrorCode) {
                // A user cancel shows the state that asks for authentication again; every other
                // error code shows the error state.
                if (errorCode == BiometricPromptCallbacks.BiometricErrorCode.ERROR_USER_CANCELED) {
                    showCoveringState(BiometricCoveringViewState.Standard.AuthenticationNeeded)
                } else {
                    showCoveringState(BiometricCoveringViewState.Standard.AuthenticationError)
                }
            }

            override fun onAuthenticationSucceeded() {
                finish()
            }

            override fun onAuthenticationFailed() {
            }

        }) }) {
            // The status returned by the call picks the state: a started prompt keeps the blank
            // view, the two listed failure statuses map to their covering states, and any other
            // status leaves the view as it is.
            BiometricStatus.PROMPT_STARTED -> showCoveringState(BiometricCoveringViewState.Standard.Blank)
            BiometricStatus.DEVICE_NOT_SECURED -> showCoveringState(BiometricCoveringViewState.Standard.DeviceNotSecure)
            BiometricStatus.UNAVAILABLE -> showCoveringState(BiometricCoveringViewState.Standard.AuthenticationError)
            else -> {}
        }
    }

    private fun showCoveringState(state: BiometricCoveringViewState.Standard) {
        informativeView.visibility = View.GONE
        coveringView.updateState(state)
        coveringView.visibility = View.VISIBLE

        applyWindowColor(R.color.biometric_covering_view_background)
    }

    fun showInformativeView() {
        // The state is read through consumeInformativeCoveringViewState; a null result falls
        // through to the biometric prompt.
        val informativeViewState: BiometricCoveringViewState.Informative? = Biometric.consumeInformativeCoveringViewState()
        if (informativeViewState != null) {
            coveringView.visibility = View.GONE
            informativeView.updateState(informativeViewState)
            informativeView.visibility = View.VISIBLE

            applyWindowColor(R.color.biometric_informative_view_background)
        } else {
            showBiometricPrompt()
        }
    }

    private fun applyWindowColor(@ColorRes colorRes: Int) {
        val color = getColor(colorRes)

        with(window) {
            statusBarColor = color
            navigationBarColor = color

            // The light-status-bar flag is set only when the bar colour is not dark, giving dark
            // icons on a light bar; for example, a light background yields
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and a dark one yields 0.
            val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.takeIf { !ColorUtils.isColorDark(window.statusBarColor) } ?: 0
            // The light-navigation-bar flag is added only on API 26 (O) and later, and only when
            // the navigation colour is not dark.
            decorView.systemUiVisibility =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ColorUtils.isColorDark(window.navigationBarColor)) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    flags
                }
        }
    }
}
