/*
 * Collection helpers that run a block only when the collection has elements, with a fallback when
 * it is empty.
 */
package com.torrotra.modules.database.core.dao

inline fun <T : Collection<*>> T.ifNotEmpty(block: (T) -> Unit) {
    if (isNotEmpty()) {
        block.invoke(this)
    }
}

/**
 * An empty collection gives emptyList without calling block.
 */
inline fun <T : Collection<*>, R> T.letIfNotEmpty(block: (T) -> List<R>): List<R> {
    return if (isNotEmpty()) {
        block.invoke(this)
    } else {
        emptyList()
    }
}

/**
 * Gives block's result for a non-empty collection, otherwise the value of emptyBlock, which is
 * computed only on the empty path.
 */
inline fun <T : Collection<*>, R> T.letIfNotEmptyInternal(
    emptyBlock: () -> R,
    block: (T) -> R
): R {
    return if (isNotEmpty()) {
        block.invoke(this)
    } else {
        emptyBlock.invoke()
    }
}

/**
 * Behaves exactly like letIfNotEmptyInternal.
 */
inline fun <T : Collection<*>, R> T.letIfNotEmpty(
    emptyBlock: () -> R,
    block: (T) -> R
): R {
    return if (isNotEmpty()) {
        block.invoke(this)
    } else {
        emptyBlock.invoke()
    }
}
