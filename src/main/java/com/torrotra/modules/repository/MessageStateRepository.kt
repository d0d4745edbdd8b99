/*
 * Moves a message identified by string id to one of four states: sent, delivered, rejected or send
 * failed.
 */
package com.torrotra.modules.repository

interface MessageStateRepository {
    suspend fun markMessageAsSent(id: String)

    suspend fun markMessageAsDelivered(id: String)

    suspend fun markMessageAsRejected(id: String)

    suspend fun markMessageAsSendFailed(id: String)
}
