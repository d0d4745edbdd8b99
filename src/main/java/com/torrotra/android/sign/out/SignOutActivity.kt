/*
 * Runs sign-out as a screen of its own. It reads its options from the launching intent and asks
 * the view model to sign out. When the view model reports success, it opens the login screen. The
 * dialog message and the from-sign-out flag go on to login, and the biometric flag goes to the
 * sign-out call.
 */
package com.torrotra.android.sign.out

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.Event.Companion.observeEvent

class SignOutActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * The factory is the application object cast at runtime, so this fails if the application does
     * not implement ViewModelProvider.Factory.
     */
    private val signOutViewModel by viewModels<SignOutViewModel> {
        application as ViewModelProvider.Factory
    }

    override fun shouldAlwaysBlockScreenshots(): Boolean = false
    override fun canShowBiometricPrompt(): Boolean = false

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)

        // -1 means "no message". For example, an intent without the extra yields -1, which becomes
        // null, while a real resource id is kept as it is.
        val showDialogMsgRes: Int? =
            intent.getIntExtra(EXTRA_SHOW_DIALOG_MSG_RES, SHOW_DIALOG_MSG_RES_DEFAULT_VALUE)
                .let { if (it == SHOW_DIALOG_MSG_RES_DEFAULT_VALUE) null else it }
        val isFromSignOut = intent.getBooleanExtra(EXTRA_IS_FROM_SIGN_OUT, false)
        val shouldClearBiometricAuth =
            intent.getBooleanExtra(EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION, false)

        signOutViewModel.signedOut.observeEvent(this) {
            // A false event is ignored, which leaves this screen open.
            if (it) {
                Router.startLoginActivity(
                    this,
                    showDialogMsgRes,
                    isFromSignOut
                )
            }
        }

        signOutViewModel.signOut(shouldClearBiometricAuth)
    }

    companion object {
        const val EXTRA_SHOW_DIALOG_MSG_RES: String = "EXTRA_SHOW_DIALOG_MSG_RES"
        const val EXTRA_IS_FROM_SIGN_OUT: String = "EXTRA_IS_FROM_SIGN_OUT"
        const val EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION: String =
            "EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION"

        const val SHOW_DIALOG_MSG_RES_DEFAULT_VALUE: Int = -1
    }
}
