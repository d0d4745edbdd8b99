package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Override on the default [CoroutineExceptionHandler] in order to provide an additional message for context.
 */
internal class WithExceptionHandlerElement(private val handlerName: String) :
  AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  /**
   * Logs only, naming handlerName; nothing is rethrown, so an uncaught coroutine failure stops
   * here rather than reaching the default handler.
   */
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    Log.e(exception, "Error while handling $handlerName.")
  }
}
