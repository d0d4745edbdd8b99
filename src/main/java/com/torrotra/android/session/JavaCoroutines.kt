/*
 * Blocks the calling thread until the suspend block finishes, then returns its result.
 */
package com.torrotra.android.session

import kotlinx.coroutines.CoroutineScope

fun <T> runBlocking(closure: suspend CoroutineScope.() -> T): T {
    return kotlinx.coroutines.runBlocking(block = closure)
}
