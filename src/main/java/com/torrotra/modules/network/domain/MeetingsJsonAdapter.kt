/*
 * Reads and writes Meetings, mapping its meetings list to the JSON key conferences through a
 * List<Meeting> adapter from Moshi. fromJson records in a bit mask whether conferences was
 * present. If it was, the plain constructor runs. If it was not, a reflective constructor that
 * takes the mask applies the Kotlin default of an empty list, and that constructor is looked up
 * once and then cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meetings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conferences")

  private val meetingsAdapter: JsonAdapter<List<Meeting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Meeting::class.java), emptySet(),
      "meetings")

  // Cached synthetic constructor that fills in default values.
  @Volatile
  private var constructorRef: Constructor<Meetings>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Meetings)"

  override fun fromJson(reader: JsonReader): Meetings {
    var meetings: List<Meeting>? = null
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          meetings = meetingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetings",
              "conferences", reader)
          // Clearing bit 0 turns -1 into -2, which is the value the fast path below tests for.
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
    // The mask can only be -1 or -2, so any other outcome here means conferences never appeared.
    if (mask0 == -2) {
      return Meetings(
          meetings = meetings as List<Meeting>
      )
    }
    // Missing values are filled in by the defaults constructor.
    val localConstructor: Constructor<Meetings> = this.constructorRef
        ?: Meetings::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // meetings is null here, and the still-set bit 0 tells this constructor to use the default
    // value.
    return localConstructor.newInstance(meetings, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: Meetings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conferences")
    meetingsAdapter.toJson(writer, value_.meetings)
    writer.endObject()
  }
}
