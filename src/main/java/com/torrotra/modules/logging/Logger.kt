/*
 * Defines the call-site logging API: six levels, d, e, f, i, v and w, each taking a throwable
 * alone, a throwable with a format message and arguments, or a message with arguments.
 */
package com.torrotra.modules.logging

interface Logger {

    /**
     * Returns a Logger bound to the given tag instead of changing this one.
     */
    fun tag(tag: String): Logger

    fun d(t: Throwable)
    fun e(t: Throwable)
    fun f(t: Throwable)
    fun i(t: Throwable)
    fun v(t: Throwable)
    fun w(t: Throwable)

    fun d(t: Throwable, message: String, vararg args: Any?)
    fun e(t: Throwable, message: String, vararg args: Any?)
    fun f(t: Throwable, message: String, vararg args: Any?)
    fun i(t: Throwable, message: String, vararg args: Any?)
    fun v(t: Throwable, message: String, vararg args: Any?)
    fun w(t: Throwable, message: String, vararg args: Any?)

    fun d(message: String, vararg args: Any?)
    fun e(message: String, vararg args: Any?)
    fun f(message: String, vararg args: Any?)
    fun i(message: String, vararg args: Any?)
    fun v(message: String, vararg args: Any?)
    fun w(message: String, vararg args: Any?)

}
