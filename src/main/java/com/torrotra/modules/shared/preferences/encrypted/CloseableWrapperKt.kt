/*
 * Extension use helpers that wrap the receiver, run the closure, then wipe the receiver in place
 * even when the closure throws.
 */
@file:JvmName("CloseableWrapperKt")

package com.torrotra.modules.shared.preferences.encrypted

internal inline fun <R> ByteArray.use(closure: (ByteArray) -> R) = CloseableWrapper(this).use { closure(it) }

internal inline fun <R> CharArray.use(closure: (CharArray) -> R) = CloseableWrapper(this).use { closure(it) }

internal inline fun <C : MutableCollection<*>, R> C.use(closure: (C) -> R) = CloseableWrapper(this).use { closure(it) }
