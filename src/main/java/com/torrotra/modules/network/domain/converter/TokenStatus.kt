/*
 * Private constants for token status strings, the same literals TokenConverter matches directly.
 */
package com.torrotra.modules.network.domain.converter

private object TokenStatus {
    const val AUTHORIZED = "OK"
    const val UNAUTHORIZED = "UNAUTHORIZED"
}
