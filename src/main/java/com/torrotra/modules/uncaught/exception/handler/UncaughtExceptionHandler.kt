/*
 * Logs a fatal crash and blocks the crashing thread until logs are flushed. It then hands the
 * exception to the handler that was installed before, if there was one.
 */
package com.torrotra.modules.uncaught.exception.handler

import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.FlushLogsUseCase
import kotlinx.coroutines.runBlocking

class UncaughtExceptionHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val flushLogsUseCase: FlushLogsUseCase
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.f(e, "A fatal exception was caught by the uncaught exception handler.")
        runBlocking {
            flushLogsUseCase.invoke()
        }
        previousHandler?.uncaughtException(t, e)
    }
}
