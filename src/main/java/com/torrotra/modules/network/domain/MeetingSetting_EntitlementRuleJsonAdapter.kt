/*
 * Reads and writes MeetingSetting.EntitlementRule JSON objects with Moshi. action and type are
 * required non-null strings: a JSON null for either fails at once, and a missing one fails after
 * the object ends. The two optional properties are tracked in a bit mask, and a reflectively
 * cached defaults constructor supplies any that are absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.MeetingSetting.EntitlementRule
import java.lang.reflect.Constructor

class MeetingSetting_EntitlementRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EntitlementRule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action",
      "roomCreatorTenantId", "roomSubType", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "roomCreatorTenantId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "roomSubType")

  /**
   * Filled on the first read that needs defaults; volatile so a stored reference is visible to
   * other threads, and concurrent first lookups each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EntitlementRule>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MeetingSetting.EntitlementRule)"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): EntitlementRule {
    var action: String? = null
    var roomCreatorTenantId: Long? = null
    var roomSubType: String? = null
    var type: String? = null
    // Only roomCreatorTenantId (0x2) and roomSubType (0x4) get bits; action and type get none
    // because they must be present anyway.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // stringAdapter yields null for a JSON null, and this turns that into an unexpectedNull
        // error instead of storing it.
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        1 -> {
          roomCreatorTenantId = nullableLongAdapter.fromJson(reader)
          mask = mask and (0x2).inv()
        }
        2 -> {
          roomSubType = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x4).inv()
        }
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 0x2 and 0x4 cleared, meaning both optional keys were read.
    if (mask == 0xfffffff9.toInt()) {
      // A missing action or type still throws missingProperty here, even though the optional keys
      // were all present.
      return EntitlementRule(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        roomCreatorTenantId = roomCreatorTenantId,
        roomSubType = roomSubType,
        type = type ?: throw Util.missingProperty("type", "type", reader))
    }
    // For example, JSON with only action and type keeps mask at -1, so both 0x2 and 0x4 are set
    // and the constructor uses the defaults for roomCreatorTenantId and roomSubType.
    val localConstructor: Constructor<EntitlementRule> = this.constructorRef ?:
        EntitlementRule::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(action ?: throw Util.missingProperty("action", "action",
        reader), roomCreatorTenantId, roomSubType, type ?: throw Util.missingProperty("type",
        "type", reader), mask, null)
  }

  /**
   * Rejects a null rule instead of writing JSON null; all four names are written in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value: EntitlementRule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("roomCreatorTenantId")
    nullableLongAdapter.toJson(writer, value.roomCreatorTenantId)
    writer.name("roomSubType")
    nullableStringAdapter.toJson(writer, value.roomSubType)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
