/*
 * Delegates the flush to the log rotation repository and returns its result unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.LogRotationRepository

class FlushLogsUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : FlushLogsUseCase {

    override suspend fun invoke() =
        logRotationRepository.flushLogs()
}
