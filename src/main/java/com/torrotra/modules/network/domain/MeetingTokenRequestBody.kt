/*
 * Describes a request body as a list of payloads, each wrapping a stream id, room id and token
 * context. The JSON keys streamId and roomId map to the properties conversationId and
 * meetingRoomId.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingTokenRequestBody(
    @Json(name = "requests")
    val requests: List<Payload> = emptyList()
) {
  @JsonClass(generateAdapter = true)
  data class Payload(
      @Json(name = "payload")
      val payload: PayloadData
  )
  @JsonClass(generateAdapter = true)
  data class PayloadData(
      @Json(name = "streamId")
      val conversationId: String?,
      @Json(name = "roomId")
      val meetingRoomId: String?,
      @Json(name = "tokenContext")
      val tokenContext: String?
  )
}
