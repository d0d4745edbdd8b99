/*
 * Reads and writes User for Moshi: fromJson walks the top-level object, passes the "person" value
 * to the Person adapter obtained from Moshi and skips any other key; toJson writes one "person"
 * field.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class UserJsonAdapter(
	moshi: Moshi
) : JsonAdapter<User>() {
	/**
	 * selectName returns 0 for "person" and -1 for any other key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("person")
	private val personAdapter: JsonAdapter<User.Person> =
		moshi.adapter<User.Person>(User.Person::class.java, emptySet(), "person")

	override fun toString(): String = "GeneratedJsonAdapter(User)"

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): User {
		var person: User.Person? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> person = personAdapter.fromJson(reader) ?: throw Util.unexpectedNull("person", "person", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If the key never appeared, person is still null and the read fails; a repeated "person"
		// key keeps the last value read.
		return User(
			person = person ?: throw Util.missingProperty("person", "person", reader)
		)
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: User?) {
		// Null is rejected here; to write null, callers wrap this adapter with nullSafe().
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("person")
		personAdapter.toJson(writer, value.person)
		writer.endObject()
	}
}
