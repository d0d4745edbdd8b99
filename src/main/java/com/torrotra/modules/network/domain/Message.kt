/*
 * Models one message as read from JSON. Several properties are renamed from their JSON keys; for
 * example, threadId becomes conversationId and text becomes encryptedBody. Properties that are
 * nullable or have a default, such as attachments and entities, may be missing from the input. The
 * rest, such as messageId, threadId, ingestionDate and version, are required.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
  @Json(name = "messageId") val id: String,
  @Json(name = "threadId") val conversationId: String,
  @Json(name = "from") val sender: Sender?,
  @Json(name = "objectHash") val objectHash: String?,
  @Json(name = "ingestionDate") val ingestionTimestamp: Long,
  @Json(name = "text") val encryptedBody: String?,
  @Json(name = "version") val type: String,
  @Json(name = "isPrivate") val isPrivate: Boolean?,
  @Json(name = "suppressed") val isSuppressed: Boolean?,
  @Json(name = "attachments") val attachments: List<Attachment> = listOf(),
  @Json(name = "customEntities") val encryptedCustomEntities: String?,
  @Json(name = "encryptedEntities") val encryptedEntities: String?,
  @Json(name = "entities") val entities: Entities = Entities()
) {
  @JsonClass(generateAdapter = true)
  data class Sender(@Json(name = "id") val id: String, @Json(name = "prettyName") val prettyName: String)

  /**
   * An absent userMentions key yields an empty list.
   */
  @JsonClass(generateAdapter = true)
  data class Entities(@Json(name = "userMentions") val mentions: List<UserMention> = listOf())

  @JsonClass(generateAdapter = true)
  data class UserMention(@Json(name = "id") val id: String)
}
