/*
 * Declares a suspending call that takes a Context and returns a Uri.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsZipUseCase {

    suspend operator fun invoke(context: Context): Uri
}
