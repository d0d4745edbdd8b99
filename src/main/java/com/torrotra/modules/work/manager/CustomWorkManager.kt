/*
 * Returns the WorkManager singleton for a context and installs WorkManagerLogger as WorkManager's
 * logger.
 */
package com.torrotra.modules.work.manager

import android.annotation.SuppressLint
import android.content.Context

import androidx.work.Logger
import androidx.work.WorkManager

@SuppressLint("RestrictedApi")
object CustomWorkManager {
    @JvmStatic
    fun getInstance(context: Context): WorkManager {
        val instance = WorkManager.getInstance(context)
        // Runs after getInstance, so messages logged while that call sets up WorkManager go to
        // whatever logger was set before; each call sets the same object again.
        Logger.setLogger(WorkManagerLogger)
        return instance
    }
}
