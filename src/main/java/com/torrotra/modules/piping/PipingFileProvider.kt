/*
 * Serves a payload that is encoded into the content URI itself as a streamed, read-only file.
 * getUriForPayload writes the payload into a Parcel, Base64-encodes the bytes and stores them in a
 * query parameter; decodePayload reverses this and passes the Parcel to the subclass's
 * readPayload. Opening the URI hands a PipeWriter the write end of a pipe on a new thread. Queries
 * answer only display name and size, both supplied by the subclass. Insert returns null, and
 * update and delete return -1.
 */
package com.torrotra.modules.piping

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Base64
import com.microsoft.intune.mam.client.content.MAMContentProvider
import java.io.FileNotFoundException
import java.io.OutputStream

abstract class PipingFileProvider<T> : MAMContentProvider() {

    abstract fun readPayload(parcel: Parcel): T

    abstract fun writeTo(payload: T, outputStream: OutputStream, context: Context?)

    abstract fun calculateSize(payload: T): Long?

    abstract fun getName(payload: T, uri: Uri): String?

    abstract fun getType(uri: Uri, payload: () -> T): String?

    final override fun onCreate(): Boolean {
        return true
    }

    /**
     * This is the inverse of getUriForPayload. It decodes the query parameter with Base64 default
     * flags, unmarshalls the bytes into a fresh Parcel and lets readPayload parse it. The Parcel
     * is recycled even when parsing throws.
     */
    fun decodePayload(uri: Uri): T {
        val decodedBytes =
            Base64.decode(
                uri.getQueryParameter(
                    QUERY_PARAM_ENCODED_PAYLOADS
                ), 0
            )
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(decodedBytes, 0, decodedBytes.size)
            // unmarshall leaves the data position at the end, so it is rewound before reading.
            parcel.setDataPosition(0)
            return readPayload(parcel)
        } finally {
            parcel.recycle()
        }
    }

    final override fun deleteMAM(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return -1
    }

    final override fun getType(uri: Uri): String? {
        // The payload is passed as a lambda, so a subclass that can answer from the URI alone
        // never decodes it.
        return getType(uri) { decodePayload(uri) }
    }

    final override fun insertMAM(uri: Uri, contentValues: ContentValues?): Nothing? {
        return null
    }

    @Throws(FileNotFoundException::class)
    final override fun openFileMAM(uri: Uri, mode: String): ParcelFileDescriptor? {
        return openFile(uri, mode, null)
    }

    // The reading end of a pipe is handed out while the payload is written into it on a background thread.
    final override fun openFileMAM(
        uri: Uri,
        mode: String,
        cancellationSignal: CancellationSignal?
    ): ParcelFileDescriptor {
        val pipeDescriptors = ParcelFileDescriptor.createReliablePipe()
        val readParcelFileDescriptor: ParcelFileDescriptor =
            pipeDescriptors[0]
        val parcelFileDescriptorPassedToPipeWriter: ParcelFileDescriptor = pipeDescriptors[1]
        val payload = PipeWriter(this, uri, parcelFileDescriptorPassedToPipeWriter)
        // The counter is read and incremented under the provider's lock, so concurrent opens get
        // distinct names such as PipingFileProviderThread-0, then PipingFileProviderThread-1.
        val threadName: String = synchronized(this) { "PipingFileProviderThread-${threadCounter++}" }
        val thread = Thread(payload, threadName)
        thread.start()
        return readParcelFileDescriptor
    }

    final override fun queryMAM(
        uri: Uri, projection: Array<String?>?,
        selection: String?, selectionArgs: Array<String?>?, sortOrder: String?,
    ): Cursor? {
        val requestedColumns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        // This is lazy so that the payload is decoded at most once, and only if a known column is
        // requested.
        val payload = lazy { decodePayload(uri) }
        val cols = Array(requestedColumns.size) { "" }
        val values = arrayOfNulls<Any>(requestedColumns.size)
        var i = 0
        // Columns other than display name and size are dropped, and i counts the kept ones. For
        // projection [_id, _display_name, _size], the cursor gets _display_name and _size.
        requestedColumns.forEach { col ->
            if (OpenableColumns.DISPLAY_NAME == col) {
                cols[i] = OpenableColumns.DISPLAY_NAME
                values[i++] = getName(payload.value, uri)
            } else if (OpenableColumns.SIZE == col) {
                cols[i] = OpenableColumns.SIZE
                values[i++] = calculateSize(payload.value)
            }
        }
        // Both arrays are trimmed to i entries, and the cursor holds exactly one row.
        val matrixCursor = MatrixCursor(cols.copyOf(i), 1)
        matrixCursor.addRow(values.copyOf(i))
        return matrixCursor
    }

    final override fun updateMAM(
        uri: Uri, contentValues: ContentValues?,
        selection: String?, selectionArgs: Array<String?>?,
    ): Int {
        return -1
    }

    /**
     * This is only touched inside synchronized(this) in openFileMAM.
     */
    private var threadCounter = 0

    companion object {
        internal const val QUERY_PARAM_ENCODED_PAYLOADS = "ENCODED_PAYLOADS"

        internal fun getUriForPayload(
            authority: String,
            name: String,
            writePayload: (Parcel) -> Unit,
        ): Uri {
            val parcel = Parcel.obtain()
            val encodedOriginalUri = try {
                writePayload(parcel)
                Base64.encodeToString(parcel.marshall(), 0)
            } finally {
                parcel.recycle()
            }
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .appendPath(name)
                .appendQueryParameter(
                    QUERY_PARAM_ENCODED_PAYLOADS,
                    encodedOriginalUri
                )
                .build()
        }
    }
}
