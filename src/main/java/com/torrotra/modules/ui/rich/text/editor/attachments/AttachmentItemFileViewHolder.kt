/*
 * Binds a file attachment row with its name, readable size and extension badge, plus a remove
 * button that reports the item's URL to the adapter's callback.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.text.format.Formatter
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.attachments.AttachmentItemAdapter.AttachmentItemViewHolder
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAttachmentItemFileBinding

class AttachmentItemFileViewHolder private constructor(
    private val binding: ViewAttachmentItemFileBinding,
) : AttachmentItemViewHolder(binding.root) {

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row itself.
     */
    constructor(parent: ViewGroup) : this(
        binding = ViewAttachmentItemFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun setAttachmentItem(
        attachmentItem: AttachmentItem,
        onAttachmentItemRemoved: ((attachmentItemUrl: String) -> Unit)?,
    ) {
        with(binding) {
            // A null callback leaves the button clickable but doing nothing.
            rteAttachmentItemRemoveButton.setOnClickListener { onAttachmentItemRemoved?.invoke(attachmentItem.url) }
            rteAttachmentItemFileNameView.text = attachmentItem.name
            // Formatter.formatFileSize turns the byte count into a localized unit string, so the
            // default size of 0 shows as zero bytes.
            rteAttachmentItemFileSizeView.text = Formatter.formatFileSize(root.context, attachmentItem.sizeInBytes)
            with(rteAttachmentItemFileTypeView) {
                text = attachmentItem.extension
                // A blank or null extension hides the badge.
                isVisible = !attachmentItem.extension.isNullOrBlank()
            }
        }
    }

    companion object {
        const val viewType = 0
    }
}
