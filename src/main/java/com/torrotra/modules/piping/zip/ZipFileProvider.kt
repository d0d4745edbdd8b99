/*
 * Packs the contents of several content Uris into one zip archive served as a provider file.
 * getUriForZipEntries parcels the entry list into the provider Uri, readPayload restores it, and
 * writeTo streams each source into its own named zip entry. calculateSize measures the archive by
 * running writeTo against a stream that only counts bytes.
 */
package com.torrotra.modules.piping.zip

import android.content.Context
import android.net.Uri
import android.os.Parcel
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.logging.Log
import com.torrotra.modules.piping.ParcelableCreatorGetters
import com.torrotra.modules.piping.PipingFileProvider
import kotlin.io.copyTo
import kotlin.io.use
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipOutputStream

class ZipFileProvider : PipingFileProvider<List<ZipEntry>>() {

    companion object {
        fun getUriForZipEntries(context: Context, name: String, zipEntries: List<ZipEntry>): Uri {
            return getUriForPayload("${context.packageName}.zip.file.provider", name) { parcel -> parcel.writeTypedList(zipEntries) }
        }
    }

    override fun readPayload(parcel: Parcel): ArrayList<ZipEntry> {
        return parcel.createTypedArrayList(ParcelableCreatorGetters.ZIP_ENTRY_CREATOR)!!
    }

    override fun getType(uri: Uri, payload: () -> List<ZipEntry>): String? {
        return "application/zip"
    }

    override fun getName(payload: List<ZipEntry>, uri: Uri): String? {
        return uri.lastPathSegment
    }

    override fun writeTo(payload: List<ZipEntry>, outputStream: OutputStream, context: Context?) {
        // A missing source is logged and skipped for that entry alone; any other exception aborts
        // the archive and is logged below.
        try {
            outputStream.use { out ->
                ZipOutputStream(out).use { zout ->
                    payload.forEach { zipEntry ->
                        try {
                            // With no resolver every entry is skipped; a null stream skips that
                            // entry before any header is written.
                            MAMContentResolverManagement.openInputStream(context?.applicationContext?.contentResolver ?: return@forEach,
                                    zipEntry.uri)?.let { inputStream ->
                                inputStream.use { input ->
                                    java.util.zip.ZipEntry(zipEntry.name).let {
                                        zout.putNextEntry(it)
                                    }
                                    input.copyTo(zout)
                                    // closeEntry finishes this entry's data so the next
                                    // putNextEntry starts a fresh one.
                                    zout.closeEntry()
                                }
                            }
                        } catch (ignore: FileNotFoundException) {
                            Log.i(ignore, "File not found for zipping: ${zipEntry.name}")
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
            Log.e(ignore, "Unable to write zipped files to output stream: $payload")
        }
    }

    override fun calculateSize(payload: List<ZipEntry>): Long? {
        // The size is found by writing the zip to a stream that only counts bytes.
        val count = AtomicLong(0)
        // Only the count is kept, so the result is the full archive length writeTo produces for
        // the same payload, headers included.
        val thread = Thread {
            writeTo(payload, object : OutputStream() {
                override fun write(oneByte: Int) {
                    count.incrementAndGet()
                }
            }, context)
        }
        thread.start()
        // join blocks until the thread ends, so count is final when it is read.
        thread.join()
        return count.get()
    }
}
