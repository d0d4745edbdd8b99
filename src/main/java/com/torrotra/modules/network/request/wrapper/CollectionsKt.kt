/*
 * Operator extensions that join a single value or a collection with another element or iterable,
 * always producing a new List.
 */
package com.torrotra.modules.network.request.wrapper

import kotlin.collections.plus

operator fun <T> T.plus(element: T): List<T> {
    return listOf(this) + element
}

operator fun <T> T.plus(another: Iterable<T>): List<T> {
    return listOf(this) + another
}

operator fun <T> Collection<T>.plus(element: T): List<T> {
    return this + element
}

operator fun <T> Collection<T>.plus(another: Iterable<T>): List<T> {
    return this + another
}
