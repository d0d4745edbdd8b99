/*
 * Read-only view of an optional message with its state string and read flag, all nullable.
 */
package com.torrotra.modules.network.domain

interface MessageEnvelope {
    val message: Message?
    val messageState: String?
    val isRead: Boolean?
}
