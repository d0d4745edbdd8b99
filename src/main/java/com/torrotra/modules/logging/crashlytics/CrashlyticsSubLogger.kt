/*
 * Forwards only error and fatal log calls to FirebaseCrashlytics and implements SubLogger with
 * empty bodies for the other levels. Message calls become breadcrumb log lines that start with a
 * level letter and the tag. Throwable calls become recorded exceptions.
 */
package com.torrotra.modules.logging.crashlytics

import com.torrotra.modules.logging.SubLogger
import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Only error and fatal levels reach FirebaseCrashlytics; verbose, debug, info and warning calls are
 * dropped.
 */
object CrashlyticsSubLogger : SubLogger {

    override fun v(tag: Tag, message: Message) {}

    override fun v(tag: Tag, t: Throwable) {}

    override fun v(tag: Tag, t: Throwable, message: Message) {}

    override fun d(tag: Tag, message: Message) {}

    override fun d(tag: Tag, t: Throwable) {}

    override fun d(tag: Tag, t: Throwable, message: Message) {}

    override fun i(tag: Tag, message: Message) {}

    override fun i(tag: Tag, t: Throwable) {}

    override fun i(tag: Tag, t: Throwable, message: Message) {}

    override fun w(tag: Tag, message: Message) {}

    override fun w(tag: Tag, t: Throwable) {}

    override fun w(tag: Tag, t: Throwable, message: Message) {}

    override fun e(tag: Tag, message: Message) {
        // The tag and message are rendered through their toString, so tag "Net" with message
        // "timeout" gives the line "E/Net: timeout".
        FirebaseCrashlytics.getInstance().log("E/$tag: $message")
    }

    override fun e(tag: Tag, t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun e(tag: Tag, t: Throwable, message: Message) {
        // The message is logged before the exception is recorded, so the breadcrumb is already in
        // the Crashlytics log when the exception is recorded.
        e(tag, message)

        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun f(tag: Tag, message: Message) {
        FirebaseCrashlytics.getInstance().log("F/$tag: $message")
    }

    override fun f(tag: Tag, t: Throwable) {}

    override fun f(tag: Tag, t: Throwable, message: Message) {
        f(tag, message)
    }
}
