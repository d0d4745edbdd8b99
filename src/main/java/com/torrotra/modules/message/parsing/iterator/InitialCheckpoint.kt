/*
 * Bottom of the checkpoint stack. It reads straight from the source and returns itself, and it
 * throws on delete or pop because no layer lies beneath it.
 */
package com.torrotra.modules.message.parsing.iterator

internal class InitialCheckpoint<T>(private val iterator: Iterator<T>) : CheckpointInterface<T> {
    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    class InitialCheckpointDeletedException: Exception("Can not delete initial checkpoint")
    class InitialCheckpointPoppedException: Exception("Can not pop initial checkpoint")

    /**
     * The return type is Nothing, so callers know this never returns normally.
     */
    override fun delete() : Nothing {
        throw InitialCheckpointDeletedException()
    }

    override fun next() : Pair<T, InitialCheckpoint<T>> {
        val next = iterator.next()
        return Pair(next, this)
    }

    override fun pop() : Nothing {
        throw InitialCheckpointPoppedException()
    }


}
