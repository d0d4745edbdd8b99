/*
 * Serves the final bytes of a content Uri as a provider file. getUriForTail parcels a Tail into
 * the provider Uri and readPayload reads it back; writeTo streams the whole source through a
 * RingBufferPipe sized to numberOfBytes, then replays what remains into the output.
 */
package com.torrotra.modules.piping.tail

import android.content.Context
import android.net.Uri
import android.os.Parcel
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.logging.Log
import com.torrotra.modules.piping.ParcelableCreatorGetters
import com.torrotra.modules.piping.PipingFileProvider
import com.torrotra.modules.piping.Utils
import kotlin.io.copyTo
import kotlin.io.use
import java.io.FileNotFoundException
import java.io.OutputStream

class TailFileProvider : PipingFileProvider<Tail>() {

    companion object {
        fun getUriForTail(context: Context, tail: Tail): Uri {
            return getUriForPayload("${context.packageName}.tail.file.provider", "tailed") { parcel -> tail.writeToParcel(parcel, tail.describeContents()) }
        }
    }

    override fun readPayload(parcel: Parcel): Tail {
        return ParcelableCreatorGetters.TAIL_CREATOR.createFromParcel(parcel)
    }

    override fun getType(uri: Uri, payload: () -> Tail): String? {
        // Yields null when there is no context; otherwise reports the MIME type of the source Uri.
        return MAMContentResolverManagement.getType(context?.contentResolver ?: return null, payload().uri)
    }

    override fun getName(payload: Tail, uri: Uri): String? {
        return Utils.queryName(payload.uri, context)
    }

    override fun writeTo(payload: Tail, outputStream: OutputStream, context: Context?) {
        val uri = payload.uri
        try {
            val ringBufferPipe = RingBufferPipe(payload.numberOfBytes)
            // If there is no resolver or the stream is null, nothing is copied, so an empty tail
            // is written.
            context?.applicationContext?.contentResolver?.let { MAMContentResolverManagement.openInputStream(it, uri) }?.use {
                it.copyTo(ringBufferPipe.asOutputStream())
            }
            outputStream.use {
                ringBufferPipe.asInputStream().copyTo(it)
            }
        } catch (ignore: FileNotFoundException) {
            Log.i(ignore, "File not found for tailing: $uri")
        } catch (ignore: Exception) {
            Log.e(ignore, "Unable to write tail to output stream: $uri")
        } finally {
            // Closes the output even when a failure came before use; runCatching absorbs errors
            // from closing it a second time.
            runCatching { outputStream.close() }
        }
    }

    override fun calculateSize(payload: Tail): Long? {
        // Caps the size at the source length: a 40-byte file tailed at 100 reports 40, and the
        // result is null when the source size is unknown.
        return Utils.querySize(payload.uri, context)?.toLong()?.let { Math.min(payload.numberOfBytes.toLong(), it) }
    }
}
