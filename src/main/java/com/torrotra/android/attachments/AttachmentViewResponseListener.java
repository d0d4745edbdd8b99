/*
 * Reacts to the HTTP status of one attachment's preview load for a view holder. A 200 changes
 * nothing. A 403 posts an AttachmentViewRunnable that draws the restricted icon, and any other
 * status asks ImageLoader to show the attachment's placeholder image instead.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.image.ImageLoader;

import java.util.Objects;

public final class AttachmentViewResponseListener implements ImageLoader.IResponseCodeListener {
    public final AttachmentsViewHolder viewHolder;
    public final Context context;
    public final Attachment attachment;

    @Override
    public final void onResponseCodeReceived(String url, int code) {
        AttachmentsViewHolder attachmentsViewHolder = this.viewHolder;
        Context context = this.context;
        Attachment attachment = this.attachment;
        int offset = AttachmentsViewHolder.defaultOffset;
        Objects.requireNonNull(attachmentsViewHolder);
        // Only non-200 codes do anything, so a successful load leaves whatever image the loader
        // set.
        if (code != 200) {
            if (code == 403) {
                // Posting to a Handler on the main looper runs the drawable change on the UI
                // thread, whatever thread delivers this callback.
                new Handler(Looper.getMainLooper()).post(new AttachmentViewRunnable(attachmentsViewHolder, context));
            } else {
                // Unlike the 403 branch, this one calls the loader directly without posting to the
                // main looper.
                ImageLoader.instance().loadImagePlaceHolder(attachmentsViewHolder.previewImage, attachment);
            }
        }
    }

    public AttachmentViewResponseListener(AttachmentsViewHolder attachmentsViewHolder, Context context, Attachment attachment) {
        this.viewHolder = attachmentsViewHolder;
        this.context = context;
        this.attachment = attachment;
    }
}
