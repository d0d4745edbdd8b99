package com.torrotra.modules.usecase.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private class TraceProperty<V>(
    private val source: () -> V,
    val inject: (V, TraceStarter) -> V
) : ReadOnlyProperty<Any, V> {

    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // The source is read again on every access and nothing is cached, so inject runs once per
        // read.
        return inject(source(), TraceStarter())
    }
}

/**
 * Delegates to the value of [source]; on every read the value is passed through [inject]
 * together with a fresh [TraceStarter].
 */
fun <V> trace(
    source: () -> V,
    inject: (V, TraceStarter) -> V
): ReadOnlyProperty<Any, V> {
    return TraceProperty(source, inject)
}
