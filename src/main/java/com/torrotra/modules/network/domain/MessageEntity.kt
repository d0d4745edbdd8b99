/*
 * Abstract base for entity ranges that keeps start and end as its own constructor values and
 * returns them through the overridden range properties.
 */
package com.torrotra.modules.network.domain

/**
 * Domain class for entity range.
 */
abstract class MessageEntity(private val start3: Int, private val end3: Int) : MessageEntityRange(start3, end3) {
    override val start: Int
        get() = start3
    override val end: Int
        get() = end3

    companion object {
        const val TYPE_KEY = "type"
    }
}
