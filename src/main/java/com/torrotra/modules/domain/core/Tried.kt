package com.torrotra.modules.domain.core

/**
 * Tried object represents a success or failure from some operation.
 *
 * Propagation methods are offered via extension methods.
 *
 * @see mapNullTo
 * @see flatMapNullTo
 *
 * @see map
 * @see mapError
 * @see flatMap
 * @see flatMapError
 * @see flatten
 */
sealed class Tried<out V, out E>: TriedInterface<V, E> {

    /**
     * Successful result of some operation
     *
     * @property value The value upon success
     */
    data class Success<out V>(val value: V): Tried<V, Nothing>() {
        /**
         * Stored as given, so a Success holding null reports neither value nor error, and toTried
         * on it throws.
         */
        override val optionalValue: V? = value

        override val optionalError: Nothing?
            get() = null
    }

    /**
     * Failure result of some operation
     *
     * @property error The error upon failure
     */
    data class Failure<out E>(internal val error: E): Tried<Nothing, E>() {
        /**
         * The error is internal, so code outside this module reads it through optionalError.
         */
        override val optionalError: E? = error

        override val optionalValue: Nothing?
            get() = null
    }

    /**
     * These extensions are companion members; outside Tried they need an import from
     * Tried.Companion or a with(Tried) scope.
     */
    companion object {
        /**
         * Lets the caller fix E, since Success alone has error type Nothing.
         */
        fun <V, E> toSuccess(value: V): Tried<V, E> = Success(value)

        /**
         * A null value becomes a Failure; the non-null branch is smart-cast, so this never yields
         * Success(null).
         */
        fun <V, E> toTried(value: V?, defaultError: E): Tried<V, E> =
            if (value != null) Success(value) else Failure(defaultError)

        /**
         * If V is null, return the default value from transform.
         *
         * @param transform Provides the replacement for the null value
         */
        fun <V: Any?, E: Any?> Tried<V, E>.mapNullTo(transform: () -> V): Tried<V, E> =
            when (this) {
                is Success -> value?.let { this } ?: Success(transform())
                is Failure -> this
            }

        /**
         * If V is null, return the result of transform.
         *
         * @param transform Flat map a null value of V
         */
        fun <V: Any?, E: Any?> Tried<V, E>.flatMapNullTo(transform: () -> Tried<V, E>): Tried<V, E> =
            when (this) {
                is Success -> value?.let { this } ?: transform()
                is Failure -> this
            }

        /**
         * Allow side-effects as a low-tech debugger
         *
         * @return given source value
         */
        fun <V, E> Tried<V, E>.apply(
            applySuccess: V.() -> Unit = {},
            applyFailure: E.() -> Unit = {}
        ): Tried<V, E> =
            when (this) {
                is Success -> {
                    // Hooks get the value or error as receiver, and the same instance is returned
                    // in both branches.
                    applySuccess(this.value)
                    this
                }
                is Failure -> {
                    applyFailure(this.error)
                    this
                }
            }

        /**
         * Map over the success value, keeping failures as they are
         *
         * @param transform The function for converting the success value to another
         * @return Result enclosing the given value
         */
        fun <V1, V2, E> Tried<V1, E>.map(transform: (V1) -> V2): Tried<V2, E> =
            when(this) {
                is Success -> Success(transform(value))
                is Failure -> this
            }

        /**
         * Map over the failure error, keeping successes as they are.
         *
         * @param transform The function for converting between the error type to another
         * @return Result enclosing the given value
         */
        fun <V, E1, E2> Tried<V, E1>.mapError(transform: (E1) -> E2): Tried<V, E2> =
            when (this) {
                is Success -> this
                is Failure -> Failure(transform(this.error))
            }

        /**
         * Map over a Monadic action (Such as a Result returning object)
         *
         * @param transform The function for converting between given result to another result
         * @return Result enclosing the new result
         */
        fun <V1, V2, E> Tried<V1, E>.flatMap(transform: (V1) -> Tried<V2, E>): Tried<V2, E> =
            when (this) {
                is Success -> transform(this.value)
                is Failure -> this
            }

        /**
         * Map over a Monadic action (Such as a Result returning object)
         *
         * @param transform The function for converting between given result to another result
         * @return Result enclosing the new result
         */
        fun <V, E1, E2> Tried<V, E1>.flatMapError(transform: (E1) -> Tried<V, E2>): Tried<V, E2> =
            when (this) {
                is Success -> this
                is Failure -> transform(this.error)
            }

        /**
         * Unwrap a result whose value and error share the same type.
         *
         * @return the success value or the failure error
         */
        fun <V> Tried<V, V>.flatten(): V =
            when (this) {
                is Success -> this.value
                is Failure -> this.error
            }

        /**
         * Splits by outcome, keeping input order; an empty iterable gives two empty lists, and
         * Success(null) adds null to the success list.
         */
        fun <V, E> Iterable<Tried<V, E>>.partition(): Pair<List<V>, List<E>> {
            val success = mutableListOf<V>()
            val failures = mutableListOf<E>()

            forEach {
                // The two-lambda call resolves to the companion's apply, not the standard one;
                // inside each lambda, this is the element.
                it.apply({ success.add(this) }, { failures.add(this) })
            }
            return Pair(success, failures)
        }
    }
}
