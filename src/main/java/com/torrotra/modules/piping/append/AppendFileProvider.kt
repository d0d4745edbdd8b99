/*
 * Concatenates the contents of a list of content URIs into one streamed text/plain file.
 * getUriForUris packs the list into a URI under the package's append authority, and readPayload
 * unpacks it whenever that URI is opened or queried. The reported name is the one given when the
 * URI was built. The size is the sum of the sources' sizes.
 */
package com.torrotra.modules.piping.append

import android.content.Context
import android.net.Uri
import android.os.Parcel
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.logging.Log
import com.torrotra.modules.piping.PipingFileProvider
import com.torrotra.modules.piping.Utils
import java.io.FileNotFoundException
import java.io.OutputStream

class AppendFileProvider : PipingFileProvider<List<Uri>>() {

    /**
     * The !! assumes the parcel holds the typed list written by getUriForUris.
     */
    override fun readPayload(parcel: Parcel): ArrayList<Uri> = parcel.createTypedArrayList(Uri.CREATOR)!!

    // Missing files are skipped; any other failure stops the copying.
    override fun writeTo(payload: List<Uri>, outputStream: OutputStream, context: Context?) {
        try {
            outputStream.use { stream ->
                payload.forEach { uri ->
                    try {
                        context
                            ?.applicationContext
                            ?.contentResolver
                            ?.let { contentResolver ->
                                MAMContentResolverManagement.openInputStream(contentResolver, uri)?.use {
                                    // Sources are appended in list order. A null context or a null
                                    // input stream skips a source silently, and use closes the
                                    // output once copying ends or fails.
                                    it.copyTo(stream)
                                }
                            }
                    } catch (e: FileNotFoundException) {
                        Log.i(e, "File not found for appending: $uri")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(e, "Unable to write appended files to output stream: $payload")
        }
    }

    // Null as soon as the size of any of the files is unknown.
    override fun calculateSize(payload: List<Uri>): Long? =
        payload.map { uri -> Utils.querySize(uri, context) }.fold<Long?, Long?>(0) { accumulator, uriSize ->
            accumulator?.let { sum ->
                uriSize?.let { size ->
                    size + sum
                }
            }
        }

    /**
     * This is the name path segment that getUriForPayload appended.
     */
    override fun getName(payload: List<Uri>, uri: Uri): String? = uri.lastPathSegment

    override fun getType(uri: Uri, payload: () -> List<Uri>): String = "text/plain"

    companion object {
        fun getUriForUris(
            context: Context,
            name: String,
            uris: List<Uri>
        ): Uri = getUriForPayload("${context.packageName}.append.file.provider", name) { parcel ->
            parcel.writeTypedList(uris)
        }
    }
}
