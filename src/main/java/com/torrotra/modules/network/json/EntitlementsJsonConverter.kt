/*
 * Wraps EntitlementsJsonAdapter so Entitlements can be handled like any other JsonConverter type.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.domain.EntitlementsJsonAdapter

class EntitlementsJsonConverter(
    private val entitlementsJsonAdapter: EntitlementsJsonAdapter
) : BaseMoshiJsonConverter<Entitlements>() {

    override suspend fun Entitlements.toJson(): String = entitlementsJsonAdapter.toJson(this)

    /**
     * Reached from the base class's InputStream reader, which owns and closes the JsonReader.
     */
    override fun JsonReader.fromJson(): Entitlements = entitlementsJsonAdapter.fromJson(this)

    override fun String.fromJson(): Entitlements? = entitlementsJsonAdapter.fromJson(this)
}
