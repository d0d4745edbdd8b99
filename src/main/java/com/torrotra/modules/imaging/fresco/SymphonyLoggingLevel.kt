/*
 * Minimum Fresco log level, shared by the delegate and the pipeline setup.
 */
package com.torrotra.modules.imaging.fresco

import android.util.Log

internal const val SYMPHONY_LOGGING_LEVEL = Log.ERROR
