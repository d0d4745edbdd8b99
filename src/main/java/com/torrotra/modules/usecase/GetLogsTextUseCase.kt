package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsTextUseCase {

    /**
     * Nullable result; callers must handle having no log text URI.
     */
    suspend operator fun invoke(context: Context, dayIndex: Int): Uri?
}
