/*
 * Carries out sign-out in two parts: remote calls that end the key manager and pod sessions and
 * remove the device's PubNub channel, and localSignOut, which tears down local state. Local
 * teardown invalidates the entitlement and session managers, clears three databases, then
 * invalidates the dependency container and runs the legacy-storage deletion callback. Each manager
 * and database step goes through a companion helper that logs and swallows Exception, so a failure
 * in one does not stop the others.
 */
package com.torrotra.modules.repository

import android.content.Context
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.logging.Log
import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies
import com.torrotra.modules.session.manager.di.SessionManagerDependencies

/**
 * The two function parameters come from the caller and run only at the end of localSignOut, after
 * the managers and databases are handled.
 */
internal class SignOutRepositoryImpl(
  private val context: Context,
  private val entitlementManagerDependencies: EntitlementManagerDependencies,
  private val sessionManagerDependencies: SessionManagerDependencies,
  private val databaseDependencies: DatabaseDependencies,
  private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies,
  private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies,
  private val pubNubRemoteDataSource: PubNubRemoteDataSource,
  private val signOutRemoteDataSource: SignOutRemoteDataSource,
  private val invalidateDependencyContainer: suspend () -> Unit,
  private val deleteLegacyStorage: suspend (Boolean) -> Unit
) : SignOutRepository {
  override suspend fun keyManagerSignOut(
    keyManagerBaseUrl: String,
    keyManagerSessionKey: String,
    keyManagerAntiCsrfToken: String
  ) {
    signOutRemoteDataSource.keyManagerSignOut(keyManagerBaseUrl, keyManagerSessionKey, keyManagerAntiCsrfToken)
  }

  /**
   * Managers are invalidated before their databases are cleared, and each of these five steps runs
   * even if an earlier one threw.
   */
  override suspend fun localSignOut(deleteLegacyStorage: Boolean) {
    invalidateSafely(
      entitlementManagerDependencies.entitlementManager,
      "entitlement"
    )
    invalidateSafely(
      sessionManagerDependencies.sessionManager,
      "session"
    )
    clearSafely(databaseDependencies.symphonyDatabase, context)
    clearSafely(entitlementLocalDataSourceDependencies.entitlementDatabaseDependencies.entitlementDatabase, context)
    clearSafely(sessionLocalDataSourceDependencies.sessionDatabaseDependencies.sessionDatabase, context)
    // Unlike the steps above, this call and the next are not wrapped, so an exception here
    // propagates and skips legacy storage deletion.
    invalidateDependencyContainer()
    // The explicit this selects the constructor lambda, because the Boolean parameter has the same
    // name.
    this.deleteLegacyStorage(deleteLegacyStorage)
  }

  override suspend fun podSignOut(
    podBaseUrl: String,
    podSessionKey: String,
    podAntiCsrfToken: String
  ) {
    signOutRemoteDataSource.podSignOut(podBaseUrl, podSessionKey, podAntiCsrfToken)
  }

  override suspend fun removePubNubChannel(
    podBaseUrl: String,
    podSessionKey: String,
    podAntiCsrfToken: String,
    realTimeNotificationDeviceId: String,
    firebaseCloudMessagingToken: String
  ) {
    // The package name is read from the context, so callers do not pass it.
    pubNubRemoteDataSource.removePubNubChannel(
      podBaseUrl = podBaseUrl,
      podSessionKey = podSessionKey,
      podAntiCsrfToken = podAntiCsrfToken,
      realTimeNotificationDeviceId = realTimeNotificationDeviceId,
      firebaseCloudMessagingToken = firebaseCloudMessagingToken,
      applicationPackageName = context.packageName
    )
  }

  companion object {
    /**
     * Logs before and after clearing; a failure is logged with its exception and not rethrown.
     */
    private suspend fun clearSafely(
      database: BaseDatabase,
      context: Context
    ) {
      Log.i("Clear '${database.databaseName}' database")
      try {
        database.clear(context)
        Log.i("Cleared '${database.databaseName}' database successfully")
      } catch (e: Exception) {
        Log.e(e, "Error while clearing '${database.databaseName}' database")
      }
    }

    private suspend fun invalidateSafely(
      manager: SingleInstanceEntitiesManager,
      managerName: String
    ) {
      Log.i("Invalidate '${managerName}' manager")
      try {
        manager.invalidate()
        Log.i("Invalidated '${managerName}' manager successfully")
      } catch (e: Exception) {
        Log.e(e, "Error while clearing '${managerName}' manager")
      }
    }
  }
}
