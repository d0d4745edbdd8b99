/*
 * Binds one image or video attachment to a media row inside AttachmentItemAdapter. The secondary
 * constructor inflates the binding against the parent without attaching it. setAttachmentItem
 * wires the remove button, loads the item's url into the image view, and shows the video marker
 * only for VIDEO items.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAttachmentItemMediaBinding

class AttachmentItemMediaViewHolder private constructor(private val binding: ViewAttachmentItemMediaBinding) :
    AttachmentItemAdapter.AttachmentItemViewHolder(binding.root) {

    companion object {

        /**
         * Constant 0 that identifies this holder's row kind.
         */
        const val viewType: Int = 0
    }

    constructor(parent: ViewGroup) : this(
        binding = ViewAttachmentItemMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun setAttachmentItem(
        attachmentItem: AttachmentItem,
        onAttachmentItemRemoved: ((attachmentItemUrl: String) -> Unit)?,
    ) {
        // The listener captures this item's url, so rebinding a recycled holder replaces it. A
        // null callback makes the tap do nothing.
        binding.rteAttachmentItemRemoveButton.setOnClickListener { onAttachmentItemRemoved?.invoke(attachmentItem.url) }
        binding.rteAttachmentItemImageView.setConfiguration(Configuration(path = attachmentItem.url))
        binding.rteAttachmentItemVideoView.isVisible = attachmentItem.type == AttachmentItemType.VIDEO
    }
}
