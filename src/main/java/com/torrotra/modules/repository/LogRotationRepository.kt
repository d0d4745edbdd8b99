package com.torrotra.modules.repository

import android.content.Context
import android.net.Uri
import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.domain.RotateLogFilesResult

/**
 * Only getLogsTextUri takes a size limit, in kilobytes.
 */
interface LogRotationRepository {
    /**
     * Transform log files into Uri text string format
     *
     * @param context
     * @param fileSizeLimitInKb
     * @return [Uri] of transformed text file
     */
    suspend fun getLogsTextUri(context: Context, fileSizeLimitInKb: Int): Uri

    /**
     * Transform log files into Uri string zip format
     *
     * @param context
     * @return [Uri] of transformed zip
     */
    suspend fun getLogsZipUri(context: Context): Uri

    /**
     * Rotate log files
     *
     * @return [RotateLogFilesResult]
     */
    suspend fun rotateLogFiles(): RotateLogFilesResult

    /**
     * Flush logs
     *
     * @return [FlushLogsResult]
     */
    suspend fun flushLogs(): FlushLogsResult
}
