/*
 * Forwards each ExecutionTrace call to every wrapped trace, in list order, and lets the whole
 * group travel through a Parcel. writeToParcel writes a count and then the traces, and CREATOR
 * reads the same layout back, so the two must change together.
 */
package com.torrotra.modules.performance.trace

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * A class that wraps a list of traces.
 *
 */
class ExecutionTraceWrapper(private val executionTraces: List<ExecutionTrace>) : ExecutionTrace {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, two traces are written as the Int 2 followed by two parcelable records, and
     * createFromParcel reads exactly that many.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(executionTraces.size)
        executionTraces.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun putAttribute(name: String, value: String) {
        executionTraces.forEach {
            it.putAttribute(name, value)
        }
    }

    override fun start() {
        executionTraces.forEach {
            it.start()
        }
    }

    override fun stop() {
        executionTraces.forEach {
            it.stop()
        }
    }

    companion object CREATOR : Parcelable.Creator<ExecutionTraceWrapper> {
        override fun createFromParcel(parcel: Parcel): ExecutionTraceWrapper {
            val numberOfExecutionTraces = parcel.readInt()
            val executionTraces = ArrayList<ExecutionTrace>(numberOfExecutionTraces)
            repeat(numberOfExecutionTraces) {
                // Each record is loaded with this class's class loader. The !! throws if a null
                // record is read, so the rebuilt list holds no nulls.
                executionTraces.add(parcel.readParcelable(ExecutionTraceWrapper::class.java.classLoader)!!)
            }
            return ExecutionTraceWrapper(executionTraces)
        }

        override fun newArray(size: Int): Array<ExecutionTraceWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
