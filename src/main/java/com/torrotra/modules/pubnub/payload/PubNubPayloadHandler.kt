package com.torrotra.modules.pubnub.payload

/**
 * Interface for handling PubNub message payloads.
 */
interface PubNubPayloadHandler {
    /**
     * Handles a given payload.
     *
     * @param payload The payload as a map of strings to objects.
     */
    fun handle(payload: Map<String, Any?>): Boolean
}
