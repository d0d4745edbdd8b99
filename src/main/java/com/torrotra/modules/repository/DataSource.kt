package com.torrotra.modules.repository

/**
 * A source of values looked up by id. Ids with no value are left out of the result.
 */
interface DataSource<Id, Value> {
    suspend fun get(ids: Set<Id>): List<Value>
}
