/*
 * Reports JSON conversion failures as an IOException that keeps the cause.
 */
package com.torrotra.modules.network.json.converter

import java.io.IOException

class JsonConverterException(message: String, cause: Throwable) : IOException(message, cause)
