/*
 * Sends WorkManager's internal log output to the app's Log facade. Error, warning and info map to
 * e, w and i with the same tag, and any throwable is passed along. Debug and verbose calls are
 * dropped.
 */
package com.torrotra.modules.work.manager

import android.annotation.SuppressLint

import androidx.work.Logger

import com.torrotra.modules.logging.Log

/**
 * RestrictedApi is suppressed because Logger is library-restricted; no override here reads the
 * level given to the base class, so only the choice of which methods forward does any filtering.
 */
@SuppressLint("RestrictedApi")
object WorkManagerLogger : Logger(
    -1
) {
    /**
     * Log.tag is called again for each message, so each line keeps the tag that WorkManager passed
     * in.
     */
    override fun error(tag: String, message: String) {
        Log.tag(tag).e(message)
    }

    override fun error(tag: String, message: String, throwable: Throwable) {
        Log.tag(tag).e(message, throwable)
    }

    override fun info(tag: String, message: String) {
        Log.tag(tag).i(message)
    }

    override fun info(tag: String, message: String, throwable: Throwable) {
        Log.tag(tag).i(message, throwable)
    }

    override fun warning(tag: String, message: String) {
        Log.tag(tag).w(message)
    }

    override fun warning(tag: String, message: String, throwable: Throwable) {
        Log.tag(tag).w(message, throwable)
    }

    override fun debug(tag: String, message: String) {
        // Debug messages are not logged
    }

    override fun debug(tag: String, message: String, throwable: Throwable) {
        // Debug messages are not logged
    }

    override fun verbose(tag: String, message: String) {
        // Verbose messages are not logged
    }

    override fun verbose(tag: String, message: String, throwable: Throwable) {
        // Verbose messages are not logged
    }
}
