/*
 * Forwards Fresco log calls to the app's Log and tags each message with Fresco's tag. The minimum
 * level is fixed at SYMPHONY_LOGGING_LEVEL: the getter returns it, the setter ignores its
 * argument, and isLoggable compares against it.
 */
package com.torrotra.modules.imaging.fresco

import com.torrotra.modules.logging.Log
import com.facebook.common.logging.LoggingDelegate

object SymphonyLoggingDelegate : LoggingDelegate {
    override fun d(tag: String, msg: String) { Log.tag(tag).d(msg) }
    override fun e(tag: String, msg: String) { Log.tag(tag).e(msg) }
    override fun i(tag: String, msg: String) { Log.tag(tag).i(msg) }

    override fun log(level: Int, tag: String, msg: String) {
        // Levels other than VERBOSE through ASSERT are dropped without output.
        when (level) {
            android.util.Log.VERBOSE -> Log.tag(tag).v(msg)
            android.util.Log.DEBUG -> Log.tag(tag).d(msg)
            android.util.Log.INFO -> Log.tag(tag).i(msg)
            android.util.Log.WARN -> Log.tag(tag).w(msg)
            android.util.Log.ERROR -> Log.tag(tag).e(msg)
            // ASSERT has no matching call here, so it is routed to e.
            android.util.Log.ASSERT -> Log.tag(tag).e(msg)
            else -> Unit
        }
    }

    override fun v(tag: String, msg: String) { Log.tag(tag).v(msg) }
    override fun w(tag: String, msg: String) { Log.tag(tag).w(msg) }
    /**
     * wtf is logged as a warning.
     */
    override fun wtf(tag: String, msg: String) { Log.tag(tag).w(msg) }

    /**
     * The Throwable overloads pass the throwable first, then the message.
     */
    override fun d(tag: String, msg: String, tr: Throwable) { Log.tag(tag).d(tr, msg) }
    override fun e(tag: String, msg: String, tr: Throwable) { Log.tag(tag).e(tr, msg) }
    override fun i(tag: String, msg: String, tr: Throwable) { Log.tag(tag).i(tr, msg) }
    override fun v(tag: String, msg: String, tr: Throwable) { Log.tag(tag).v(tr, msg) }
    override fun w(tag: String, msg: String, tr: Throwable) { Log.tag(tag).w(tr, msg) }
    override fun wtf(tag: String, msg: String, tr: Throwable) { Log.tag(tag).w(tr, msg) }

    override fun getMinimumLoggingLevel(): Int = SYMPHONY_LOGGING_LEVEL

    /**
     * With the ERROR threshold, only the ERROR and ASSERT levels count as loggable.
     */
    override fun isLoggable(level: Int): Boolean = level >= minimumLoggingLevel

    /**
     * Ignores its argument, so the call in the factory's init block changes nothing.
     */
    override fun setMinimumLoggingLevel(level: Int) {}
}
