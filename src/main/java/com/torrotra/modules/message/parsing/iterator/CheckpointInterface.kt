package com.torrotra.modules.message.parsing.iterator

/**
 * next() returns the value together with the checkpoint that should serve the following call.
 */
internal interface CheckpointInterface<T> : Iterator<Pair<T, CheckpointInterface<T>>> {

    /**
     * Deletes this checkpoint and returns the last checkpoint
     *
     */
    fun delete(): CheckpointInterface<T>

    /**
     * Returns an iterator that loops through the values of this checkpoint and return the last checkpoint
     *
     */
    fun pop(): CheckpointInterface<T>
}
