package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads one column of this Uri on Dispatchers.io. The result is null when there is no content
 * resolver, the query gives no cursor, the cursor has no rows or the column is missing.
 * The cursor is always closed by use.
 */
private suspend fun <T> Uri.query(context: Context, column: String, getter: Cursor.(columnIndex: Int) -> T) =
    withContext(Dispatchers.io) {
        context.contentResolver
            ?.let { MAMContentResolverManagement.query(it, this@query, arrayOf(column), null, null, null) }
            ?.use {
                // Only the first row is read.
                val columnIndex = it.getColumnIndex(column)
                if (!it.moveToFirst() || columnIndex < 0) return@use null
                getter(it, columnIndex)
            }
    }

suspend fun Uri.queryName(context: Context): String? =
    query(context, OpenableColumns.DISPLAY_NAME) { getString(it) }

suspend fun Uri.queryType(context: Context): String? =
    withContext(Dispatchers.io) {
        context.contentResolver?.let { MAMContentResolverManagement.getType(it, this@queryType) }
    }

suspend fun Uri.querySize(context: Context): Long? =
    query(context, OpenableColumns.SIZE) { getLong(it) }
