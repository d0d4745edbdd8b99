/*
 * Treats attachments with equal URLs as the same item, and redraws one only when any data class
 * field differs.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import androidx.recyclerview.widget.DiffUtil

object AttachmentItemDiffUtil : DiffUtil.ItemCallback<AttachmentItem>() {

    override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean =
        oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean =
        oldItem == newItem
}
