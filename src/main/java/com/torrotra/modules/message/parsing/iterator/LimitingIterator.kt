/*
 * Wraps a history iterator and stops after the first value matching isLast, while passing every
 * checkpoint call through so both stay in step. checkpointDepth counts checkpoints pushed after
 * that value was found. Popping one of those keeps the stop, but popping an earlier one clears it
 * so the replay can be read.
 */
package com.torrotra.modules.message.parsing.iterator

class LimitingIterator<T>(private val iterator: HistoryIterator<T>, private val isLast: (T) -> Boolean)  : HistoryIterator<T> {
    private var foundLast : Boolean = false
    private var checkpointDepth = 0

    override fun deleteCheckpoint() {
        if (foundLast) {
            checkpointDepth--
        }
        iterator.deleteCheckpoint()
    }

    fun hasFoundLast() : Boolean {
        return foundLast
    }

    override fun hasNext(): Boolean {
        return !foundLast && iterator.hasNext()
    }

    override fun next(): T {
        if (foundLast) {
            throw NoSuchElementException("hasFoundLast == true, hasNext() must be called prior to calling next()")
        }
        return iterator.next().also {
            foundLast = isLast(it)
        }
    }

    override fun popCheckpoint() {
        if (foundLast) {
            if (checkpointDepth > 0) {
                --checkpointDepth
            } else {
                // Example: push, then read a and b with b last. Pop replays a and b, and reading b
                // stops the iterator again.
                foundLast = false
                checkpointDepth = 0
            }
        }
        iterator.popCheckpoint()
    }

    override fun pushCheckpoint() {
        if (foundLast) {
            ++ checkpointDepth
        }
        iterator.pushCheckpoint()
    }

}
