package com.torrotra.modules.domain

/**
 * LOG_FILE_NULL_OUTPUT_STREAM means the logs could not be written and the flush should be retried.
 */
enum class FlushLogsResult {
    LOGS_FLUSHED,
    LOG_FILE_NULL_OUTPUT_STREAM
}
