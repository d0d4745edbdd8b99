/*
 * Runs the Intune startup screen, deciding whether to authenticate and then handing off to the
 * next activity. Each onResume registers a receiver for two application-initialization broadcasts
 * and, based on the view model's Company Portal flag, either requests the current MSAL account or
 * asks the application for user and MAM configuration. The enabled broadcast sets that flag and
 * refreshes an access token, while the disabled one shows a choice dialog or redirects. Results
 * return through AuthenticationObserver instances on view model live data and through
 * IntuneDialogClickListener buttons, and startSymphonyActivity finishes the screen at most once.
 */
package com.torrotra.android.messaging.intune

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import com.torrotra.android.BaseApp
import com.torrotra.android.base.BaseSecureActivity
import com.torrotra.android.messaging.intune.msal.DefaultMsalManagerImpl
import com.torrotra.android.messaging.intune.msal.MsalTokenManagerImpl
import com.torrotra.android.utils.IntentUtils
import com.torrotra.android.utils.Router
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder

class StartupActivity : BaseSecureActivity() {

    val startupViewModel by viewModels<StartupViewModel>()
    /**
     * Set on the first fetchCurrentAccount call, so the observer and account request are issued at
     * most once per activity instance even though onResume can run repeatedly.
     */
    private var accountFetchStarted = false
    private var redirected = false
    /**
     * Counts ACTION_UP touches and is reset to zero on the fifth.
     */
    private var tapCount = 0

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts are handled only while the
     * activity is in the foreground.
     */
    @VisibleForTesting
    val initializedBroadcastReceiver: BroadcastReceiver = object : MAMBroadcastReceiver() {

        override fun onMAMReceive(context: Context, intent: Intent) {

            // These single-action filters only match the incoming action, so their strings must
            // stay equal to those in the companion intentFilter, or registered broadcasts would
            // fall through the when without effect.
            val intuneCompanyPortalEnabledActionFiler =
                IntentFilter("APPLICATION_INITIALIZED_WITH_INTUNE_COMPANY_PORTAL_ACTION")
            val intuneCompanyPortalDisabledActionFiler =
                IntentFilter("APPLICATION_INITIALIZED_WITHOUT_INTUNE_COMPANY_PORTAL_ACTION")
            when {
                intuneCompanyPortalEnabledActionFiler.hasAction(intent.action) -> {

                    startupViewModel.setIntuneCompanyPortalEnabled(true)
                    handleApplicationStart()
                }

                intuneCompanyPortalDisabledActionFiler.hasAction(intent.action) -> {

                    // The view model runs one of the two lambdas from its stored portal state: the
                    // choice dialog or an immediate redirect.
                    startupViewModel.ifIntuneCompanyPortalEnabled(
                        {
                            showContinueWithoutIntuneCompanyPortalDialog()
                        },
                        {
                            startSymphonyActivity()
                        }
                    )
                }
            }
        }
    }

    override fun onPause() {

        try {
            unregisterReceiver(initializedBroadcastReceiver)
        } catch (iae: IllegalArgumentException) {
            // Exception is thrown in case if receiver is not registered
        }
        super.onPause()
    }

    override fun onResume() {

        super.onResume()
        registerReceiver(initializedBroadcastReceiver, intentFilter)
        // launchWhenResumed suspends the block while the activity is not resumed.
        lifecycleScope.launchWhenResumed {

            if (startupViewModel.hasIntuneCompanyPortalEnabled()) {
                Log.i("Proceed with Intune Company Portal enabled")
                fetchCurrentAccount()
            } else {
                Log.i("Proceed without Intune Company Portal enabled")
                (application as Application).getUserAndMamConfig()
            }
        }
    }

    private fun fetchCurrentAccount() {

        if (!accountFetchStarted) {
            accountFetchStarted = true
            // The integer passed to AuthenticationObserver selects its mode: 0 here for the
            // account and 1 for the access token.
            startupViewModel.currentAccount.observe(
                this, AuthenticationObserver(this, 0)
            )
            val msalManager = DefaultMsalManagerImpl()
            startupViewModel.getCurrentAccount(this, msalManager)
        }
    }

    private fun handleApplicationStart() {

        startupViewModel.accessToken.observe(
            this,
            AuthenticationObserver(this, 1)
        )

        // The cast throws ClassCastException if the configured app policy is not an
        // IntuneAppPolicy.
        val applicationPolicy = (BaseApp.coreComponentFactory.getAppPolicy() as IntuneAppPolicy)
        val scopes = applicationPolicy.scopes()

        // With no scopes configured there is no token to request, so startup skips authentication
        // and redirects straight away.
        if (!scopes.isEmpty()) {

            val msaltokenManager = MsalTokenManagerImpl(
                applicationPolicy.aadAuthority(),
                applicationPolicy.aadClientId(),
                scopes,
                applicationPolicy.aadRedirectUri()
            )
            startupViewModel.refreshAccessToken(this, msaltokenManager)
        } else {
            startSymphonyActivity()
        }
    }

    private fun showContinueWithoutIntuneCompanyPortalDialog() {

        // Listener mode 0 is bound to the continue button and mode 1 to the install button, and
        // setCancelable(false) makes the user pick one of them.
        SecureAlertDialogBuilder(this)
            .setMessage(getString(R.string.intune_company_portal_application_required))
            .setNeutralButton(
                getString(R.string.continue_without_intune_company_portal),
                IntuneDialogClickListener(
                    this,
                    0
                )
            )
            .setPositiveButton(
                getString(R.string.install_intune_company_portal_application),
                IntuneDialogClickListener(
                    this,
                    1
                )
            )
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Also called by AccountErrorHandler. The only way out is the OK button, which uses listener
     * mode 2.
     */
    internal fun showErrorDialog(message: String) {
        SecureAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.str_generic_button_ok),
                IntuneDialogClickListener(
                    this,
                    2
                )
            )
            .setCancelable(false)
            .create()
            .show()
    }

    fun startSymphonyActivity() {

        // Avoid redirecting multiple times
        if (redirected) return
        redirected = true

        Log.d("Start redirect activity")
        // A redirect_intent extra from the launching caller takes priority; otherwise the app's
        // default start activity is used.
        val intent: Intent = intent.getParcelableExtra("redirect_intent")
            ?: BaseApp.symphonyStartActivity(this)

        IntentUtils.startActivitySafely(this, intent)
        // Zero enter and exit animations make the hand-off instant, and finish removes this screen
        // from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Supplies the application's factory so the viewModels delegate can build StartupViewModel
     * with its constructor dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as Application).createViewModelFactory()

    override fun shouldSecureActivity(): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only completed taps count, so null events and other actions keep the default handling.
        if (event == null || event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event)
        }

        // Pre-increment means the fifth ACTION_UP yields 5, which resets the counter and opens the
        // log screen; taps one to four are consumed without effect.
        if (++tapCount == 5) {
            tapCount = 0

            Router.startLogActivity(this)
        }

        return true
    }

    companion object {
        /**
         * Registered in onResume. Its actions must match the single-action filters inside the
         * receiver.
         */
        val intentFilter: IntentFilter = IntentFilter().apply {
            addAction("APPLICATION_INITIALIZED_WITH_INTUNE_COMPANY_PORTAL_ACTION")
            addAction("APPLICATION_INITIALIZED_WITHOUT_INTUNE_COMPANY_PORTAL_ACTION")
        }
    }
}
