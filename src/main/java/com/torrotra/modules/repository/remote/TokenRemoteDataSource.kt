/*
 * Remote token calls: acknowledge pod tokens, refresh key manager tokens from a pod session key,
 * and refresh pod tokens.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.repository.domain.KeyManagerToken
import com.torrotra.modules.repository.domain.PodToken

interface TokenRemoteDataSource {
    suspend fun acknowledgePodTokens()
    suspend fun refreshKeyManagerTokens(podSessionKey: String): KeyManagerToken
    suspend fun refreshPodTokens(): PodToken
}
