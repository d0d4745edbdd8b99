package com.torrotra.modules.performance.trace

import android.os.Parcelable

/**
 * An object that represents a trace.
 *
 */
interface ExecutionTrace : Parcelable {
    /**
     * Sets an attribute on the trace.
     *
     * @param name The attribute name.
     * @param value The string value.
     */
    fun putAttribute(name: String, value: String)

    /**
     * Starts the trace.
     */
    fun start()

    /**
     * Stops the trace.
     */
    fun stop()
}
