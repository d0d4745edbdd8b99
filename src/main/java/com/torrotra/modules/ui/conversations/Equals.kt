/*
 * Builds reflection-based comparators that check two instances of T property by property and
 * explain the first difference found. The companion invoke starts a chain, and each and call adds
 * a link whose parent is the previous link. Invoking the last link runs its parents first, so
 * properties are checked in the order they were chained and the first non-equal Response is
 * returned. Single compares one value property and Many compares a List property, either position
 * by position or ignoring order. Reason text is built lazily and prefixed with property names as
 * it passes outward.
 */
package com.torrotra.modules.ui.conversations

import kotlin.reflect.KProperty1

/**
 * V is the value type of the last chained property; invoke does not use it.
 */
interface Equals<T, V> : (T, T) -> Equals.Response {
    override operator fun invoke(old: T, new: T): Response

    companion object {
        /**
         * The default comparator uses ==; with property count, values 1 and 2 give the reason
         * "count: 1 != 2".
         */
        operator fun <T : Any, V> invoke(
            property: KProperty1<T, V>,
            comparator: (V, V) -> Response = { old, new ->
                if (old == new) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name}: $old != $new" }
                }
            }
        ): Equals<T, V> = Single(
            property,
            comparator,
            parent = null
        )

        /**
         * The receiver becomes the parent, so it is evaluated before this property.
         */
        fun <T : Any, V, A> Equals<T, in V>.and(
            property: KProperty1<T, A>,
            comparator: (A, A) -> Response = { old, new ->
                if (old == new) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name}: $old != $new" }
                }
            }
        ): Equals<T, A> = Single(property, comparator, parent = this)

        /**
         * For List properties the comparator compares single elements, not whole lists.
         */
        operator fun <T : Any, V> invoke(
            property: KProperty1<T, List<V>>,
            comparator: (V, V) -> Response = { old, new ->
                if (old == new) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name}: $old != $new" }
                }
            },
            ignoreOrder: Boolean = false,
        ): Equals<T, V> = Many(
            property,
            comparator,
            parent = null,
            ignoreOrder = ignoreOrder
        )

        fun <T : Any, V, A> Equals<T, in V>.and(
            property: KProperty1<T, List<A>>,
            comparator: (A, A) -> Response = { old, new ->
                if (old == new) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name}: $old != $new" }
                }
            },
            ignoreOrder: Boolean = false
        ): Equals<T, A> = Many(property, comparator, parent = this, ignoreOrder = ignoreOrder)
    }

    sealed class Response {
        /**
         * Wraps the reason supplier in a text transformer without building the text; Equals
         * ignores the transformer.
         */
        abstract fun mapReason(getReason: (() -> String) -> String): Response
        abstract val isEqual: Boolean

        object Equals : Response() {
            override val isEqual: Boolean get() = true
            override fun mapReason(getReason: (() -> String) -> String): Equals = this
        }

        /**
         * The supplier runs only when toString is called, so reason text costs nothing unless it
         * is read.
         */
        class NotEqualsReason(private val getReason: () -> String) : Response() {
            override val isEqual: Boolean get() = false
            /**
             * The transformer receives the previous supplier, so each mapping adds an outer layer
             * of text.
             */
            override fun mapReason(getReason: (() -> String) -> String): NotEqualsReason =
                NotEqualsReason { getReason(this.getReason) }

            override fun toString(): String = getReason()
        }
    }

    private class Single<T : Any, V>(
        val property: KProperty1<T, V>,
        val comparator: (V, V) -> Response,
        val parent: Equals<T, *>?
    ) : Equals<T, V> {
        /**
         * A non-equal parent result is returned unchanged; otherwise this property is compared.
         */
        override fun invoke(old: T, new: T): Response = parent?.invoke(old, new)
            ?.takeIf { it.isEqual.not() }
            ?: run {
                val oldValue = property(old)
                val newValue = property(new)

                // The comparator only sees non-null values: two nulls are equal, and exactly one
                // null is not equal.
                if (oldValue != null && newValue != null) {
                    // The default reason becomes "count -> count: 1 != 2".
                    comparator(oldValue, newValue)
                        .mapReason { "${property.name} -> ${it()}" }
                } else if (oldValue == null && newValue == null) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name} -> nullity not equals -> old value is null: ${oldValue == null}, new value is null: ${newValue == null}" }
                }
            }
    }

    private class Many<T : Any, V>(
        val property: KProperty1<T, List<V>>,
        val comparator: (V, V) -> Response,
        val parent: Equals<T, *>?,
        val ignoreOrder: Boolean = false
    ) : Equals<T, V> {
        /**
         * Only the outcome is kept; the comparator's reason text is dropped.
         */
        private fun matches(oldValue: V, newValue: V): Boolean =
            if (oldValue != null && newValue != null) comparator(oldValue, newValue).isEqual
            else oldValue == null && newValue == null

        override fun invoke(old: T, new: T): Response = parent?.invoke(old, new)
            ?.takeIf { it.isEqual.not() }
            ?: run {
                val oldList = property(old)
                val newList = property(new)

                if (oldList != null && newList != null) {
                    // The size check runs first, e.g. sizes 2 and 3 give "items -> list size 2 !=
                    // 3".
                    if (oldList.size != newList.size) {
                        Response.NotEqualsReason { "${property.name} -> list size ${oldList.size} != ${newList.size}" }
                    } else if (ignoreOrder) {
                        // Each old element must match a distinct, not yet matched new element.
                        val unmatched = newList.indices.toMutableList()
                        for (oldValue in oldList) {
                            // The first free matching index is taken. For example, with old [a, a]
                            // and new [a, b], the second a finds no match.
                            val match = unmatched.firstOrNull { j -> matches(oldValue, newList[j]) }
                            if (match == null) {
                                // This returns from invoke, because run is inline.
                                return Response.NotEqualsReason { "${property.name} -> no match for $oldValue" }
                            }
                            // The matched index is dropped so no later old element can pair with
                            // the same new element.
                            unmatched.remove(match)
                        }

                        Response.Equals
                    } else {
                        // Positions are compared in order, and the loop stops at the first
                        // mismatch.
                        for (i in oldList.indices) {
                            val oldValue = oldList[i]
                            val newValue = newList[i]

                            val result = if (oldValue != null && newValue != null) {
                                comparator(oldValue, newValue)
                            } else if (oldValue == null && newValue == null) {
                                Response.Equals
                            } else {
                                Response.NotEqualsReason { "${property.name} -> nullity not equals -> old value is null: ${oldValue == null}, new value is null: ${newValue == null}" }
                            }

                            if (result is Response.NotEqualsReason) {
                                // The element's reason is prefixed with the list property's name.
                                return result.mapReason { "${property.name} -> ${it()}" }
                            }
                        }

                        Response.Equals
                    }
                } else if (oldList == null && newList == null) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name} -> nullity not equals -> old items is null: ${oldList == null}, new items is null: ${newList == null}" }
                }
            }
    }
}
