package com.torrotra.modules.message.parsing.iterator

/**
 * Checkpoints form a stack; popping or deleting more than was pushed throws in
 * HistoryIteratorImpl.
 */
interface HistoryIterator<T> : Iterator<T> {

    /**
     * Saves the current position, to which it can be returned later
     */
    fun pushCheckpoint()

    /**
     * Loops through values since pushing or popping the last checkpoint
     * When done looping, the position is at the top of the stack of saved positions
     * and resumes from there. If there is no more values, searches in previous items
     * on the stack until all items have been iterated.
     */
    fun popCheckpoint()

    /**
     * Deletes the latest checkpoint
     */
    fun deleteCheckpoint()
}
