package com.torrotra.modules.piping;

import android.os.Parcelable;

import com.torrotra.modules.piping.tail.Tail;
import com.torrotra.modules.piping.zip.ZipEntry;

/**
 * Exposes the static Parcelable creators of the piping classes through plain static getters.
 */
class ParcelableCreatorGettersJava {

    public ParcelableCreatorGettersJava() {
    }

    /**
     * Returns Tail.CREATOR directly with no wrapping; the ZipEntry getter below follows the same
     * pattern.
     */
    public static Parcelable.Creator<Tail> getTailCreator() {
        return Tail.CREATOR;
    }

    public static Parcelable.Creator<ZipEntry> getZipEntryCreator() {
        return ZipEntry.CREATOR;
    }
}
