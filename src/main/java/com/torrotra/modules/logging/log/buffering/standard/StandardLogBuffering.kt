/*
 * Buffers logs in a concurrent queue and drains them in insertion order. The interface's add is
 * met by the delegated Queue.add.
 */
package com.torrotra.modules.logging.log.buffering.standard

import com.torrotra.modules.logging.domain.Log
import com.torrotra.modules.logging.log.buffering.LogBufferingInterface
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class StandardLogBuffering : LogBufferingInterface, Queue<Log> by ConcurrentLinkedQueue() {

    override fun consumeAll(consumer: (element: Log) -> Unit) {
        val iterator: MutableIterator<Log> = this.iterator()

        while (iterator.hasNext()) {
            consumer(iterator.next())
            // Removal happens only after the consumer returns, so a throwing consumer leaves that
            // record queued.
            iterator.remove()
        }
    }
}
