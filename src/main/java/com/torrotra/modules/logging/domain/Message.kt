/*
 * Holds a log message and its format arguments. It formats them with String.format only on the
 * first toString and then reuses the result.
 */
package com.torrotra.modules.logging.domain

import android.util.Log
import java.util.IllegalFormatException

class Message(message: String, vararg args: Any?) {

    private val string by lazy {
        // Without args the text is returned unformatted, so a '%' in a plain message needs no
        // escaping.
        if (args.isEmpty()) {
            message
        } else {
            try {
                String.format(message, *args)
            } catch (e: IllegalFormatException) {
                // A format string that does not match its args yields the exception's stack trace
                // text instead of throwing from logging.
                Log.getStackTraceString(e)
            }
        }
    }

    override fun toString() = string
}
