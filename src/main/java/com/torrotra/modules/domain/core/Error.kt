/*
 * Holds an error message and code that can be stored in Room columns and can log itself before
 * being passed on.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo
import com.torrotra.modules.logging.Log

data class Error(
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "code")
    val code: ErrorCode
) {
    /**
     * Logs with a new TriedException and a message such as "timeout (Error code: X)", then returns
     * this for chaining.
     */
    fun log(): Error {
        Log.e(TriedException(), "$message (Error code: $code)")
        return this
    }

    companion object {
        /**
         * Calls log() on the receiver with the Tried companion in scope, then returns that same
         * Tried.
         */
        fun <V> Tried<V, Error>.logError(): Tried<V, Error> =
            with(Tried) {
                this@logError.apply {
                    log()
                }
            }
    }
}
