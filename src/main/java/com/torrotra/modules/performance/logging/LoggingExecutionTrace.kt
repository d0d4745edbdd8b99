/*
 * Measures one named execution and writes it to the debug log. start() stores a timestamp from the
 * time provider, putAttribute() collects key/value pairs, and stop() logs the name, the elapsed
 * milliseconds and the attributes as one line. Instances come from the companion invoke, which
 * begins with no attributes and no start time.
 */
package com.torrotra.modules.performance.logging

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.logging.Log
import com.torrotra.modules.performance.trace.ExecutionTrace
import kotlinx.parcelize.Parcelize

/**
 * Execution trace (e.g. operation timing) implementation
 * which simply logs its metrics.
 */
@Parcelize
data class LoggingExecutionTrace private constructor(
    private val executionName: String,
    private val attributes: MutableMap<String, String>,
    private var startTime: Long?,
) : ExecutionTrace,
    Parcelable {
    /**
     * Declared outside the constructor, so Parcelize and the data-class equality leave it out;
     * tests can swap it.
     */
    @VisibleForTesting
    internal var simpleTimeProvider: SimpleTimeProvider = SimpleTimeProvider.System

    /**
     * A repeated name overwrites the earlier value.
     */
    override fun putAttribute(name: String, value: String) {
        attributes[name] = value
    }

    override fun start() {
        startTime = simpleTimeProvider.currentTime
    }

    override fun stop() {
        val message =
            StringBuilder(executionName)
                .also { stringBuilder ->
                    val startTime = this.startTime

                    // Without a prior start() the timing part is omitted; e.g. start at 1000 and
                    // stop at 1250 gives " Time taken: 250 ms".
                    if (startTime != null) {
                        stringBuilder.append(" Time taken: " + (simpleTimeProvider.currentTime - startTime) + " ms")
                    }
                }.also { stringBuilder ->
                    for (attribute in attributes) {
                        // The map is a HashMap, so attribute order in the message need not match
                        // insertion order.
                        stringBuilder.append(" (" + attribute.key + ": " + attribute.value + ")")
                    }
                }
        Log.d(message.toString())
    }

    companion object {
        internal operator fun invoke(executionName: String) =
            LoggingExecutionTrace(
                executionName = executionName,
                attributes = HashMap(),
                startTime = null,
            )
    }
}
