/*
 * Holds one attachment shown in the editor, with helpers that derive its extension and coarse
 * type.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.webkit.MimeTypeMap

data class AttachmentItem(
    val id: Long,
    val url: String,
    val name: String? = null,
    val extension: String? = null,
    val sizeInBytes: Long = 0,
    val type: AttachmentItemType,
) {

    companion object {

        /**
         * The file name wins, and the MIME type is only a fallback.
         */
        internal fun getExtension(mimeType: String?, fileName: String?) =
            fileName.getExtensionFromFileName() ?: mimeType.getExtensionFromMimeType()

        /**
         * Takes the text after the last dot, so "a.tar.gz" gives "gz". Names with no dot or ending
         * in a dot give null.
         */
        internal fun String?.getExtensionFromFileName() =
            this?.split('.')?.takeIf { it.size > 1 && it.last().isNotEmpty() }?.lastOrNull()

        internal fun String?.getExtensionFromMimeType() =
            if (isNullOrBlank()) null else MimeTypeMap.getSingleton().getExtensionFromMimeType(this)

        /**
         * Matches by prefix, so "image/png" gives IMAGE. Null and unmatched types give FILE.
         */
        internal fun getType(contentType: String?) =
            when {
                contentType == null -> AttachmentItemType.FILE
                contentType.startsWith("image") -> AttachmentItemType.IMAGE
                contentType.startsWith("video") || contentType == "application/mp4" -> AttachmentItemType.VIDEO
                else -> AttachmentItemType.FILE
            }
    }
}
