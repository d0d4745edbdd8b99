/*
 * Converts Entitlements.PodSetting to and from a JSON object with keys name, value and
 * defaultValue, sharing one FlexibleValue adapter between the two value fields. fromJson records
 * in a bit mask which keys appeared. Unless all three did, it builds the object through Kotlin's
 * default-arguments constructor, which is looked up by reflection once and then cached. toJson
 * writes all three keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.json.FlexibleValue
import java.lang.reflect.Constructor

public class Entitlements_PodSettingJsonAdapter(moshi: Moshi) : JsonAdapter<Entitlements.PodSetting>() {
  /**
   * The order here fixes selectName's indices: 0 is name, 1 is value and 2 is defaultValue.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "value", "defaultValue"
  )

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val valueAdapter: JsonAdapter<FlexibleValue> =
      moshi.adapter<FlexibleValue>(FlexibleValue::class.java, emptySet(), "value")

  /**
   * Volatile so that a lookup stored by one thread is seen by the others; if two threads race, the
   * lookup just runs twice.
   */
  @Volatile
  private var cachedConstructor: Constructor<Entitlements.PodSetting>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Entitlements.PodSetting)"

  override fun fromJson(reader: JsonReader): Entitlements.PodSetting {
    var name: String? = null
    var value: FlexibleValue? = null
    var defaultValue: FlexibleValue? = null
    // Each key that is read clears its bit, even when its value is JSON null, so an explicit null
    // is passed to the constructor instead of the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nameAdapter.fromJson(reader)
          mask = mask and (0x1 as Int).inv()
        }
        1 -> {
          value = valueAdapter.fromJson(reader)
          mask = mask and (0x2 as Int).inv()
        }
        2 -> {
          defaultValue = valueAdapter.fromJson(reader)
          mask = mask and (0x4 as Int).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with the low three bits cleared. For example, if only name is present, -1 with bit
    // 0 cleared gives -2, so value and defaultValue take their defaults.
    if (mask == -8) {
      return Entitlements.PodSetting(
          name = name,
          value = value,
          defaultValue = defaultValue
      )
    } else {
      val localConstructor: Constructor<Entitlements.PodSetting>? = this.cachedConstructor
      val constructor: Constructor<Entitlements.PodSetting> = localConstructor
        ?: Entitlements.PodSetting::class.java.getDeclaredConstructor(String::class.java, FlexibleValue::class.java, FlexibleValue::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it }
      return constructor.newInstance(
      name,
      value,
      defaultValue,
      mask,
      /* DefaultConstructorMarker */ null
     )
    }
  }

  override fun toJson(writer: JsonWriter, podsetting: Entitlements.PodSetting?) {
    if (podsetting == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, podsetting.name)
    writer.name("value")
    valueAdapter.toJson(writer, podsetting.value)
    writer.name("defaultValue")
    valueAdapter.toJson(writer, podsetting.defaultValue)
    writer.endObject()
  }
}
