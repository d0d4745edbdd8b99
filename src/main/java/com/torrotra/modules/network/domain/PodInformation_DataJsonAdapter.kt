/*
 * Reads and writes PodInformation.Data, mapping the JSON keys publicPod and cep to isPublicPod and
 * isCepPod. Every field is nullable, so absent keys and JSON nulls both give null and no error is
 * raised; unknown keys are skipped.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PodInformation_DataJsonAdapter(moshi: Moshi) : JsonAdapter<PodInformation.Data>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("keyManagerUrl", "publicPod", "cep")

    private val keyManagerUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyManagerUrl")

    /**
     * One nullable Boolean adapter serves both the publicPod and the cep fields, for reading and
     * for writing.
     */
    private val publicPodAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isPublicPod")

    override fun toString(): String = "GeneratedJsonAdapter(PodInformation.Data)"

    override fun fromJson(reader: JsonReader): PodInformation.Data {
        reader.beginObject()
        var keyManagerUrl: String? = null
        var publicPod: Boolean? = null
        var cepPod: Boolean? = null
        while (reader.hasNext()) {
            // The branch numbers follow the order of names in options: 0 is keyManagerUrl, 1 is
            // publicPod and 2 is cep.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> keyManagerUrl = keyManagerUrlAdapter.fromJson(reader)
                1 -> publicPod = publicPodAdapter.fromJson(reader)
                2 -> cepPod = publicPodAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PodInformation.Data(keyManagerUrl, publicPod, cepPod)
    }

    override fun toJson(writer: JsonWriter, value_: PodInformation.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order they are read in; null values are left out
        // unless the writer serializes nulls.
        writer.beginObject()
        writer.name("keyManagerUrl")
        keyManagerUrlAdapter.toJson(writer, value_.keyManagerUrl)
        writer.name("publicPod")
        publicPodAdapter.toJson(writer, value_.isPublicPod)
        writer.name("cep")
        publicPodAdapter.toJson(writer, value_.isCepPod)
        writer.endObject()
    }
}
