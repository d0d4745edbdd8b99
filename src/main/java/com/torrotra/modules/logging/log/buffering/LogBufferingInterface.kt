/*
 * Contract for buffering Log records and later draining them through a consumer.
 */
package com.torrotra.modules.logging.log.buffering

import com.torrotra.modules.logging.domain.Log

interface LogBufferingInterface {

    fun add(log: Log): Boolean

    fun consumeAll(consumer: (element: Log) -> Unit)

}
