/*
 * Abstracts the millisecond clock; System reads currentTimeMillis() on each access.
 */
package com.torrotra.modules.performance.logging

interface SimpleTimeProvider {
    val currentTime: Long

    object System : SimpleTimeProvider {
        override val currentTime: Long
            get() = java.lang.System.currentTimeMillis()
    }
}
