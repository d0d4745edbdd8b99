/*
 * Rotates log files by delegating to the log rotation repository and returning its
 * RotateLogFilesResult unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.repository.LogRotationRepository

class RotateLogFilesUseCaseImpl(private val logRotationRepository: LogRotationRepository) : RotateLogFilesUseCase {
    override suspend fun invoke(): RotateLogFilesResult = logRotationRepository.rotateLogFiles()
}
