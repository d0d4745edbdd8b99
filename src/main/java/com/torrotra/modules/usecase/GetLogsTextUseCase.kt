/*
 * Declares a suspending call that takes a Context and a day index and returns a Uri.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsTextUseCase {

    suspend operator fun invoke(context: Context, dayIndex: Int): Uri
}
