/*
 * A pushed stack layer that pulls values from the layer beneath and records them for pop to
 * replay; delete drops the record.
 */
package com.torrotra.modules.message.parsing.iterator

internal class Checkpoint<T>(var lastCheckpoint: CheckpointInterface<T>) : CheckpointInterface<T> {
    private val poppedValues = mutableListOf<T>()

    override fun delete(): CheckpointInterface<T> {
        return this.lastCheckpoint
    }

    override fun hasNext(): Boolean {
        return lastCheckpoint.hasNext()
    }

    override fun next(): Pair<T, Checkpoint<T>> {
        val next = lastCheckpoint.next()
        poppedValues.add(next.first)
        // The layer beneath may hand back a different layer, for example a replay that has
        // finished.
        lastCheckpoint = next.second
        return Pair(next.first, this)
    }

    override fun pop(): PoppedCheckpoint<T> {
        return PoppedCheckpoint(poppedValues.iterator(), lastCheckpoint)
    }
}
