/*
 * Describes a response holding a list of message envelopes, each pairing a Message with its
 * delivery status and read flag. Moshi generates the adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Messages(
    @Json(name = "envelopes")
    val envelopes: List<Envelope> = emptyList())
{
    /**
     * The default false for isRead applies when the key is absent; the type still allows null.
     */
    @JsonClass(generateAdapter = true)
    data class Envelope(@Json(name = "message")
                        override val message: Message,
                        @Json(name = "messageDeliveryStatus")
                        override val messageState: String? = null,
                        @Json(name = "isRead")
                        override val isRead: Boolean? = false) : MessageEnvelope
}
