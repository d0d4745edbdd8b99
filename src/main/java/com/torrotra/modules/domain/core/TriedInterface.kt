/*
 * Converts a nullable value and error into a Tried when exactly one of them is set.
 */
package com.torrotra.modules.domain.core

interface TriedInterface<out V, out E> {
    val optionalValue: V?
    val optionalError: E?

    fun toTried(): Tried<V, E> =
        when {
            // A Success holding null counts as neither, so it throws.
            optionalValue != null && optionalError == null -> Tried.Success(optionalValue as V)
            optionalValue == null && optionalError != null -> Tried.Failure(optionalError as E)
            else -> throw(IllegalArgumentException("TriedInterface has neither value nor error."))
        }
}
