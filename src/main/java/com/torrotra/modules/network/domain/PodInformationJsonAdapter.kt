/*
 * Reads and writes PodInformation as an object with a single data key, passing the nested object
 * to the adapter for PodInformation.Data. Nothing is required: a missing or null data key yields
 * PodInformation(null), and other keys are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PodInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PodInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<PodInformation.Data?> =
        moshi.adapter(PodInformation.Data::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(PodInformation)"

    override fun fromJson(reader: JsonReader): PodInformation {
        reader.beginObject()
        var data: PodInformation.Data? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If data appears more than once, the last value is kept.
                    data = dataAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return PodInformation(data)
    }

    override fun toJson(writer: JsonWriter, value_: PodInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With Moshi's default of not serializing nulls, a null data is dropped and the object is
        // written empty.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
