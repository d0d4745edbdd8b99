/*
 * Exposes EntityKey serialization through the converter contract by delegating every call to the
 * injected adapter.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.EntityKey
import com.torrotra.modules.network.domain.EntityKeyJsonAdapter

class EntityKeyJsonConverter(
    private val wrappedEntityKeyJsonAdapter: EntityKeyJsonAdapter
) : BaseMoshiJsonConverter<EntityKey>() {

    override suspend fun EntityKey.toJson(): String = wrappedEntityKeyJsonAdapter.toJson(this)

    /**
     * The base class supplies this reader after moving to Dispatchers.default.
     */
    override fun JsonReader.fromJson(): EntityKey = wrappedEntityKeyJsonAdapter.fromJson(this)

    override fun String.fromJson(): EntityKey? = wrappedEntityKeyJsonAdapter.fromJson(this)
}
