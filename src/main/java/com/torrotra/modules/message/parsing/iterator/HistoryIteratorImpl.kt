/*
 * Holds the top of a checkpoint stack whose bottom reads the source. next adopts whatever layer
 * the top returns, push wraps the top, pop replays the newest record and delete unwinds one layer.
 */
package com.torrotra.modules.message.parsing.iterator

class HistoryIteratorImpl<T>(private val iterator: Iterator<T>) : HistoryIterator<T> {
    private var checkpoint: CheckpointInterface<T> = InitialCheckpoint(iterator)

    override fun deleteCheckpoint() {
        checkpoint = checkpoint.delete()
    }

    override fun hasNext(): Boolean {
        return this.checkpoint.hasNext()
    }

    override fun next(): T {
        val next = checkpoint.next()
        checkpoint = next.second
        return next.first
    }

    override fun popCheckpoint() {
        checkpoint = checkpoint.pop()
    }

    override fun pushCheckpoint() {
        checkpoint = Checkpoint(checkpoint)
    }
}
