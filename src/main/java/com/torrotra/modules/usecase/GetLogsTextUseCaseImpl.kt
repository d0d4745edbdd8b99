/*
 * Forwards the Context and day index unchanged to the log rotation repository and returns the Uri
 * it produces; no range check on dayIndex happens here.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri
import com.torrotra.modules.repository.LogRotationRepository

class GetLogsTextUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : GetLogsTextUseCase {

    override suspend operator fun invoke(context: Context, dayIndex: Int): Uri {
        return logRotationRepository.getLogsTextUri(context, dayIndex)
    }
}
