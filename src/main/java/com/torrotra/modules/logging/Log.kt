/*
 * Static logging entry point: every call builds a fresh LoggersWrapper over the sub-loggers this
 * container currently holds and forwards to the same-named method, so loggers added later apply to
 * later calls. @JvmStatic lets Java call Log.d(...) without going through the object instance.
 */
package com.torrotra.modules.logging

import com.torrotra.modules.dependency.injection.DependencyContainer

object Log : DependencyContainer.Multiple<SubLogger>() {

    /**
     * Creates a new untagged wrapper on each access; with no sub-loggers registered, every call
     * does nothing.
     */
    val loggersWrapper: LoggersWrapper
        get() = LoggersWrapper(subLoggers = get())

    @JvmStatic
    fun d(t: Throwable) {
        loggersWrapper.d(t)
    }

    @JvmStatic
    fun e(t: Throwable) {
        loggersWrapper.e(t)
    }

    @JvmStatic
    fun f(t: Throwable) {
        loggersWrapper.f(t)
    }

    @JvmStatic
    fun i(t: Throwable) {
        loggersWrapper.i(t)
    }

    /**
     * The returned Logger keeps the list get() returned at this moment, so a tagged logger stored
     * in a field does not pick up sub-loggers registered afterwards unless that list itself
     * changes.
     */
    @JvmStatic
    fun tag(tag: String): Logger = loggersWrapper.tag(tag)

    @JvmStatic
    fun v(t: Throwable) {
        loggersWrapper.v(t)
    }

    @JvmStatic
    fun w(t: Throwable) {
        loggersWrapper.w(t)
    }

    /**
     * The spread operator passes the vararg on as separate values instead of one nested array.
     */
    @JvmStatic
    fun d(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.d(t, message, *args)
    }

    @JvmStatic
    fun e(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.e(t, message, *args)
    }

    @JvmStatic
    fun f(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.f(t, message, *args)
    }

    @JvmStatic
    fun i(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.i(t, message, *args)
    }

    @JvmStatic
    fun v(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.v(t, message, *args)
    }

    @JvmStatic
    fun w(t: Throwable, message: String, vararg args: Any?) {
        loggersWrapper.w(t, message, *args)
    }

    @JvmStatic
    fun d(message: String, vararg args: Any?) {
        loggersWrapper.d(message, *args)
    }

    @JvmStatic
    fun e(message: String, vararg args: Any?) {
        loggersWrapper.e(message, *args)
    }

    @JvmStatic
    fun f(message: String, vararg args: Any?) {
        loggersWrapper.f(message, *args)
    }

    @JvmStatic
    fun i(message: String, vararg args: Any?) {
        loggersWrapper.i(message, *args)
    }

    @JvmStatic
    fun v(message: String, vararg args: Any?) {
        loggersWrapper.v(message, *args)
    }

    @JvmStatic
    fun w(message: String, vararg args: Any?) {
        loggersWrapper.w(message, *args)
    }

}
