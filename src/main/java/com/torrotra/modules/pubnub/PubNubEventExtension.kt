/*
 * Unwraps the nested "data" map of a raw message into a PubNubEvent; a missing or non-map value is
 * logged as a warning and gives null.
 */
package com.torrotra.modules.pubnub

import com.torrotra.modules.logging.Log

internal fun Map<String, Any?>.toPubNubEvent(): PubNubEvent? {
    val data = this["data"]
    if (data != null) {
        return if (data is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            PubNubEvent.from(data as Map<String, Any>)
        } else {
            Log.w("Received PubNub event with ill-formatted data.")
            null
        }
    } else {
        Log.w("Received PubNub event without data.")
        return null
    }
}
