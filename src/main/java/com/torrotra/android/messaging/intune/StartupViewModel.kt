/*
 * Runs the startup sign-in flow for Intune-managed accounts through MSAL and publishes the results
 * as LiveData for the screen to observe. getCurrentAccount loads the signed-in account or signs a
 * user in, and puts a Success or Failure in currentAccount. checkOrEnrollAccount then checks the
 * account's MAM enrollment. refreshAccessToken tries to get a token silently, then interactively;
 * it stores each token with the clock's time before putting it in accessToken. Work runs in
 * viewModelScope, and when MSAL raises an app-protection-policy exception the compliance manager
 * handles it. When the MAM managers are null, enrollment and remediation do nothing.
 */
package com.torrotra.android.messaging.intune

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalIntuneAppProtectionPolicyRequiredException
import com.microsoft.intune.mam.policy.MAMComplianceManager
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.torrotra.android.messaging.intune.msal.DefaultMsalManager
import com.torrotra.android.messaging.intune.msal.MsalTokenManager
import com.torrotra.android.messaging.intune.preferences.IntunePreferences
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.session.domain.IntuneAuthentication
import com.torrotra.modules.session.manager.IntuneAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartupViewModel(
    private val clock: Clock = DEFAULT_CLOCK,
    private val intuneAuthenticationManager: IntuneAuthenticationManager,
    private val complianceManager: MAMComplianceManager?,
    private val enrollmentManager: MAMEnrollmentManager?
) : ViewModel() {

    /**
     * Gets a value only from setAccessToken, after the token has been stored.
     */
    val accessToken = MutableLiveData<String>()
    /**
     * Holds the Success from getCurrentAccount, or the Failure that either exception handler
     * posts.
     */
    val currentAccount = MutableLiveData<Tried<IAccount, Error>>()

    /**
     * Returns without doing anything when enrollmentManager is null; otherwise the action depends
     * on the status registered for the account's username.
     */
    fun checkOrEnrollAccount(application: Application, account: IAccount) {
        enrollmentManager?.let { manager ->
            when (manager.getRegisteredAccountStatus(account.username)) {
                MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED -> {
                    Log.i("Intune user is enrolled")
                    // MAM config is loaded only after enrollment has succeeded.
                    application.getUserAndMamConfig()
                }
                MAMEnrollmentManager.Result.PENDING -> {
                    // Nothing is done here, so the account is not registered a second time while
                    // enrollment is under way.
                    Log.i("Intune user enrollment is pending")
                }
                else -> {
                    Log.i("Intune user is not enrolled")
                    // Any other status leads to registration with the username, id and tenant of
                    // the same account.
                    manager.registerAccountForMAM(
                        account.username,
                        account.id,
                        account.tenantId
                    )
                }
            }
        }
    }

    suspend fun hasIntuneCompanyPortalEnabled(): Boolean {
        return IntunePreferences.hasIntuneCompanyPortalEnabledPreference().get(true)
    }

    /**
     * Exactly one closure runs, on the main dispatcher, once the preference has been read; neither
     * runs if the scope is cancelled first.
     */
    fun ifIntuneCompanyPortalEnabled(trueClosure: () -> Unit, falseClosure: () -> Unit) {
        viewModelScope.launch {
            if (hasIntuneCompanyPortalEnabled())
                withContext(Dispatchers.main) {
                    trueClosure()
                }
            else
                withContext(Dispatchers.main) {
                    falseClosure()
                }
        }
    }

    fun refreshAccessToken(activity: Activity, msalTokenManager: MsalTokenManager) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                Log.e(error, "Error while refreshing access token")
                // The startup screen waits for a token; the failure goes to the account observer,
                // which shows it, as in getCurrentAccount.
                currentAccount.value = Tried.Failure(
                    Error(
                        "Error while refreshing access token",
                        ErrorCode.INTUNE_GET_ACCOUNT_ERROR
                    )
                )
            }
        ) {

            // Created outside the try, so an error here goes straight to the handler and no
            // interactive attempt is made.
            val application = msalTokenManager.createSingleAccountPublicClientApplication(activity)

            try {
                // On success, the interactive path below is skipped.
                msalTokenManager.getTokenSilently(application).accessToken.apply {
                    setAccessToken(this)
                }
            } catch (exception: MsalIntuneAppProtectionPolicyRequiredException) {
                // This clause must stay above the MsalException one, because it is the narrower
                // type. A policy error then leads to remediation instead of a prompt, and neither
                // accessToken nor currentAccount changes.
                remediateCompliance(exception)
            } catch (exception: MsalException) {
                Log.e(exception, "Error while retrieving token silently")
                // If interactive sign-in fails, the error reaches the handler above, which reports
                // it as a Failure of currentAccount; accessToken keeps its old value.
                msalTokenManager.getTokenInteractively(activity, application).accessToken.apply {
                    setAccessToken(this)
                }
            }
        }
    }

    /**
     * Set if the Intune Company Portal is enabled or not
     */
    fun setIntuneCompanyPortalEnabled(hasIntuneCompanyPortalEnabled: Boolean) {
        Log.i("Set Intune Company Portal enabled: $hasIntuneCompanyPortalEnabled")

        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                Log.e(error, "Error while setting has Intune Company Portal enabled")
            }
        ) {
            // The handler only logs a failed write; observers get no error.
            IntunePreferences.hasIntuneCompanyPortalEnabledPreference().set(hasIntuneCompanyPortalEnabled)
        }
    }

    fun getCurrentAccount(activity: Activity, defaultMsalManager: DefaultMsalManager) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                Log.e(error, "Error while getting current account")
                currentAccount.value = Tried.Failure(
                    Error(
                        "Error while getting current account",
                        ErrorCode.INTUNE_GET_ACCOUNT_ERROR
                    )
                )
            }
        ) {
            // An error from these calls, or from signInUser, reaches the handler and becomes a
            // Failure in currentAccount.
            val application = defaultMsalManager.createDefaultPublicClientApplication(activity)
            val account = defaultMsalManager.getCurrentAccount(application).currentAccount
            if (account != null) {
                currentAccount.value = Tried.Success(account)
            } else {
                // Interactive sign-in happens only when no account is already signed in.
                try {
                    currentAccount.value =
                        Tried.Success(defaultMsalManager.signInUser(activity, application).account)
                } catch (exception: MsalIntuneAppProtectionPolicyRequiredException) {
                    // After remediation currentAccount keeps its earlier value, so observers get
                    // no result from this call.
                    remediateCompliance(exception)
                }
            }
        }
    }

    private fun remediateCompliance(exception: MsalIntuneAppProtectionPolicyRequiredException) {
        // Does nothing when complianceManager is null. The account fields are taken unchanged from
        // the MSAL exception.
        complianceManager?.let { manager ->
            manager.remediateCompliance(
                exception.accountUpn,
                exception.accountUserId,
                exception.tenantId,
                exception.authorityUrl,
                false
            )
        }
    }

    /**
     * Stores the token with the current time, then publishes it.
     */
    private suspend fun setAccessToken(token: String) {
        // The token is stored before it is published, so an observer of accessToken runs after the
        // stored authentication is in place. Both lines run on viewModelScope's main dispatcher,
        // which setting LiveData.value requires.
        intuneAuthenticationManager.set(IntuneAuthentication(clock.now(), token))
        accessToken.value = token
    }
}
