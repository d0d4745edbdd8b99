package com.torrotra.modules.piping

import android.net.Uri
import android.os.ParcelFileDescriptor

/**
 * Writes the payload encoded in [uri] into the writing end of a pipe; the stream closes the pipe
 * when the provider's writeTo closes it.
 */
internal class PipeWriter<T>(
    private val provider: PipingFileProvider<T>,
    private val uri: Uri,
    private val parcelFileDescriptor: ParcelFileDescriptor
) : Runnable {
    override fun run() {
        provider.writeTo(
            provider.decodePayload(uri),
            ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor),
            provider.context
        )
    }
}
