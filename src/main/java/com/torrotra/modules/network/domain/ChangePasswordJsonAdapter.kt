/*
 * Converts `ChangePassword` to and from JSON with Moshi's streaming API. `fromJson` collects both
 * fields and records in a bitmask whether `errors` appeared. It then picks between the primary
 * constructor and Kotlin's synthetic defaults constructor, so the declared empty-list default
 * applies only when the key is missing. `toJson` writes both keys in fixed order through the list
 * and string delegate adapters.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChangePasswordJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePassword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors", "message")

  /**
   * Builds a `List<ChangePassword.Error>` type so Moshi resolves the nested `Error` adapter for
   * each element.
   */
  private val errorsAdapter: JsonAdapter<List<ChangePassword.Error>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChangePassword.Error::class.java), emptySet(), "errors")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<ChangePassword>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChangePassword").append(')') }

  public override fun fromJson(reader: JsonReader): ChangePassword {
    var errors: List<ChangePassword.Error>? = null
    var message: String? = null
    // Bit 0 stays set while "errors" is absent, so its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = errorsAdapter.fromJson(reader)
          // Clearing bit 0 marks "errors" as supplied, even when its JSON value is null.
          mask0 = mask0 and 1.inv()
        }
        1 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "errors" present the mask is exactly ~1, so the primary constructor runs; an explicit
    // `"errors": null` therefore stays null rather than becoming an empty list.
    if (mask0 == 1.inv()) {
      return ChangePassword(
          errors = errors,
          message = message
      )
    }
    // The synthetic constructor takes the two fields, the int mask and a marker parameter,
    // matching the signature Kotlin emits for defaults.
    val localConstructor: Constructor<ChangePassword> = this.constructorRef
        ?: ChangePassword::class.java.getDeclaredConstructor(List::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With `mask0` still -1, bit 0 is set, so the constructor substitutes `emptyList()` for
    // `errors` and ignores the null passed here.
    return localConstructor.newInstance(errors, message, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: ChangePassword?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
