/*
 * Adapts a Firebase Performance Trace to ExecutionTrace and makes it Parcelable so a running trace
 * can be passed through a Parcel. Attributes are kept in a local map while the trace runs and are
 * copied onto the Firebase trace only in stop(). writeToParcel and CREATOR must agree on the field
 * order: the trace, then the attribute count, then alternating key and value strings.
 */
package com.torrotra.modules.performance.firebase

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.perf.internal.GaugeManager
import com.google.firebase.perf.metrics.Trace
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.internal.PerfSession
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock

class FirebaseExecutionTrace private constructor(
    private val trace: Trace,
    private val attributes: MutableMap<String, String>
): ExecutionTrace {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseExecutionTrace> =
                object: Parcelable.Creator<FirebaseExecutionTrace> {
                    override fun createFromParcel(parcel: Parcel): FirebaseExecutionTrace {
                        // Reads must match the order in writeToParcel; the non-null assertions
                        // throw if the trace or any key or value comes back null.
                        val trace: Trace = parcel.readParcelable(
                            FirebaseExecutionTrace::class.java.classLoader)!!
                        // The count tells how many key/value string pairs follow; with zero the
                        // loop is skipped and the map stays empty.
                        val attributesCount = parcel.readInt()
                        val attributes = mutableMapOf<String, String>()
                        for (i in 0 until attributesCount) {
                            val key = parcel.readString()!!
                            val value = parcel.readString()!!
                            attributes.put(key, value)
                        }
                        return FirebaseExecutionTrace(trace, attributes)
                    }

                    override fun newArray(size: Int): Array<FirebaseExecutionTrace?> {
                        return arrayOfNulls(size)
                    }
                }

        /**
         * As an operator on the companion, this lets callers write
         * FirebaseExecutionTrace(executionName = ...) like a constructor call; the Trace is built
         * directly from the shared TransportManager and GaugeManager instances, a new Clock and a
         * new PerfSession.
         */
        internal operator fun invoke(
            firebasePerformance: FirebasePerformance = FirebasePerformance.getInstance(),
            executionName: String
        ): FirebaseExecutionTrace {
            return FirebaseExecutionTrace(
                Trace(
                    executionName,
                    TransportManager.getInstance(),
                    Clock(),
                    PerfSession.create(),
                    GaugeManager.getInstance()
                ),
                mutableMapOf()
            )
        }
    }

    /**
     * A repeated name replaces the earlier value, and nothing reaches the Firebase trace until
     * stop().
     */
    override fun putAttribute(name: String, value: String) {
        attributes.put(name, value)
    }

    override fun start() {
        trace.start()
    }

    override fun stop() {
        // Attributes are applied here, right before stopping, so anything set with putAttribute up
        // to stop() is recorded; values added after stop() stay only in the map.
        attributes.forEach { (key, value) ->
            trace.putAttribute(key, value)
        }
        trace.stop()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A running trace keeps its buffered attributes across the Parcel, because they are written
     * after the trace itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(trace, flags)
        out.writeInt(attributes.size)
        attributes.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }
}
