/*
 * Converts MeetingSetting to and from JSON objects with Moshi, using value adapters fetched once
 * from the Moshi instance at construction. Reading fills local variables and records in a bit mask
 * which of the five keys appeared. If all five did, the public constructor is called; otherwise a
 * reflectively found Kotlin defaults constructor gets the mask, so absent properties take their
 * declared defaults. Writing emits all five keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.MeetingSetting.EntitlementRule
import java.lang.reflect.Constructor

class MeetingSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingSetting>() {
  /**
   * The position of each key fixes the index that fromJson branches on, from 0 for
   * entitlementRules to 4 for tokenType, so this list and the when branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entitlementRules",
      "maxSessionSize", "maxConferenceSize", "mobileTokenType", "tokenType")

  private val nullableListOfEntitlementRuleAdapter: JsonAdapter<List<EntitlementRule>?> =
      moshi.adapter<List<EntitlementRule>?>(Types.newParameterizedType(List::class.java,
      EntitlementRule::class.java), emptySet(), "entitlementRules")

  /**
   * Shared by maxSessionSize and maxConferenceSize; the boxed Int type lets a JSON null come
   * through as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxSessionSize")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mobileTokenType")

  @Volatile
  private var constructorRef: Constructor<MeetingSetting>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MeetingSetting)"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): MeetingSetting {
    var entitlementRules: List<EntitlementRule>? = null
    var maxSessionSize: Int? = null
    var maxConferenceSize: Int? = null
    var mobileTokenType: String? = null
    var tokenType: String? = null
    // All bits start set, and each key read clears its own bit, from 0x1 for entitlementRules to
    // 0x10 for tokenType. An explicit JSON null still clears the bit, so null is passed instead of
    // the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and that key and its value are skipped; a
      // repeated key is read again and its later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entitlementRules = nullableListOfEntitlementRuleAdapter.fromJson(reader)
          mask = mask and (0x1).inv()
        }
        1 -> {
          maxSessionSize = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x2).inv()
        }
        2 -> {
          maxConferenceSize = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x4).inv()
        }
        3 -> {
          mobileTokenType = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x8).inv()
        }
        4 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x10).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with only the low five bits cleared, so this holds only when every key was
    // present.
    if (mask == 0xffffffe0.toInt()) {
      return MeetingSetting(
        entitlementRules = entitlementRules,
        maxSessionSize = maxSessionSize,
        maxConferenceSize = maxConferenceSize,
        mobileTokenType = mobileTokenType,
              tokenType = tokenType)
    }
    // For example, JSON with only maxSessionSize and tokenType leaves mask 0xffffffed; bits 0x1,
    // 0x4 and 0x8 stay set, so this constructor fills entitlementRules, maxConferenceSize and
    // mobileTokenType from their defaults.
    val localConstructor: Constructor<MeetingSetting> = this.constructorRef ?:
        MeetingSetting::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(entitlementRules, maxSessionSize, maxConferenceSize,
        mobileTokenType, tokenType, mask, null)
  }

  /**
   * Writes every name even for null values; whether a null property appears depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: MeetingSetting?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entitlementRules")
    nullableListOfEntitlementRuleAdapter.toJson(writer, value.entitlementRules)
    writer.name("maxSessionSize")
    nullableIntAdapter.toJson(writer, value.maxSessionSize)
    writer.name("maxConferenceSize")
    nullableIntAdapter.toJson(writer, value.maxConferenceSize)
    writer.name("mobileTokenType")
    nullableStringAdapter.toJson(writer, value.mobileTokenType)
    writer.name("tokenType")
    nullableStringAdapter.toJson(writer, value.tokenType)
    writer.endObject()
  }
}
