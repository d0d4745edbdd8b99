/*
 * Converts Entitlements.Profanities to and from a JSON object with a single optional enabled key,
 * read through a nullable Boolean adapter. fromJson tracks in a one-bit mask whether enabled
 * appeared. If it did not, the object is built through the cached default-arguments constructor so
 * that the declared default applies.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Entitlements_ProfanitiesJsonAdapter(moshi: Moshi) : JsonAdapter<Entitlements.Profanities>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

  @Volatile
  private var cachedConstructor: Constructor<Entitlements.Profanities>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Entitlements.Profanities)"

  override fun fromJson(reader: JsonReader): Entitlements.Profanities {
    var enabled: Boolean? = null
    // Bit 0 clears once enabled is read, even when its value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enabled = booleanAdapter.fromJson(reader)
          mask = mask and (0x1 as Int).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, meaning enabled was present. An object without enabled leaves
    // the mask at -1 and takes the reflective path.
    if (mask == -2) {
      return Entitlements.Profanities(
          enabled = enabled
      )
    } else {
      val localConstructor: Constructor<Entitlements.Profanities>? = this.cachedConstructor
      val constructor: Constructor<Entitlements.Profanities> = localConstructor
        ?: Entitlements.Profanities::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it }
      return constructor.newInstance(
      enabled,
      mask,
      /* DefaultConstructorMarker */ null
     )
    }
  }

  override fun toJson(writer: JsonWriter, profanities: Entitlements.Profanities?) {
    if (profanities == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, profanities.enabled)
    writer.endObject()
  }
}
