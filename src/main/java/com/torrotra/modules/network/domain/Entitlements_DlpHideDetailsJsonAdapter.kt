/*
 * Reads and writes Entitlements.DlpHideDetails as a JSON object whose only known key is "enabled",
 * using Moshi's Boolean adapter. fromJson skips any other member. It then uses mask0 to choose
 * between the direct constructor, when "enabled" was present, and a reflective constructor that
 * fills the default, cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Entitlements_DlpHideDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Entitlements.DlpHideDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enabled")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Entitlements.DlpHideDetails").append(')') }

  @Suppress("UNCHECKED_CAST")
  @Volatile private var constructorRef: Constructor<Entitlements.DlpHideDetails>? = null

  public override fun fromJson(reader: JsonReader): Entitlements.DlpHideDetails {
    var enabled1: Boolean? = null
    // Bit 0 set means "enabled" has not been seen; reading it turns -1 into -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            enabled1 = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -2 arises only when the key appeared, so the read value is used as is instead of the
    // default.
    return if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      Entitlements.DlpHideDetails(
          enabled = enabled1
      )
    } else {
      // Reached for {} or an object with only unknown keys. mask0 stays -1, so the (Boolean, Int,
      // marker) constructor applies the default for enabled.
      val localConstructor = this.constructorRef
          ?: Entitlements.DlpHideDetails::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reflection call with null arguments for absent values and the mask
      localConstructor.newInstance(
          enabled1,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Entitlements.DlpHideDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    // Written even when enabled is null; whether null shows up in the output depends on
    // booleanAdapter and the writer.
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
