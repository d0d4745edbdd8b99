/*
 * Holds message state strings as compile-time constants.
 */
package com.torrotra.modules.network.domain.converter

internal object MessageState {
    const val DELIVERED_TO_ALL = "DELIVERED_TO_ALL"
    const val READ_BY_ALL = "READ_BY_ALL"
    const val SENT = "SENT"
}
