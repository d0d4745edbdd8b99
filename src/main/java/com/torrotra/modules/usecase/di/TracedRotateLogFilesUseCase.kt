/*
 * Wraps a RotateLogFilesUseCase so that each rotation runs inside a trace named
 * rotate_log_files_use_case, which is opened through traced with the given TraceStarter and closed
 * with the outcome attached.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.usecase.RotateLogFilesUseCase

class TracedRotateLogFilesUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val rotateLogFilesUseCase: RotateLogFilesUseCase,
) : RotateLogFilesUseCase {

    override suspend operator fun invoke(): RotateLogFilesResult {
        val traceStopper = traced(traceStarter, "rotate_log_files_use_case")
        return rotateLogFilesUseCase()
            .also {
                traceStopper(
                    mapOf("rotate_log_files_result" to it.name),
                )
            }
    }
}
