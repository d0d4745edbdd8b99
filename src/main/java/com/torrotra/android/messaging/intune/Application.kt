/*
 * Hooks the application into the Intune app-protection SDK and holds back the app's deferred
 * startup until that SDK reports in. onMAMCreate sets delayAppInit, runs the base setup, then
 * initIntune registers a token callback and one notification receiver for four notification types.
 * Config-refresh and successful-enrollment notifications call getUserAndMamConfig, which reads app
 * config and policy, stores them in IntuneAppPolicy and IntunePolicy, and then either runs initApp
 * once or restarts the init service, and broadcasts which path was taken. The companion flags are
 * shared by these callbacks and by the nested CoreComponentFactory, whose serviceInit returns
 * deferredInitDone.
 */
package com.torrotra.android.messaging.intune

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.client.identity.MAMPolicyManager
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.MAMUserInfo
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.microsoft.intune.mam.policy.notification.MAMNotificationType
import com.torrotra.android.App
import com.torrotra.android.BaseApp
import com.torrotra.android.messaging.intune.http.IntuneAuthenticationInterceptor
import com.torrotra.android.messaging.intune.msal.DefaultMsalManagerImpl
import com.torrotra.android.network.http.Client
import com.torrotra.android.network.http.Interceptor
import com.torrotra.android.utils.IntentUtils
import com.torrotra.android.utils.Router
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.policy.intune.IntunePolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class Application : App() {

    companion object {

        /**
         * Broadcast only on the path where a MAM user and app config were found; the path with no
         * user sends the other action below.
         */
        const val APPLICATION_INITIALIZED_WITH_INTUNE_COMPANY_PORTAL_ACTION = "APPLICATION_INITIALIZED_WITH_INTUNE_COMPANY_PORTAL_ACTION"
        const val APPLICATION_INITIALIZED_WITHOUT_INTUNE_COMPANY_PORTAL_ACTION =
            "APPLICATION_INITIALIZED_WITHOUT_INTUNE_COMPANY_PORTAL_ACTION"

        /**
         * Set to true just before initApp is first called, so every later call of
         * getUserAndMamConfig only restarts the init service; serviceInit also returns it.
         */
        var deferredInitDone = false
        /**
         * Latches on the first wipe notification so a repeated one does not unregister and log out
         * again; nothing in this class resets it.
         */
        var wipeStarted = false

        /**
         * Parent job for every coroutine that getUserAndMamConfig launches; the scope runs on the
         * main dispatcher, so flag updates, initApp and broadcasts happen there while SDK reads
         * move to io.
         */
        private val parentJob by lazy { Job() }
        private val coroutineScope: CoroutineScope by lazy {
            CoroutineScope(Dispatchers.main + parentJob)
        }
    }

    override fun createCoreComponentFactory(): BaseApp.CoreComponentFactory {
        return CoreComponentFactory()
    }

    /**
     * Builds a new factory on each call from the session dependencies' authentication manager.
     */
    open fun createViewModelFactory(): ViewModelProvider.Factory {
        val appDeps = dependenciesContainer
        val sessionDeps = appDeps.sessionManagerDependencies
        val viewModelFactory = ViewModelFactory(
            sessionDeps.intuneAuthenticationManager
        )
        return viewModelFactory
    }

    /**
     * Function to gather MAM Policy and App Configuration
     * This is called when the app config is refreshed or after a successful MAM enrollment.
     */
    fun getUserAndMamConfig() {

        // The primary user picks the branch: it is null when the component or the user is missing,
        // and then config and policy are never read.
        val userInfo = MAMComponents.get(MAMUserInfo::class.java)
        val mamUser = userInfo?.primaryUser

        if (mamUser != null) { // if MAM-enrolled user is present
            Log.i("Intune user enrolled in MAM")

            coroutineScope.launch {
                // Each async is awaited at once, so the config read and the policy read run one
                // after the other on io, not in parallel, and the coroutine resumes on main.
                val appConfig = coroutineScope.async(Dispatchers.io) {
                    MAMComponents.get(MAMAppConfigManager::class.java)?.getAppConfig(mamUser)
                }.await()

                val policy = coroutineScope.async(Dispatchers.io) {
                    MAMPolicyManager.getPolicy()
                }.await()

                // Assigned even when appConfig is null, which overwrites any earlier values held
                // in IntuneAppPolicy.
                IntuneAppPolicy.appConfig = appConfig
                IntuneAppPolicy.appPolicy = policy

                IntunePolicy.update(appConfig, policy)

                // A user with no app config gets nothing further: no init and no broadcast, so
                // startup waits for a later refresh or enrollment notification.
                if (appConfig != null) { // if MAM Policies are present
                    Log.i("Intune received App Configuration Policy")

                    // The flag is set before initApp runs, so a second call that comes later takes
                    // the startInitService branch instead.
                    if (!deferredInitDone) { // if deferred initialization did not start
                        deferredInitDone = true

                        // Starts deferred init after the policy is applied
                        initApp()
                    } else {
                        // Starts again InitService after the policy is changed
                        startInitService()
                    }

                    sendBroadcast(Intent(APPLICATION_INITIALIZED_WITH_INTUNE_COMPANY_PORTAL_ACTION))
                }
            }
        } else { // MAM operation or user is not found
            Log.i("Intune user not found")

            // Without a MAM user the app still starts under the same once-only rule, but nothing
            // is stored in the policy holders.
            coroutineScope.launch {
                // Starts deferred init if it did not start yet
                if (!deferredInitDone) {
                    deferredInitDone = true

                    initApp()
                } else {
                    // Starts again InitService
                    startInitService()
                }

                sendBroadcast(Intent(APPLICATION_INITIALIZED_WITHOUT_INTUNE_COMPANY_PORTAL_ACTION))
            }
        }
    }

    @VisibleForTesting
    open fun initIntune() {
        // A null manager means no token callback is registered; otherwise the SDK asks
        // acquireAuthToken for tokens.
        val enrollManager = MAMComponents.get(MAMEnrollmentManager::class.java)
        // Provides access tokens to the Intune SDK
        enrollManager?.registerAuthenticationCallback(::acquireAuthToken)

        val notificationRegistry = MAMComponents.get(MAMNotificationReceiverRegistry::class.java)
        // A single receiver handles all four registered types and returns true for every
        // notification, including unexpected ones.
        val notificationReceiver = object : MAMNotificationReceiver {
            override fun onReceive(notification: MAMNotification): Boolean {
                Log.i("Intune received notification" + " ${notification.type}")

                when (notification.type) {
                    MAMNotificationType.REFRESH_APP_CONFIG -> {
                        // Get the new policy
                        getUserAndMamConfig()
                    }

                    MAMNotificationType.WIPE_USER_DATA -> {
                        if (!wipeStarted) {
                            wipeStarted = true

                            val userInfo = MAMComponents.get(MAMUserInfo::class.java)
                            val mamUser = userInfo?.primaryUser
                            // With no primary user the wipe flag stays set, but neither
                            // unregistration nor logout happens.
                            if (mamUser != null) {
                                val manager = MAMComponents.get(MAMEnrollmentManager::class.java)
                                if (manager != null) {
                                    manager.unregisterAccountForMAM(mamUser)
                                }

                                // Logs the user out to the login screen
                                Router.logout2Login(BaseApp.getContext(), true, null)
                            }
                        }
                    }

                    MAMNotificationType.COMPLIANCE_STATUS -> {
                        // The receiver removes itself for compliance status after the first such
                        // notification and keeps its other three registrations.
                        notificationRegistry?.unregisterReceiver(this, MAMNotificationType.COMPLIANCE_STATUS)
                    }

                    MAMNotificationType.MAM_ENROLLMENT_RESULT -> {
                        // The cast holds because this branch only sees the enrollment-result type;
                        // results other than ENROLLMENT_SUCCEEDED are ignored.
                        val notif = notification as MAMEnrollmentNotification
                        if (notif.enrollmentResult == MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED) {
                            getUserAndMamConfig()
                        }
                    }

                    else -> {
                        Log.d("Received notification ${notification.type}")
                    }
                }

                return true
            }
        }

        notificationRegistry?.registerReceiver(notificationReceiver, MAMNotificationType.REFRESH_APP_CONFIG)
        notificationRegistry?.registerReceiver(notificationReceiver, MAMNotificationType.WIPE_USER_DATA)
        notificationRegistry?.registerReceiver(notificationReceiver, MAMNotificationType.COMPLIANCE_STATUS)
        notificationRegistry?.registerReceiver(notificationReceiver, MAMNotificationType.MAM_ENROLLMENT_RESULT)
    }

    override fun onMAMCreate() {

        // Sets flag in case the app delays initialization
        delayAppInit = true

        // delayAppInit is assigned before the base setup runs, and the receivers are registered
        // only after it returns.
        super.onMAMCreate()
        initIntune()
    }

    /**
     * Matches the SDK's authentication callback shape: upn is ignored, and the calling thread
     * blocks until the token request for aadId and resourceId returns.
     */
    fun acquireAuthToken(@Suppress("UNUSED_PARAMETER") upn: String?, aadId: String, resourceId: String) =
        runBlocking { onUserAuthenticatedAsync(aadId, resourceId) }.toString()

    private suspend fun onUserAuthenticatedAsync(aadId: String, resourceId: String): String {
        // A new manager is created for every token request and uses the application context from
        // BaseApp.
        val msalManagerImpl = DefaultMsalManagerImpl()
        val context = BaseApp.getContext()
        val res = msalManagerImpl.acquireMAMTokenSilent(context, aadId, resourceId)

        return res.accessToken
    }

    class CoreComponentFactory : BaseApp.CoreComponentFactory() {
        override fun createHttpClient(
            interceptors: Array<out Interceptor>?,
            redirects: Boolean,
            credentialsProvider: Client.SymphonyCredentialsProvider?
        ): Client {
            // Every client built here gets the Intune authentication interceptor first and the
            // caller's interceptors after it, in order; for example, a caller passing [A, B] gets
            // [Intune, A, B], and a null array adds nothing.
            val deps = (BaseApp.getContext() as BaseApp).dependenciesContainer
            val sessDeps = deps.sessionProviderDependencies
            val req = arrayOf<Interceptor>(
                IntuneAuthenticationInterceptor(
                    sessDeps.intuneAuthenticationProvider
                ))
            return super.createHttpClient(req + (interceptors ?: emptyArray()), redirects, credentialsProvider)
        }

        /**
         * The redirect intent is combined through IntentUtils with an intent that targets
         * StartupActivity.
         */
        override fun getAccessPointIntent(redirectIntent: Intent): Intent {
            return IntentUtils.createRedirectIntent(
                Intent(BaseApp.getContext(), StartupActivity::class.java),
                redirectIntent
            )
        }

        override fun getGCMDefaultSenderId(): String {
            return BaseApp.getContext().getString(R.string.gcm_defaultSenderId)
        }

        /**
         * Returns false, whatever context is passed, until getUserAndMamConfig first sets
         * deferredInitDone.
         */
        override fun serviceInit(context: Context): Boolean {
            return deferredInitDone
        }

        /**
         * Returns the shared object whose appConfig and appPolicy getUserAndMamConfig fills.
         */
        override fun getAppPolicy(): IntuneAppPolicy {
            return IntuneAppPolicy
        }

        override fun getAppVersionName(): String {
            return "62.0.0.2503"
        }

        override fun getApplicationId(): String {
            return "com.torrotra.android.messaging.intune"
        }

        override fun useHttpClientForWebView(): Boolean {
            return true
        }
    }
}
