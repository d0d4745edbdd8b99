/*
 * Package-private callback for a tap on an attachment in AttachmentsListAdapter, implemented by
 * AttachmentEventHandler's fragment variant.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Attachment;

interface OnAttachmentClickListener {
	void onAttachmentClick(@NonNull AttachmentsListAdapter attachmentsListAdapter, @NonNull Attachment attachment);
}
