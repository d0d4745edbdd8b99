/*
 * Queues remote sign-out of the pod and key manager as WorkManager jobs, then runs local sign-out
 * and notifies the sign-out listener. signOut opens a secure key by its shared-preference name and
 * passes it to signOutPod and then signOutKeyManager. Each of those encrypts its base URL, session
 * key and anti-CSRF token with that key through Bombe before building worker requests from the
 * ciphertext. A missing value or a failed encryption makes either step log a warning and enqueue
 * nothing, but local sign-out still follows once the key block returns. Work goes into uniquely
 * named chains with APPEND, so a repeated sign-out queues behind pending work rather than
 * replacing it.
 */
package com.torrotra.modules.sign.out.manager

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.logging.Log
import com.torrotra.modules.real.time.notification.RealTimeNotification
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.sign.out.listener.SignOutListener
import com.torrotra.modules.sign.out.manager.worker.AwaitResumeWorker
import com.torrotra.modules.sign.out.manager.worker.KeyManagerSignOutWorker
import com.torrotra.modules.sign.out.manager.worker.PodSignOutWorker
import com.torrotra.modules.sign.out.manager.worker.RemovePubNubChannelWorker
import com.torrotra.modules.usecase.LocalSignOutUseCase

internal class SignOutManagerImpl(
    private val workManager: WorkManager,
    private val podInformationProvider: PodInformationProvider,
    private val keyManagerInformationProvider: KeyManagerInformationProvider,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider,
    private val firebaseAuthenticationProvider: FirebaseAuthenticationProvider,
    private val localSignOutUseCase: LocalSignOutUseCase
) : SignOutManager {

    /**
     * The remote steps only enqueue work and do not wait for it to finish. All provider reads
     * happen inside the key block, before localSignOutUseCase runs.
     */
    override suspend fun signOut(isAutomaticSignOut: Boolean) {
        SharedPreferencesEncrypted.useSecureKey(
            SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY_SHARED_PREFERENCE
        ) {
            // Remote sign out is queued as work with its data encrypted under this key
            signOutPod(it)
            // Pod and key manager sign-outs are independent, and an early return in one does not
            // stop the other.
            signOutKeyManager(it)
        }

        localSignOutUseCase.invoke(isAutomaticSignOut)
        SignOutListener.onSignOut()
    }

    private suspend fun signOutKeyManager(encryptionKey: ByteArray) {
        // A missing base URL and a failed encryption both leave this null, so both end with the
        // same warning.
        val encryptedBaseUrl = keyManagerInformationProvider.getKeyManagerBaseUrl()?.let {
            encryptSafely(plainText = it, encryptionKey = encryptionKey)
        }
        if (encryptedBaseUrl == null) {
            Log.w("Not signing out of key manager due to missing key manager base URL")
            return
        }

        // Only an existing authentication is read here, and when there is none the key manager is
        // skipped.
        val keyManagerAuthentication = keyManagerAuthenticationProvider
            .getExistingKeyManagerAuthentication()
        if (keyManagerAuthentication == null) {
            Log.w("Not signing out of key manager due to missing key manager authentication " +
                "- this maybe expected as lazily loaded")
            return
        }

        val encryptedSessionKey =
            encryptSafely(
                plainText = keyManagerAuthentication.keyManagerSessionKey,
                encryptionKey = encryptionKey
            )
        if (encryptedSessionKey == null) {
            Log.w("Not signing out of key manager due to missing key manager anti-CSRF token")
            return
        }

        val encryptedAntiCsrfToken =
            encryptSafely(
                plainText = keyManagerAuthentication.keyManagerAntiCsrfToken,
                encryptionKey = encryptionKey
            )
        if (encryptedAntiCsrfToken == null) {
            Log.w("Not signing out of key manager due to missing key manager session key")
            return
        }

        val workRequest = KeyManagerSignOutWorker.buildRequest(
            encryptedKeyManagerBaseUrl = encryptedBaseUrl,
            encryptedKeyManagerSessionKey = encryptedSessionKey,
            encryptedKeyManagerAntiCsrfToken = encryptedAntiCsrfToken
        )
        // Under the unique name KEY_MANAGER_SIGN_OUT, APPEND runs this request after any
        // still-pending request of that name.
        workManager
            .beginUniqueWork(
                "KEY_MANAGER_SIGN_OUT",
                ExistingWorkPolicy.APPEND,
                workRequest
            )
            .enqueue()
    }

    /**
     * All five values are read and encrypted before any check, so a failure in one does not stop
     * the others from being computed.
     */
    private suspend fun signOutPod(encryptionKey: ByteArray) {
        val encryptedPodBaseUrl = encryptSafely(
            plainText = podInformationProvider.getPodBaseUrl(),
            encryptionKey = encryptionKey
        )
        val encryptedPodSessionKey = podAuthenticationProvider.getPodSessionKey()?.let {
            encryptSafely(plainText = it, encryptionKey = encryptionKey)
        }
        val encryptedPodAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()?.let {
            encryptSafely(plainText = it, encryptionKey = encryptionKey)
        }
        val encryptedRealTimeNotificationDeviceId =
            encryptSafely(
                plainText = RealTimeNotification.getDeviceId(),
                encryptionKey = encryptionKey
            )
        val encryptedGoogleFirebaseCloudMessagingToken =
            firebaseAuthenticationProvider.getFirebaseCloudMessagingToken()
                ?.let {
                    encryptSafely(plainText = it, encryptionKey = encryptionKey)
                }
        // Base URL, session key and anti-CSRF token are all required; the first missing one in
        // this order decides the warning, and nothing is enqueued.
        if (encryptedPodBaseUrl == null) {
            Log.w("Not signing out of pod due to missing pod base URL")
        } else if (encryptedPodSessionKey == null) {
            Log.w("Not signing out of pod due to missing pod session key")
        } else if (encryptedPodAntiCsrfToken == null) {
            Log.w("Not signing out of pod due to missing pod anti-CSRF token")
        } else {
            // Channel removal additionally needs both the device ID and the Firebase Cloud
            // Messaging token; if either is absent, this request is null and only the pod sign-out
            // is queued.
            val removePubNubChannelWorkRequest =
                if (encryptedRealTimeNotificationDeviceId == null) {
                    null
                } else if (encryptedGoogleFirebaseCloudMessagingToken == null) {
                    Log.w(
                        "Not removing PubNub channel due to missing Firebase Cloud Messaging token"
                    )
                    null
                } else {
                    RemovePubNubChannelWorker.buildRequest(
                        encryptedPodBaseUrl = encryptedPodBaseUrl,
                        encryptedPodSessionKey = encryptedPodSessionKey,
                        encryptedPodAntiCsrfToken = encryptedPodAntiCsrfToken,
                        encryptedRealTimeNotificationDeviceId = encryptedRealTimeNotificationDeviceId,
                        encryptedFirebaseCloudMessagingToken =
                            encryptedGoogleFirebaseCloudMessagingToken
                    )
                }
            if (removePubNubChannelWorkRequest == null) {
                Log.w(
                    "Not removing PubNub channel due to missing real time notification " +
                        "device ID"
                )
            }
            val podSignOutWorkRequest = PodSignOutWorker.buildRequest(
                encryptedPodBaseUrl,
                encryptedPodSessionKey,
                encryptedPodAntiCsrfToken
            )
            // Removal reuses the pod session key and anti-CSRF token, so it is chained before the
            // pod sign-out, behind AwaitResumeWorker. In a WorkManager chain each request starts
            // only after the one before it succeeds.
            if (removePubNubChannelWorkRequest != null) {
                workManager.beginUniqueWork(
                    "POD_SIGN_OUT",
                    ExistingWorkPolicy.APPEND,
                    AwaitResumeWorker.buildRequest()
                )
                    .then(removePubNubChannelWorkRequest)
                    .then(podSignOutWorkRequest)
            } else {
                // Without a removal request, the chain holds only the pod sign-out, still appended
                // to pending POD_SIGN_OUT work.
                workManager.beginUniqueWork(
                    "POD_SIGN_OUT",
                    ExistingWorkPolicy.APPEND,
                    podSignOutWorkRequest
                )
            }
                .enqueue()
        }
    }

    companion object {

        /**
         * This is the preference name passed to useSecureKey to get the key that encrypts the data
         * handed to workers.
         */
        const val SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY_SHARED_PREFERENCE =
            "SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY"

        /**
         * Returns null instead of throwing when encryption fails, and every caller treats that
         * null the same as a missing value.
         */
        private suspend fun encryptSafely(plainText: String, encryptionKey: ByteArray): String? =
            Bombe.encryptSafely(plainText, encryptionKey)
    }
}
