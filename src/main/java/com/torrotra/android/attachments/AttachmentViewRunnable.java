/*
 * A Runnable whose constructor picks one of two jobs. Variant 0 replaces a view holder's preview
 * with the restricted-image drawable, tinted with the blocked-attachment colour. Variant 1 opens
 * downloaded bytes in an AttachmentsActivity, pairing them with the attachment the activity stored
 * earlier. The owner and argument fields are cast back to the types that constructor took.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torrotra.android.R;
import com.torrotra.android.utils.ColorsUtil;

import java.util.Objects;

public final class AttachmentViewRunnable implements Runnable {
    public final int variant;
    public final Object owner;
    public final Object argument;

    @Override
    public final void run() {
        Object argument = this.argument;
        Object owner = this.owner;
        // Any variant other than 0 takes the activity path.
        switch (this.variant) {
            case 0:
                AttachmentsViewHolder attachmentsViewHolder = (AttachmentsViewHolder) owner;
                Context context = (Context) argument;
                int offset = AttachmentsViewHolder.defaultOffset;
                Objects.requireNonNull(attachmentsViewHolder);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_image_restricted);
                // The tint is applied to the drawable before it is set on the image view, so the
                // view shows the tinted version.
                ColorsUtil.setTint(drawable, R.color.blocked_attachment_tint);
                attachmentsViewHolder.previewImage.setImageDrawable(drawable);
                return;
            default:
                AttachmentsActivity attachmentsActivity = (AttachmentsActivity) owner;
                // attachmentsActivity.attachment is read when the runnable executes, not when it
                // is built, so it pairs the bytes with whatever attachment the activity holds at
                // that moment.
                attachmentsActivity.openDownloadedAttachment(new AttachmentData(attachmentsActivity.attachment, (byte[]) argument));
                return;
        }
    }

    public AttachmentViewRunnable(AttachmentsActivity attachmentsActivity, byte[] data) {
        this.variant = 1;
        this.owner = attachmentsActivity;
        this.argument = data;
    }

    public AttachmentViewRunnable(AttachmentsViewHolder attachmentsViewHolder, Context context) {
        this.variant = 0;
        this.owner = attachmentsViewHolder;
        this.argument = context;
    }
}
