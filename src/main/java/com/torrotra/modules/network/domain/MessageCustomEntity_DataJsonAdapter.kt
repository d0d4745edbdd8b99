/*
 * Reads and writes MessageCustomEntity.Data as a JSON object, mapping id, streamId and
 * ingestionDate to messageId, conversationRemoteId and ingestionTimestamp. Unlike the outer entity
 * adapter, fromJson requires no keys: any absent key stays null in the result, and unknown keys
 * are skipped. Nested entities and attachments go to adapters looked up from the same Moshi
 * instance.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Moshi adapter for a [MessageCustomEntity.Data] object
 */
class MessageCustomEntity_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageCustomEntity.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "streamId", "text",
      "ingestionDate", "entities", "attachments")

  /**
   * One String adapter is shared by id, streamId and text, and Moshi's standard String adapter
   * returns null for a JSON null instead of throwing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "messageId")

  /**
   * The boxed Long type is used so that ingestionDate may be null, which a primitive long could
   * not hold.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.javaObjectType, emptySet(), "ingestionTimestamp")

  private val entitiesAdapter: JsonAdapter<MessageEntities> = moshi.adapter(
      MessageEntities::class.java, emptySet(), "entities")

  /**
   * The element type is built with Types.newParameterizedType because a plain List class would
   * lose the Attachment element type.
   */
  private val attachmentsAdapter: JsonAdapter<List<Attachment>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Attachment::class.java),
      emptySet(), "attachments")

  override fun toString(): String = "GeneratedJsonAdapter(MessageCustomEntity.Data)"

  @Throws(IOException::class) override fun fromJson(reader: JsonReader):
      MessageCustomEntity.Data {
    var messageId: String? = null
    var conversationRemoteId: String? = null
    var text: String? = null
    var ingestionTimestamp: Long? = null
    var entities: MessageEntities? = null
    var attachments: List<Attachment>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // No null check is needed here, because an explicit null and a missing key both leave
          // the field null.
          messageId = stringAdapter.fromJson(reader)
        }

        1 -> {
          conversationRemoteId = stringAdapter.fromJson(reader)
        }

        2 -> {
          text = stringAdapter.fromJson(reader)
        }

        3 -> {
          ingestionTimestamp = longAdapter.fromJson(reader)
        }

        4 -> {
          entities = entitiesAdapter.fromJson(reader)
        }

        5 -> {
          attachments = attachmentsAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return MessageCustomEntity.Data(
        messageId = messageId,
        conversationRemoteId = conversationRemoteId,
        text = text,
        ingestionTimestamp = ingestionTimestamp,
        entities = entities,
        attachments = attachments
    )
  }

  @Throws(IOException::class) override fun toJson(writer: JsonWriter,
      value_: MessageCustomEntity.Data?) {
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    // Every key is written even when its value is null, and whether that null pair reaches the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("streamId")
    stringAdapter.toJson(writer, value_.conversationRemoteId)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("ingestionDate")
    longAdapter.toJson(writer, value_.ingestionTimestamp)
    writer.name("entities")
    entitiesAdapter.toJson(writer, value_.entities)
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
