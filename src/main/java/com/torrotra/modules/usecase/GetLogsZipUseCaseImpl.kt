/*
 * Forwards the Context to the log rotation repository's zip lookup and returns its Uri unchanged,
 * so anything it throws reaches the caller.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri
import com.torrotra.modules.repository.LogRotationRepository

class GetLogsZipUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : GetLogsZipUseCase {

    override suspend operator fun invoke(context: Context): Uri {
        return logRotationRepository.getLogsZipUri(context)
    }
}
