package com.torrotra.modules.network.domain.converter

/**
 * Server status strings. The authorized value arrives as "OK", not "AUTHORIZED".
 */
internal object AuthenticationStatus {
    const val AUTHORIZED = "OK"
    const val UNAUTHORIZED = "UNAUTHORIZED"
}
