package com.torrotra.modules.performance.trace

import com.torrotra.modules.logging.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * An object used to keep traces by key.
 *
 */
internal object ExecutionTraceManager {
    /**
     * A concurrent map, so traces can be put, read and removed from different threads without
     * extra locking. A put under an existing key replaces the earlier trace without stopping it.
     */
    private val traces: ConcurrentHashMap<String, ExecutionTrace> = ConcurrentHashMap()

    /**
     * Returns a previous saved trace.
     *
     * @param key The key associated with the executionTrace.
     * @return The previous saved trace associated with the key.
     */
    operator fun get(key: String): ExecutionTrace? {
        Log.tag("ExecutionTraceManager").d("Get key: %s", key)
        return traces[key]
    }

    /**
     * Associates the trace with a key.
     *
     * @param key The key to be associated with the executionTrace.
     * @param executionTrace The trace to be associated with the key.
     */
    fun put(key: String, executionTrace: ExecutionTrace) {
        Log.tag("ExecutionTraceManager").d("Put key: %s", key)
        traces[key] = executionTrace
    }

    /**
     * Removes the mapping for a key from this map if it is present.
     *
     * @param key The key associated with the executionTrace.
     * @return The previous saved trace associated with the key, or null if there was no mapping for the key.
     */
    fun remove(key: String): ExecutionTrace? {
        Log.tag("ExecutionTraceManager").d("Remove key: %s", key)
        // Removal is the only way an entry leaves this map. A trace that is never removed stays
        // referenced for the life of the process.
        return traces.remove(key)
    }
}
