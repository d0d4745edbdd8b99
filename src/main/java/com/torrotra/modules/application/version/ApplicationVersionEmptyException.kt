package com.torrotra.modules.application.version

/**
 * An [Exception] that is thrown when the application version has not been stored on disk yet.
 *
 * @param throwable The [Throwable] that caused the [ApplicationVersionEmptyException]
 */
class ApplicationVersionEmptyException(throwable: Throwable) : Exception("The application version has not been stored on disk yet.", throwable)
