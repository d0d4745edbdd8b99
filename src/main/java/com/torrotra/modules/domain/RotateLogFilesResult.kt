/*
 * Lists the three results a log file rotation can return.
 */
package com.torrotra.modules.domain

enum class RotateLogFilesResult {
    LOG_FILES_ROTATED,
    LOG_FILE_PATH_NO_SET,
    NO_LOG_FILES_ROTATION_NEEDED
}
