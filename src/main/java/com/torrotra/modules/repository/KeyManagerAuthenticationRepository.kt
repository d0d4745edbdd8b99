/*
 * Declares a suspending, nullable lookup of key manager authentication.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.session.domain.KeyManagerAuthentication

interface KeyManagerAuthenticationRepository {
    suspend fun getKeyManagerAuthentication(): KeyManagerAuthentication?
}
