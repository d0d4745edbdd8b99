/*
 * Reads a single column from the first row that a content URI returns, through the MAM content
 * resolver, with wrappers for the display name and the size.
 */
package com.torrotra.modules.piping

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement

object Utils {
    /**
     * Returns null when the context, resolver or cursor is null, the cursor is empty, or the
     * column is absent. use closes the cursor on every path.
     */
    fun <T> queryColumn(uri: Uri, context: Context?, columnName: String, read: (Cursor, Int) -> T): T? {
        return context
            ?.contentResolver
            ?.let { contentResolver ->
                MAMContentResolverManagement.query(contentResolver, uri, arrayOf(columnName), null, null, null)
                    ?.use { cursor ->
                        if (!cursor.moveToFirst()) return@use null
                        val columnIndex = cursor.getColumnIndex(columnName)
                        if (columnIndex < 0) return@use null
                        read(cursor, columnIndex)
                    }
            }
    }

    internal fun queryName(uri: Uri, context: Context?): String? {
        return queryColumn(uri, context, OpenableColumns.DISPLAY_NAME) { cursor, columnIndex ->
            cursor.getString(columnIndex)
        }
    }

    internal fun querySize(uri: Uri, context: Context?): Long? {
        return queryColumn(uri, context, OpenableColumns.SIZE) { cursor, columnIndex ->
            if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)
        }
    }
}
