/*
 * Supplies key manager authentication from a cache, and refreshes it on a cache miss by exchanging
 * the pod session key for key manager tokens. The cache is read once outside and once inside a
 * mutex shared by every instance. A successful refresh is therefore reused by callers waiting
 * behind it instead of being repeated. Any missing input or an UNAUTHORIZED status ends the
 * refresh with null and stores nothing.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Token
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainToken
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class KeyManagerAuthenticationRepositoryImpl (
    private val clock: Clock = DEFAULT_CLOCK,
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager,
    private val podAuthenticationManager: PodAuthenticationManager,
    private val tokenRemoteDataSource: TokenRemoteDataSource
) : KeyManagerAuthenticationRepository {

    companion object {
        /**
         * Lives in the companion, so the lock serializes refreshes across all instances, not just
         * one.
         */
        val mutex: Mutex by lazy {
            Mutex()
        }
    }

    private suspend fun getKeyManagerAuthenticationSynchronized(): KeyManagerAuthentication? {
        val podSessionKey = podAuthenticationManager.getPodSessionKey()
        if (podSessionKey == null) {
            Log.e(NullPointerException("Pod session key is null"))
            return null
        }

        val token = tokenRemoteDataSource.refreshKeyManagerTokens(podSessionKey)
        // A null status and a null optionalValue both end up as null here and are reported below.
        val status = token.token.toDomainToken().status?.optionalValue as Token.Status?
        Log.i("Refresh key manager tokens status is $status")

        if (status == null) {
            Log.e(NullPointerException("Token status is null"))
            return null
        } else if (status == Token.Status.UNAUTHORIZED) {
            // Returns null without the error log used for the other failures.
            return null
        }

        val keyManagerSessionKey = token.keyManagerSessionKey
        if (keyManagerSessionKey == null) {
            Log.e(NullPointerException("Key manager session key is null"))
            return null
        }

        val keyManagerAntiCsrfToken = token.keyManagerAntiCsrfToken
        if (keyManagerAntiCsrfToken == null) {
            Log.e(NullPointerException("Key manager anti CSRF token is null"))
            return null
        }

        // Timestamped with the injected clock; once stored, later calls are served from the cache
        // without taking the lock.
        val authentication = KeyManagerAuthentication(clock.now(), keyManagerSessionKey, keyManagerAntiCsrfToken)
        keyManagerAuthenticationManager.set(authentication)
        return authentication
    }

    override suspend fun getKeyManagerAuthentication(): KeyManagerAuthentication? {
        val cachedAuthentication = keyManagerAuthenticationManager.get()
        if (cachedAuthentication != null) {
            return cachedAuthentication
        }

        return mutex.withLock {
            // Second check: a caller that waited for the lock sees the value an earlier holder
            // stored and skips the network refresh.
            keyManagerAuthenticationManager.get()
                ?: getKeyManagerAuthenticationSynchronized()
        }
    }
}
