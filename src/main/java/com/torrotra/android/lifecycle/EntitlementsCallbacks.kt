package com.torrotra.android.lifecycle

import android.app.Activity
import com.torrotra.android.core.api.RemoteDataManager
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This class is responsible for refreshing the entitlements of the user
 *
 * @property remoteDataManager The remote data manager
 * @property refreshEntitlementUseCase The refresh entitlements use case
 *
 * @constructor Create a new instance of this class
 *
 */
class EntitlementsCallbacks(
    private val remoteDataManager: RemoteDataManager,
    private val refreshEntitlementUseCase: RefreshEntitlementUseCase
) : BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks {

    /**
     * This method is called when the application is sent to the background
     * This method is responsible for cancelling the refresh entitlements timer
     */
    override fun onApplicationSentToBackground() {
        Log.i("Application sent to background")
        // Stops future runs only; a refresh already launched keeps going.
        timer?.cancel()
    }

    /**
     * This method is called when the application is resumed from the background
     * This method is responsible for refreshing the entitlements periodically
     *
     * @param activity The activity that was resumed
     */
    override fun onApplicationResumedFromBackground(activity: Activity) {
        Log.i("Application resumed from background")
        if (!remoteDataManager.isUserLoggedIn()) return
        // Refresh entitlements
        Log.i("Refresh entitlements periodically")
        // Cancel any earlier timer before replacing it; otherwise it would keep running with no
        // reference left to stop it.
        timer?.cancel()
        // A cancelled Timer cannot be scheduled again, so each resume needs a new one.
        timer = Timer()
        // First run after 5 seconds, then every minute, with each delay counted from the previous
        // run.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Check if the user is logged in
                if (!remoteDataManager.isUserLoggedIn()) return
                Log.i("Refresh entitlements")
                // The refresh runs off the timer thread; failures are logged instead of crashing
                // the process.
                CoroutineScope(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
                    Log.e(e, "Error while refreshing entitlements")
                }) { refreshEntitlementUseCase() }
            }
        }, TimeUnit.SECONDS.toMillis(5), TimeUnit.MINUTES.toMillis(1))
    }

    /**
     * This is the timer object that is used to refresh the entitlements periodically
     */
    private var timer: Timer? = null

    companion object

}
