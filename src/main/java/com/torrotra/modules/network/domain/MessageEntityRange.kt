package com.torrotra.modules.network.domain

/**
 * Base class for a message entity's range.
 */
open class MessageEntityRange(
    open val start: Int,
    open val end: Int,
)
