package com.torrotra.modules.work.manager

import android.annotation.SuppressLint

import androidx.work.Logger

import com.torrotra.modules.logging.Log

/**
 * Sends WorkManager's error, warning and info messages to Log under the caller's tag. Debug and
 * verbose messages are dropped.
 */
@SuppressLint("RestrictedApi")
object WorkManagerLogger : Logger(
    -1
) {
    override fun error(tag: String, message: String, vararg throwables: Throwable) {
        // Only the first throwable is passed on and any others are ignored. With none, only the
        // message is logged.
        if (throwables.isNotEmpty()) {
            Log.tag(tag).e(message, throwables.first())
        } else {
            Log.tag(tag).e(message)
        }
    }

    override fun info(tag: String, message: String, vararg throwables: Throwable) {
        if (throwables.isNotEmpty()) {
            Log.tag(tag).i(message, throwables.first())
        } else {
            Log.tag(tag).i(message)
        }
    }

    override fun warning(tag: String, message: String, vararg throwables: Throwable) {
        if (throwables.isNotEmpty()) {
            Log.tag(tag).w(message, throwables.first())
        } else {
            Log.tag(tag).w(message)
        }
    }

    override fun debug(tag: String, message: String, vararg throwables: Throwable) {
        // Debug messages are not logged
    }

    override fun verbose(tag: String, message: String, vararg throwables: Throwable) {
        // Verbose messages are not logged
    }
}
