package com.torrotra.modules.network.domain.converter

/**
 * Server login type strings, compared case-sensitively when converting authentication.
 */
internal object AuthenticationType {
    const val USERNAME_PASSWORD = "password"
    const val SSO = "sso"
}
