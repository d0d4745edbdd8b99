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
            // The whole entry list is encoded into the URI, and name becomes its last path
            // segment.
            return getUriForPayload("${context.packageName}.zip.file.provider", name) { writeTypedList(zipEntries) }
        }
    }

    override fun Parcel.readPayload(): ArrayList<ZipEntry> {
        return createTypedArrayList(ParcelableCreatorGetters.ZIP_ENTRY_CREATOR)!!
    }

    override fun Uri.getType(payload: () -> List<ZipEntry>): String? {
        return "application/zip"
    }

    override fun List<ZipEntry>.getName(uri: Uri): String? {
        return uri.lastPathSegment
    }

    override fun List<ZipEntry>.writeTo(outputStream: OutputStream, context: Context?) {
        try {
            outputStream.use { out ->
                ZipOutputStream(out).use { zout ->
                    this.forEach { zipEntry ->
                        try {
                            // A null context skips this entry only. A missing file is logged and
                            // also skipped.
                            MAMContentResolverManagement.openInputStream(context?.applicationContext?.contentResolver ?: return@forEach,
                                    zipEntry.uri)?.let { inputStream ->
                                inputStream.use { input ->
                                    java.util.zip.ZipEntry(zipEntry.name).let {
                                        // A repeated entry name makes ZipOutputStream throw, which
                                        // ends the whole archive through the outer catch.
                                        zout.putNextEntry(it)
                                    }
                                    input.copyTo(zout)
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
            // Any other failure stops the archive and is only logged, never rethrown.
            Log.e(ignore, "Unable to write zipped files to output stream: $this")
        }
    }

    override fun List<ZipEntry>.calculateSize(): Long? {
        // The size is found by writing the zip to a stream that only counts bytes.
        val count = AtomicLong(0)
        // Builds the full archive just to count its bytes, so every source is read once here and
        // again when served.
        val thread = Thread {
            writeTo(object : OutputStream() {
                override fun write(oneByte: Int) {
                    count.incrementAndGet()
                }
            }, context)
        }
        thread.start()
        // Blocks until counting finishes, so the returned total is complete.
        thread.join()
        return count.get()
    }
}
