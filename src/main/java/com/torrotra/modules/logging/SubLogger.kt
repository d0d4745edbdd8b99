/*
 * Backend side of logging: receives the same six levels and three shapes as Logger, but with the
 * tag already resolved to a Tag and the message plus arguments already packed into a Message by
 * LoggersWrapper.
 */
package com.torrotra.modules.logging

import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag

interface SubLogger {

    /**
     * The tag is passed on every call because one SubLogger instance serves every tagged and
     * untagged wrapper.
     */
    fun d(tag: Tag, t: Throwable)
    fun e(tag: Tag, t: Throwable)
    fun f(tag: Tag, t: Throwable)
    fun i(tag: Tag, t: Throwable)
    fun v(tag: Tag, t: Throwable)
    fun w(tag: Tag, t: Throwable)

    fun d(tag: Tag, t: Throwable, message: Message)
    fun e(tag: Tag, t: Throwable, message: Message)
    fun f(tag: Tag, t: Throwable, message: Message)
    fun i(tag: Tag, t: Throwable, message: Message)
    fun v(tag: Tag, t: Throwable, message: Message)
    fun w(tag: Tag, t: Throwable, message: Message)

    fun d(tag: Tag, message: Message)
    fun e(tag: Tag, message: Message)
    fun f(tag: Tag, message: Message)
    fun i(tag: Tag, message: Message)
    fun v(tag: Tag, message: Message)
    fun w(tag: Tag, message: Message)

}
