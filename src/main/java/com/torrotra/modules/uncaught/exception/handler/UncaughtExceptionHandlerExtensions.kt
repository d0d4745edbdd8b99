/*
 * Installs the crash handler as the default, wrapping whichever default handler was set before so
 * that one still runs afterwards.
 */
package com.torrotra.modules.uncaught.exception.handler

import com.torrotra.modules.usecase.FlushLogsUseCase

fun setupUncaughtExceptionHandler(flushLogsUseCase: FlushLogsUseCase) {
    Thread.setDefaultUncaughtExceptionHandler(
        UncaughtExceptionHandler(
            Thread.getDefaultUncaughtExceptionHandler(),
            flushLogsUseCase
        )
    )
}
