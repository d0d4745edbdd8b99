/*
 * A MAM content provider whose data operations are fixed stubs that share no data. Subclasses
 * reuse only its creation and attach lifecycle.
 */
package com.torrotra.modules.dependency.injection

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.microsoft.intune.mam.client.content.MAMContentProvider

/**
 * Marking every override final means subclasses cannot turn this into a working data provider.
 */
open class EmptyContentProvider : MAMContentProvider() {
    /**
     * Reports false from onCreate; query and getType return null, insert returns null, and delete
     * and update return -1.
     */
    final override fun onCreate(): Boolean = false

    final override fun queryMAM(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    final override fun getType(uri: Uri): String? = null

    final override fun insertMAM(uri: Uri, values: ContentValues?): Uri? = null

    final override fun deleteMAM(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    final override fun updateMAM(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
        -1
}
