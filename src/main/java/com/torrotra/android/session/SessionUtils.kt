/*
 * Builds and parses session cookie strings and pod URLs, and wipes local session state. The cookie
 * and URL helpers are pure string functions. The wipe invalidates two managers and then clears
 * three databases, with each step guarded so the next one still runs.
 */
package com.torrotra.android.session

import android.content.Context

import com.torrotra.android.DependenciesContainer
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.logging.Log
import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager

object SessionUtils {

    /**
     * Returns the trimmed "kmsession=" entry of the cookie, or an empty string if there is none.
     */
    @JvmStatic
    fun getKeyManagerSessionKeyFromCookie(cookie: String): String {
        // Example: "a=1; kmsession=xyz" gives "kmsession=xyz", with the name prefix kept in the
        // result.
        return cookie.split(";").firstOrNull {
            it.trim().startsWith("kmsession=")
        }?.trim() ?: ""
    }

    @JvmStatic
    fun toKeyManagerSessionKeyCookie(keyManagerSessionKey: String) = "kmsession=" + keyManagerSessionKey

    @JvmStatic
    fun toPodBaseUrl(podBaseUrl: String): String {
        val podBaseUrlWithoutProtocol = podBaseUrl.replace("https?://".toRegex(), "")
        return if (podBaseUrlWithoutProtocol.contains(".")) {
            "https://$podBaseUrlWithoutProtocol"
        } else {
            "https://$podBaseUrlWithoutProtocol.pods.example"
        }
    }

    @JvmStatic
    fun toPodName(podBaseUrl: String): String {
        // Same rule without the scheme: "acme" gives "acme.pods.example".
        val podBaseUrlWithoutProtocol = podBaseUrl.replace("https?://".toRegex(), "")
        return if (podBaseUrlWithoutProtocol.contains(".")) {
            podBaseUrlWithoutProtocol
        } else {
            "$podBaseUrlWithoutProtocol.pods.example"
        }
    }

    /**
     * A null key yields a null cookie rather than an empty one, and the td cookie below follows
     * the same rule.
     */
    @JvmStatic
    fun toPodSessionKeyCookie(podSessionKey: String?) = podSessionKey?.let { "skey=" + it }

    @JvmStatic
    fun toTrustedDeviceTokenCookie(trustedDeviceToken: String?) = trustedDeviceToken?.let { "td=" + it }

    /**
     * Catching Exception lets the remaining clears run when one database fails, and the error is
     * only logged.
     */
    private suspend fun BaseDatabase.clearSafely(context: Context) {
        Log.i("Clear '$databaseName' database")
        try {
            clear(context)
            Log.i("Cleared '$databaseName' database successfully")
        } catch (e: Exception) {
            Log.e(e, "Error while clearing '$databaseName' database")
        }
    }

    private suspend fun SingleInstanceEntitiesManager.invalidateSafely(name: String) {
        Log.i("Invalidate '$name' manager")
        try {
            invalidate()
            Log.i("Invalidated '$name' manager successfully")
        } catch (e: Exception) {
            Log.e(e, "Error while clearing '$name' manager")
        }
    }

    /**
     * Managers are invalidated before the databases are cleared. Every step runs whatever earlier
     * steps did, so the final success line is logged even when some step failed.
     */
    suspend fun Context.clearDatabaseAndEntitlementsAndSession(coreDependenciesContainer: DependenciesContainer) {
        Log.i("Clear database, entitlements and session")
        coreDependenciesContainer.entitlementManagerDependencies.entitlementManager.invalidateSafely("entitlement")
        coreDependenciesContainer.sessionManagerDependencies.sessionManager.invalidateSafely("session")
        coreDependenciesContainer.databaseDependencies.symphonyDatabase.clearSafely(this)
        coreDependenciesContainer.entitlementDatabaseDependencies.entitlementDatabase.clearSafely(this)
        coreDependenciesContainer.sessionDatabaseDependencies.sessionDatabase.clearSafely(this)
        Log.i("Cleared database, entitlements and session successfully")
    }

}
