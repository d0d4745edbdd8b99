/*
 * Public entry point for changing messages, here only marking one as suppressed by its string id.
 */
package com.torrotra.modules.repository

interface MessageRepository {

    suspend fun markMessageAsSuppressed(id: String)
}
