package com.torrotra.modules.session.domain

/**
 * Enumeration containing all possible types of authentication.
 */
enum class AuthenticationType {
    /**
     * Reordering changes ordinal values, and renaming changes what name() and valueOf() return.
     */
    SSO,
    USERNAME_PASSWORD
}
