/*
 * Contract for retrieving a JWT token from a remote source.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.JwtToken

interface JwtTokenRemoteDataSource {
    suspend fun getJwtToken(): JwtToken
}
