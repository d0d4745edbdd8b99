/*
 * Binds one AttachmentDetail to a row_attachment_list row: preview image, file name, relative date
 * and author name. bindViewHolder picks the preview source in three cases. A non-media attachment,
 * or one with neither a file nor a preview URL, gets a placeholder. An attachment with a file
 * loads that file's URI. Otherwise the tiny remote URL is loaded with the encrypted file key and
 * the stream data. onRecycled cancels pending ImageLoader requests for the preview and clears its
 * drawable, so a reused holder does not keep the previous row's image.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

class AttachmentsViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentDetail> {

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView fromText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView previewImage;

    /**
     * Preview width in pixels, read once from a dimension resource and passed as the target size
     * to every image load.
     */
    public final int previewWidth;

    public final static int defaultOffset = 0;
    /**
     * When null, remote previews are skipped and only placeholders or local files are shown.
     */
    public final @Nullable StreamData streamData;

    public AttachmentsViewHolder(
            @NonNull View root,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onClickListener,
            @Nullable StreamData streamData) {
        super(root, onClickListener);
        this.streamData = streamData;

        previewImage = (ImageView) root.findViewById(R.id.row_attachment_preview);
        fileNameText = (TextView) root.findViewById(R.id.row_attachment_file_name);
        fromText = (TextView) root.findViewById(R.id.row_attachment_from);
        dateText = (TextView) root.findViewById(R.id.row_attachment_date);

        previewWidth = root.getResources().getDimensionPixelSize(R.dimen.row_attachment_preview_width);
    }

    @Override
    public void onRecycled() {
        // Requests are cancelled before the drawable is cleared, so a late result cannot repaint
        // the emptied view.
        ImageLoader.instance().cancelRequests(previewImage);
        previewImage.setImageDrawable(null);
        super.onRecycled();
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull AttachmentDetail attachmentDetail, @Nullable Bundle args) {
        Attachment attachment = attachmentDetail.getAttachment();

        boolean isLoadable = attachment.isMedia();
        boolean hasFile = attachment.hasFile();
        boolean hasPreviewUrl = attachment.hasPreviewUrl();
        // For example, an image with a preview URL but no file skips the placeholder and the file
        // branch and goes to the remote branch.
        if (!isLoadable || !(hasFile || hasPreviewUrl)) {
            ImageLoader.instance().loadImagePlaceHolder(previewImage, attachment);
        } else if (hasFile) {
            AttachmentFile attachmentFile = attachment.attachmentFile;
            // A null attachmentFile, or media that is neither image nor video, loads nothing here.
            if (attachmentFile != null && attachment.isMedia()) {
                if (attachment.isImage()) {
                    ImageLoader.instance().loadImagePreview(previewImage, attachmentFile.getUri(), previewWidth);
                } else if (attachment.isVideo()) {
                    ImageLoader.instance().loadVideoThumbnail(context, previewImage, attachmentFile.getUri(), previewWidth, attachment.name);
                }
            }
        } else {
            String url = attachment.getSmallestUrl(AttachmentSize.TINY);
            // Nothing is requested when no URL is found or streamData is null.
            if (url != null && attachment.isMedia() && streamData != null) {
                ImageLoader.instance().loadImagePreview(previewImage, url,attachment.encryptedFileKey, streamData, previewWidth,
                        new AttachmentViewResponseListener(this, context, attachment));
            }
        }

        // The text fields and content description are set in every branch, whichever preview path
        // was taken.
        previewImage.setContentDescription(attachment.name);
        fileNameText.setText(attachment.name);
        dateText.setText(TimeHelper.formattedRelativeDate(attachment.date));
        fromText.setText(attachmentDetail.getAuthorName());
    }
}
