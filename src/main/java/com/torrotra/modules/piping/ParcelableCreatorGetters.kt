/*
 * Exposes the Parcelable creators for Tail and ZipEntry to Kotlin, fetching each from a Java
 * helper on every property read.
 */
package com.torrotra.modules.piping

import android.os.Parcelable
import com.torrotra.modules.piping.tail.Tail
import com.torrotra.modules.piping.zip.ZipEntry

internal object ParcelableCreatorGetters {
    internal val TAIL_CREATOR: Parcelable.Creator<Tail> get() = ParcelableCreatorGettersJava.getTailCreator()

    internal val ZIP_ENTRY_CREATOR: Parcelable.Creator<ZipEntry> get() = ParcelableCreatorGettersJava.getZipEntryCreator()
}
