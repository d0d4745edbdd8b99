/*
 * Replays the values recorded by a popped checkpoint, then hands control back to the layer beneath
 * once the last recorded value is returned.
 */
package com.torrotra.modules.message.parsing.iterator

/*
    Helper class used by checkpoint
 */
internal class PoppedCheckpoint<T>(val historyIterator: Iterator<T>, var lastCheckpoint: CheckpointInterface<T>) : CheckpointInterface<T> {
    override fun delete(): CheckpointInterface<T> {
        lastCheckpoint = lastCheckpoint.delete()
        return this
    }

    override fun hasNext(): Boolean {
        return historyIterator.hasNext() || lastCheckpoint.hasNext()
    }

    /**
     * Pops the layer beneath directly, so values not yet replayed are not carried into the result.
     */
    override fun pop(): CheckpointInterface<T> {
        return lastCheckpoint.pop()
    }

    override fun next(): Pair<T, CheckpointInterface<T>> {
        return if (historyIterator.hasNext()) {
            Pair(historyIterator.next(), if (historyIterator.hasNext()) this else lastCheckpoint)
        } else {
            lastCheckpoint.next()
        }
    }
}
