package com.torrotra.modules.usecase.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

private class TraceProperty<V>(
    private val property: KProperty0<V>,
    val inject: V.(traceStarter: TraceStarter) -> V
) : ReadOnlyProperty<Any, V> {

    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // The source property is read again on every access and nothing is cached, so inject runs
        // once per read.
        return this.property.get().inject(TraceStarter())
    }
}

/**
 * Delegates to this property; on every read the value is passed through [inject]
 * together with a fresh [TraceStarter].
 */
fun <V> KProperty0<V>.trace(
    inject: V.(traceStarter: TraceStarter) -> V
): ReadOnlyProperty<Any, V> {
    return TraceProperty(this, inject)
}
