/*
 * Pairs a Token with nullable key manager session and anti-CSRF values.
 */
package com.torrotra.modules.repository.domain

import com.torrotra.modules.network.domain.Token

data class KeyManagerToken(val token: Token, val keyManagerSessionKey: String?, val keyManagerAntiCsrfToken: String?)
