/*
 * Shows attachment items in a RecyclerView list, diffing them through AttachmentItemDiffUtil. Each
 * item's type ordinal serves as its view type, so files get a file holder while images and videos
 * share a media holder. The removal callback is handed to each holder at bind time.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class AttachmentItemAdapter :
    ListAdapter<AttachmentItem, AttachmentItemAdapter.AttachmentItemViewHolder>(AttachmentItemDiffUtil) {

    /**
     * Read on every bind, so setting it after binding only reaches rows bound later.
     */
    var onAttachmentItemRemoved: ((attachmentItemUrl: String) -> Unit)? = null

    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onBindViewHolder(viewHolder: AttachmentItemViewHolder, position: Int) =
        viewHolder.setAttachmentItem(getItem(position), onAttachmentItemRemoved)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        when (viewType) {
            AttachmentItemType.FILE.ordinal -> AttachmentItemFileViewHolder(parent = viewGroup)

            AttachmentItemType.IMAGE.ordinal,
            AttachmentItemType.VIDEO.ordinal,
            -> AttachmentItemMediaViewHolder(parent = viewGroup)

            else -> throw IllegalArgumentException("Invalid view type $viewType.")
        }

    abstract class AttachmentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun setAttachmentItem(
            attachmentItem: AttachmentItem,
            onAttachmentItemRemoved: ((attachmentItemUrl: String) -> Unit)?,
        )
    }
}
