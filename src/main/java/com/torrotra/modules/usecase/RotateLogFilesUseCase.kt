/*
 * Suspending contract that rotates log files and returns a RotateLogFilesResult.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RotateLogFilesResult

interface RotateLogFilesUseCase {
    suspend operator fun invoke(): RotateLogFilesResult
}
