package com.torrotra.modules.logging.crashlytics

import com.torrotra.modules.logging.SubLogger
import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag
import crashreporting.CrashReporter

/**
 * Only error and fatal levels reach CrashReporter; verbose, debug, info and warning calls are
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
        // Lines carry a level letter and tag, e.g. "E/Net: timeout".
        CrashReporter.instance().log("E/$tag: $message")
    }

    override fun e(tag: Tag, t: Throwable) {
        CrashReporter.instance().recordException(t)
    }

    override fun e(tag: Tag, t: Throwable, message: Message) {
        // The message line is written before the exception is recorded.
        e(tag, message)

        CrashReporter.instance().recordException(t)
    }

    override fun f(tag: Tag, message: Message) {
        CrashReporter.instance().log("F/$tag: $message")
    }

    override fun f(tag: Tag, t: Throwable) {}

    override fun f(tag: Tag, t: Throwable, message: Message) {
        f(tag, message)
    }
}
