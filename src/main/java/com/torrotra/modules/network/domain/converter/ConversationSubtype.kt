/*
 * Holds a single string constant that only code in this file can reference.
 */
package com.torrotra.modules.network.domain.converter

private object ConversationSubtype {
    const val EMAIL = "EMAIL"
}
