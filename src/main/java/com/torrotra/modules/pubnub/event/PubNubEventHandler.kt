package com.torrotra.modules.pubnub.event

import com.torrotra.modules.pubnub.PubNubEvent

/**
 * Interface for PubNub event handlers.
 * Implement this interface to handle the received events from the App or Consumer sent to the PubNub channel.
 */
interface PubNubEventHandler {
    /**
     * Method used to handle event received on PubNub channel.
     * @param[event] Event received by the SDK and sent to its listeners.
     */
    suspend fun handle(event: PubNubEvent)
}
