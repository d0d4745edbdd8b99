/*
 * The four coroutine dispatchers the app obtains through injection, each exposed as a read-only
 * property.
 */
package com.torrotra.modules.coroutine.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersInterface {
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val unconfined: CoroutineDispatcher
}
