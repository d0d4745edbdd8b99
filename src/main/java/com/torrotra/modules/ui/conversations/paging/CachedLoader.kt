/*
 * Caches one value per key in two concurrent maps: a pool of preexisting values and a used map
 * holding every key that has been served. load checks the used map first, then promotes a
 * preexisting value, and only otherwise calls the miss loader and stores its result.
 * computeInvalidation reloads every used key through that same loader in parallel and reports
 * whether any fresh value differs from its cached one.
 */
package com.torrotra.modules.ui.conversations.paging

import com.torrotra.modules.ui.conversations.Equals
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CachedLoader<Key : Any, Value : Any>(
    unusedCaches: Map<Key, Value>? = null,
    private val cacheMissLoad: (Key, (Value) -> Unit) -> Unit
) {
    private val unusedCaches by lazy {
        unusedCaches?.let { ConcurrentHashMap(it) } ?: ConcurrentHashMap<Key, Value>()
    }

    private val usedCaches by lazy {
        ConcurrentHashMap<Key, Value>()
    }

    fun addCaches(loadCaches: Map<Key, Value>) {
        usedCaches.putAll(loadCaches)
    }

    fun addPreexistingCaches(preexistingCaches: Map<Key, Value>) {
        unusedCaches.putAll(preexistingCaches)
    }

    @Suppress("ktlint:max-line-length")
    suspend fun computeInvalidation(valueEquals: (value1: Value, value2: Value) -> Equals.Response): SubInvalidation<Map<Key, Value>> {
        return coroutineScope {
            val cache = usedCaches
            val invalidations = cache
                .map { (key, value) ->
                    async {
                        // Turns the callback-style loader into a suspension that waits until it
                        // delivers the fresh value.
                        val newValue = suspendCoroutine<Value> { continuation ->
                            cacheMissLoad(key) {
                                continuation.resume(it)
                            }
                        }

                        // A key counts as changed when the comparator reports the old and new
                        // values as unequal.
                        val shouldInvalidate = !valueEquals(value, newValue).isEqual

                        SubInvalidation(shouldInvalidate, key to newValue)
                    }
                }
                .awaitAll()

            // One changed key among three makes the whole result invalidated; the payload holds
            // fresh values for all keys, changed or not, and usedCaches itself is not updated
            // here.
            SubInvalidation(
                invalidations.any { it.isInvalidated },
                invalidations.map { it.payload }.toMap()
            )
        }
    }

    val caches: Map<Key, Value>
        get() = usedCaches

    val preexistingCaches: Map<Key, Value>
        get() = unusedCaches

    fun load(key: Key, callback: (Value) -> Unit) {
        // has it been used before
        val cache = usedCaches[key]
        if (cache != null) {
            callback(cache)
        }
        // do we have a preexisting cache for this conversation?
        else {
            val preexistingCache = unusedCaches[key]
            // yes? Put it in the used cache
            if (preexistingCache != null) {
                // Promoting the value means later loads hit the used map and computeInvalidation
                // also covers this key.
                usedCaches[key] = preexistingCache
                callback(preexistingCache)
            }
            // no cache for this conversation
            else {
                cacheMissLoad(key) { value ->
                    usedCaches[key] = value
                    callback(value)
                }
            }
        }
    }
}
