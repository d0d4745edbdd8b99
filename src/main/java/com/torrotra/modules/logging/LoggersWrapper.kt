/*
 * Fans each logging call out to every SubLogger in list order, passing along this wrapper's tag.
 * For message calls, the text and arguments are packed into one Message per call, and that same
 * instance goes to all sub-loggers.
 */
package com.torrotra.modules.logging

import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag

/**
 * tag defaults to Tag() for untagged use; an empty subLoggers list turns every method into a
 * no-op.
 */
class LoggersWrapper(private val tag: Tag = Tag(), private val subLoggers: List<SubLogger>) : Logger {

    /**
     * Builds a new wrapper over the same sub-loggers, so this instance keeps its own tag and can
     * be shared safely between call sites.
     */
    override fun tag(tag: String): Logger = LoggersWrapper(Tag(tag), subLoggers)

    override fun d(t: Throwable) {
        // forEach has no catch, so an exception from one sub-logger skips the ones after it and
        // propagates to the caller.
        subLoggers.forEach { it.d(tag, t) }
    }

    override fun e(t: Throwable) {
        subLoggers.forEach { it.e(tag, t) }
    }

    override fun f(t: Throwable) {
        subLoggers.forEach { it.f(tag, t) }
    }

    override fun i(t: Throwable) {
        subLoggers.forEach { it.i(tag, t) }
    }

    override fun v(t: Throwable) {
        subLoggers.forEach { it.v(tag, t) }
    }

    override fun w(t: Throwable) {
        subLoggers.forEach { it.w(tag, t) }
    }

    override fun d(t: Throwable, message: String, vararg args: Any?) {
        // For example, e(t, "x=%d", 5) with two sub-loggers creates one Message and calls e(tag,
        // t, msg) on both, in list order.
        Message(message, *args).let { msg -> subLoggers.forEach { it.d(tag, t, msg) } }
    }

    override fun e(t: Throwable, message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.e(tag, t, msg) } }
    }

    override fun f(t: Throwable, message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.f(tag, t, msg) } }
    }

    override fun i(t: Throwable, message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.i(tag, t, msg) } }
    }

    override fun v(t: Throwable, message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.v(tag, t, msg) } }
    }

    override fun w(t: Throwable, message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.w(tag, t, msg) } }
    }

    /**
     * The Message is built even when subLoggers is empty.
     */
    override fun d(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.d(tag, msg) } }
    }

    override fun e(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.e(tag, msg) } }
    }

    override fun f(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.f(tag, msg) } }
    }

    override fun i(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.i(tag, msg) } }
    }

    override fun v(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.v(tag, msg) } }
    }

    override fun w(message: String, vararg args: Any?) {
        Message(message, *args).let { msg -> subLoggers.forEach { it.w(tag, msg) } }
    }

}
