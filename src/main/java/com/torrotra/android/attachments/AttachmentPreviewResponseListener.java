/*
 * Watches the HTTP status of a preview image load and sets the preview cell's isBlocked flag when
 * the status is 403. Every other status leaves the flag as it was, so a cell that was once marked
 * stays blocked.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.utils.image.ImageLoader;

import java.util.Objects;

public final class AttachmentPreviewResponseListener implements ImageLoader.IResponseCodeListener {
    public final AttachmentPreviewCell previewCell;

    @Override
    public final void onResponseCodeReceived(String url, int code) {
        AttachmentPreviewCell previewCell = this.previewCell;
        // A null cell throws here rather than at the flag write.
        Objects.requireNonNull(previewCell);
        // Remember that the server refused access to this preview
        if (code == 403) {
            previewCell.isBlocked = true;
        }
    }

    public AttachmentPreviewResponseListener(AttachmentPreviewCell previewCell) {
        this.previewCell = previewCell;
    }
}
