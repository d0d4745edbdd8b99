package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both keys are required: a JSON null fails at once, a missing key after endObject.
 */
class RsaKeyJsonAdapter(moshi: Moshi) : JsonAdapter<RsaKey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("privateKey", "publicKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "privateKey")

    override fun toString(): String = "GeneratedJsonAdapter(RsaKey)"

    override fun fromJson(reader: JsonReader): RsaKey {
        var privateKey: String? = null
        var publicKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> privateKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("privateKey", "privateKey", reader)
                1 -> publicKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("publicKey", "publicKey", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RsaKey(
            privateKey = privateKey ?: throw Util.missingProperty("privateKey", "privateKey", reader),
            publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RsaKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privateKey")
        stringAdapter.toJson(writer, value_.privateKey)
        writer.name("publicKey")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.endObject()
    }
}
