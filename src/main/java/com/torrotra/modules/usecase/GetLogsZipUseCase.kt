package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsZipUseCase {

    /**
     * Nullable result; callers must handle the case where no zip URI is produced.
     */
    suspend operator fun invoke(context: Context): Uri?
}
