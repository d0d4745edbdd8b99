/*
 * Suspending read and write access to one stored value of type T.
 */
package com.torrotra.modules.preferences

interface Preference<T> {

    @Throws(PreferenceEmptyException::class)
    suspend fun get(): T

    suspend fun get(defaultValue: T): T

    suspend fun set(value: T)
}
