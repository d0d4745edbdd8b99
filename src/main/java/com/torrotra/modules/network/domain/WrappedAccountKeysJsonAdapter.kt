/*
 * Converts WrappedAccountKeys to and from JSON with Moshi. Reading gathers the fields in any order
 * and then chooses how to build the object. If "data" was present, it calls the normal
 * constructor. If "data" was absent, it calls the Kotlin synthetic defaults constructor by
 * reflection, so the declared empty-list default applies. offset and totalMatched have no default
 * and must be present and non-null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedAccountKeysJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WrappedAccountKeys>() {
  /**
   * Caches the defaults constructor found by reflection. Volatile, so a value stored by one thread
   * is seen by the others; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WrappedAccountKeys>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("offset", "data", "totalMatched")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offset")

  private val wrappedAccountKeysAdapter: JsonAdapter<List<WrappedAccountKey>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WrappedAccountKey::class.java),
      emptySet(), "wrappedAccountKeys")

  override fun toString(): String = "GeneratedJsonAdapter(WrappedAccountKeys)"

  override fun fromJson(reader: JsonReader): WrappedAccountKeys {
    var offset: Int? = null
    var wrappedAccountKeys: List<WrappedAccountKey>? = null
    var totalMatched: Int? = null
    // A mask of parameters that should take their default values, with every bit set at the start.
    // Bit 1 (value 2) stands for wrappedAccountKeys, the only parameter with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        1 -> {
          wrappedAccountKeys = wrappedAccountKeysAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("wrappedAccountKeys", "data", reader)
          // Clears bit 1 to mark the list as supplied: -1 and 0xfffffffd gives 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalMatched = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalMatched",
              "totalMatched", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with offset, data and totalMatched leaves mask0 at 0xfffffffd and takes this
    // branch. A body without data leaves mask0 at -1 and goes to the reflective branch, which
    // gives an empty list.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WrappedAccountKeys(
          offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
          wrappedAccountKeys = wrappedAccountKeys as List<WrappedAccountKey>,
          totalMatched = totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: WrappedAccountKeys::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the synthetic constructor's order: the three properties, the mask,
      // then a null marker. The null list is replaced by listOf() because its mask bit is set.
      return localConstructor.newInstance(
          offset ?: throw Util.missingProperty("offset", "offset", reader),
          wrappedAccountKeys,
          totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched", reader),
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WrappedAccountKeys?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.name("data")
    wrappedAccountKeysAdapter.toJson(writer, value.wrappedAccountKeys)
    writer.name("totalMatched")
    intAdapter.toJson(writer, value.totalMatched)
    writer.endObject()
  }
}
