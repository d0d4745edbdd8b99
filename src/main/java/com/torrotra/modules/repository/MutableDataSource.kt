/*
 * Adds a batch insert that returns a list of values to DataSource.
 */
package com.torrotra.modules.repository

public interface MutableDataSource<Id, Value> : DataSource<Id, Value> {
    public suspend fun insert(values: List<Value>): List<Value>
}
