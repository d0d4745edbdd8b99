/*
 * Declares a suspending lookup of the key manager authentication, which may be null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.session.domain.KeyManagerAuthentication

interface GetKeyManagerAuthenticationUseCase {

    suspend operator fun invoke(): KeyManagerAuthentication?
}
