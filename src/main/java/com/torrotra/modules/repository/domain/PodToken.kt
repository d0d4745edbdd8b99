/*
 * Pairs a Token with nullable pod session and anti-CSRF values.
 */
package com.torrotra.modules.repository.domain

import com.torrotra.modules.network.domain.Token

data class PodToken(val token: Token, val podSessionKey: String?, val podAntiCsrfToken: String?)
