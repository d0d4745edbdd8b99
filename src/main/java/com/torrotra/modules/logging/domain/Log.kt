/*
 * Models one log record as a sealed hierarchy of three variants, each carrying a time, priority
 * and tag: throwable only, message only, or both. The companion invoke overloads pick the variant
 * from the argument types, so callers write Log(...) without naming a subclass. Each variant
 * builds its text lazily on the first toString and then reuses it.
 */
package com.torrotra.modules.logging.domain

import java.time.OffsetDateTime

sealed class Log(
        open val dateTime: OffsetDateTime,
        open val priority: Priority,
        open val tag: Tag
) {

    companion object {

        operator fun invoke(
                dateTime: OffsetDateTime,
                priority: Priority,
                tag: Tag,
                throwable: Throwable
        ): Log = ThrowableLog(dateTime, priority, tag, throwable)

        operator fun invoke(
                dateTime: OffsetDateTime,
                priority: Priority,
                tag: Tag,
                message: Message
        ): Log = MessageLog(dateTime, priority, tag, message)

        operator fun invoke(
                dateTime: OffsetDateTime,
                priority: Priority,
                tag: Tag,
                throwable: Throwable,
                message: Message
        ): Log = ExceptionAndMessageLog(dateTime, priority, tag, throwable, message)
    }

    /**
     * Backs toString; each subclass fills it with lazy, so a stack trace is rendered at most once
     * and only if the record is printed.
     */
    abstract val string: String

    override fun toString() = string

    class ThrowableLog(
            override val dateTime: OffsetDateTime,
            override val priority: Priority,
            override val tag: Tag,
            val throwable: Throwable
    ) : Log(
            dateTime,
            priority,
            tag) {

        /**
         * The fields are joined by single spaces using each value's toString, so the tag part is
         * whatever Tag.toString returns; getStackTraceString renders the throwable's stack trace
         * as text.
         */
        override val string by lazy {
            "$dateTime $priority $tag ${android.util.Log.getStackTraceString(throwable)}"
        }
    }

    class MessageLog(
            override val dateTime: OffsetDateTime,
            override val priority: Priority,
            override val tag: Tag,
            val message: Message
    ) : Log(
            dateTime,
            priority,
            tag
    ) {

        override val string by lazy {
            "$dateTime $priority $tag $message"
        }
    }

    class ExceptionAndMessageLog(
            override val dateTime: OffsetDateTime,
            override val priority: Priority,
            override val tag: Tag,
            val throwable: Throwable,
            val message: Message
    ) : Log(
            dateTime,
            priority,
            tag
    ) {

        /**
         * The message comes before the stack trace, so with tag "Net" and message "timeout" the
         * text contains "Net timeout" followed by the trace.
         */
        override val string by lazy {
            "$dateTime $priority $tag $message ${android.util.Log.getStackTraceString(throwable)}"
        }
    }
}
