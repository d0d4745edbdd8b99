/*
 * Writes buffered log records into one of two cache files that take turns, and serves their
 * combined text as a shared Uri, either as a tail of lines or inside a zip. The saved log file
 * path preference is the shared state: flushing appends to the file it names, and rotation
 * switches it to the other file once the current one reaches the size limit. Reading always
 * flushes first, then joins the other file ahead of the current one.
 */
package com.torrotra.modules.repository

import android.content.Context
import android.net.Uri
import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.filing.cabinet.FilingCabinet
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.piping.append.AppendFileProvider
import com.torrotra.modules.piping.tail.Tail
import com.torrotra.modules.piping.tail.TailFileProvider
import com.torrotra.modules.piping.zip.ZipEntry
import com.torrotra.modules.piping.zip.ZipFileProvider
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

private const val DEFAULT_LOG_FILE_PATH_PREFERENCE = "log_file_1.txt"
private const val DEFAULT_LOG_FILE_PATH_PREFERENCE_2 = "log_file_2.txt"
private const val DEFAULT_LOG_FILE_NAME_1 = "log_file_1.txt"
private const val DEFAULT_LOGS_FILE_NAME = "logs.txt"
private const val DEFAULT_LOGS_FILE_NAME_PREFIX = "logs_"
private const val LOG_FILE_EXTENSION = ".zip"
/**
 * Limit compared with FilingCabinet.getFileSize; a file of exactly 12000000 already triggers
 * rotation.
 */
private const val MAX_LOG_FILE_SIZE = 12000000L

/**
 * The default implementation of the [LogRotationRepository].
 *
 * @param clock The [Clock] to use when retrieving the current timestamp.
 */
class LogRotationRepositoryImpl(val clock: Clock = DEFAULT_CLOCK): LogRotationRepository {

    /**
     * If no path is saved yet, the default path is both saved and used. Each consumed record is
     * written as its toString text followed by a newline.
     */
    override suspend fun flushLogs(): FlushLogsResult {
        val logFilePathPreference = Preferences.logFilePathPreference
        val logFilePath = try {
            logFilePathPreference.get()
        } catch (e: PreferenceEmptyException) {
            Log.i(e, "No log file path was saved yet, the default log file path will be set.")

            // Saving the default lets a later rotateLogFiles find a path instead of returning
            // LOG_FILE_PATH_NO_SET.
            logFilePathPreference.set(DEFAULT_LOG_FILE_PATH_PREFERENCE)
            DEFAULT_LOG_FILE_PATH_PREFERENCE
        }

        // Opens the cache file in append mode, so earlier content of the current file is kept.
        val logFileOutputStream = FilingCabinet.openAppendingOutputStreamForCache(logFilePath)

        if (logFileOutputStream == null) {
            Log.e(NullPointerException("Cannot flush logs because the log file output stream is null."))
            return FlushLogsResult.LOG_FILE_NULL_OUTPUT_STREAM
        }

        // The nested use blocks close the writer, then the stream, even if writing throws.
        logFileOutputStream.use { outputStream ->
            FilingCabinet.toOutputStreamWriter(outputStream).use { outputStreamWriter ->
                LogBuffering.consumeAll { log ->
                    outputStreamWriter
                        .append(log.toString())
                        .append('\n')
                }
            }
        }

        return FlushLogsResult.LOGS_FLUSHED
    }

    override suspend fun getLogsTextUri(context: Context, lines: Int): Uri {
        val uri = resolveLogsTextUri(context)

        return TailFileProvider.getUriForTail(context, Tail(lines, uri))
    }

    override suspend fun getLogsZipUri(context: Context): Uri {
        // The name is the prefix, the current time from the given clock, then .zip.
        val fullFileName = logsZipFilePath(clock)
        val logsTextUri = resolveLogsTextUri(context)

        return ZipFileProvider.getUriForZipEntries(
            context,
            fullFileName,
            listOf(
                ZipEntry(DEFAULT_LOG_FILE_NAME_1, logsTextUri)
            )
        )
    }

    /**
     * Rotation only changes which file future flushes append to; the file that was current stays
     * as the older half.
     */
    override suspend fun rotateLogFiles(): RotateLogFilesResult {
        val logFilePathPreference = Preferences.logFilePathPreference
        val currentLogFilePath = try {
            logFilePathPreference.get()
        } catch (e: PreferenceEmptyException) {
            return RotateLogFilesResult.LOG_FILE_PATH_NO_SET
        }

        val currentLogFileSize = FilingCabinet.getFileSize(currentLogFilePath)
        // For example, 12000000 rotates while 11999999 returns NO_LOG_FILES_ROTATION_NEEDED.
        val logFileMaxSizeExceeded = currentLogFileSize >= MAX_LOG_FILE_SIZE

        if (logFileMaxSizeExceeded) {
            val otherLogFilePath = currentLogFilePath.other()
            // The other file is deleted before the preference points to it, so the next flush
            // starts it empty.
            FilingCabinet.deleteRecursivelyFromCache(otherLogFilePath)
            logFilePathPreference.set(otherLogFilePath)

            return RotateLogFilesResult.LOG_FILES_ROTATED
        } else {
            return RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED
        }
    }

    /**
     * Resolves the [Uri] for the logs text.
     *
     * @param context The [Context] to use to resolve the [Uri].
     *
     * @return The [Uri] where the logs text are written.
     */
    private suspend fun resolveLogsTextUri(context: Context): Uri {
        // Flushing first puts records still in the buffer into the files read below.
        flushLogs()

        val firstLogFilePath = try {
            Preferences.logFilePathPreference.get()
        } catch (e: PreferenceEmptyException) {
            // The fallback is not saved here; the preceding flushLogs call saves it when none was
            // stored.
            DEFAULT_LOG_FILE_PATH_PREFERENCE
        }

        val secondLogFilePath = firstLogFilePath.other()

        // The other file is listed before the current one, so after a rotation the older records
        // come first in the joined text.
        return AppendFileProvider.getUriForUris(
            context,
            DEFAULT_LOGS_FILE_NAME,
            listOf(
                FilingCabinet.getUriForCache(secondLogFilePath),
                FilingCabinet.getUriForCache(firstLogFilePath)
            )
        )
    }

    companion object {
        /**
         * Returns the name of the logs zip file for the current timestamp.
         *
         * @param clock The [Clock] to use when retrieving the current timestamp.
         *
         * @return The logs zip file name.
         */
        private fun logsZipFilePath(clock: Clock): String =
            "$DEFAULT_LOGS_FILE_NAME_PREFIX${now(clock)}$LOG_FILE_EXTENSION"

        /**
         * Returns the alternative log file path.
         *
         * @return The other log file path.
         */
        internal fun String.other(): String {
            // log_file_1.txt maps to log_file_2.txt and back; any other value throws
            // IllegalArgumentException, which propagates out of rotateLogFiles and
            // resolveLogsTextUri.
            return when (this) {
                DEFAULT_LOG_FILE_PATH_PREFERENCE -> DEFAULT_LOG_FILE_PATH_PREFERENCE_2
                DEFAULT_LOG_FILE_PATH_PREFERENCE_2 -> DEFAULT_LOG_FILE_PATH_PREFERENCE
                else -> throw IllegalArgumentException("Invalid log file path $this")
            }
        }
    }
}
