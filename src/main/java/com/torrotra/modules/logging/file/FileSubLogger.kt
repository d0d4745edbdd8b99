/*
 * Turns each logging call into a Log record stamped with the injected clock's current time and
 * hands it to the shared LogBuffering, so nothing is written here directly. The eighteen overrides
 * are the six priorities crossed with three argument shapes: throwable only, throwable with
 * message, and message only. Each differs only in the Priority it sets and the fields it passes to
 * Log.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.logging.SubLogger
import com.torrotra.modules.logging.domain.Log
import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Priority
import com.torrotra.modules.logging.domain.Tag
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Passing a fixed Clock gives every record from this instance the same timestamp; the default is
 * DEFAULT_CLOCK.
 */
class FileSubLogger(
        private val clock: Clock = DEFAULT_CLOCK
) : SubLogger {

    /**
     * The Boolean returned by add is dropped, so the caller never learns whether the buffer
     * accepted the record.
     */
    override fun d(tag: Tag, t: Throwable) {
        // The time is read before add, so with concurrent callers the buffer order need not follow
        // timestamp order.
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, t))
    }

    override fun e(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, t))
    }

    override fun f(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, t))
    }

    override fun i(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, t))
    }

    override fun v(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, t))
    }

    override fun w(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, t))
    }

    /**
     * Same as the throwable-only form, but the record also carries the message.
     */
    override fun d(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, t, message))
    }

    override fun e(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, t, message))
    }

    override fun f(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, t, message))
    }

    override fun i(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, t, message))
    }

    override fun v(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, t, message))
    }

    override fun w(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, t, message))
    }

    /**
     * Message-only records have no throwable attached.
     */
    override fun d(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, message))
    }

    override fun e(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, message))
    }

    override fun f(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, message))
    }

    override fun i(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, message))
    }

    override fun v(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, message))
    }

    override fun w(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, message))
    }
}
