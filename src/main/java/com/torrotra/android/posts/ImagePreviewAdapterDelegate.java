/*
 * Shows a RecyclerView row with a thumbnail for each AttachmentFile waiting to be sent, and a
 * remove button on each row. The adapter framework calls onCreateViewHolder to inflate the
 * post_photo_preview layout and build a PhotoViewHolder. It then calls onBindViewHolder, which
 * passes to the holder's bindViewHolder with no payload, and that method loads the image.
 * OnImagePreviewClickListener extends the adapter's item-click listener with a remove callback
 * keyed by position.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class ImagePreviewAdapterDelegate extends RecyclerViewAdapterDelegate<AttachmentFile, ImagePreviewAdapterDelegate.PhotoViewHolder> {

    /**
     * Registers AttachmentFile as the item type and PhotoViewHolder as the holder class, so the
     * base delegate can match items and holders to this delegate.
     */
    public ImagePreviewAdapterDelegate() {
        super(AttachmentFile.class, ImagePreviewAdapterDelegate.PhotoViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull AttachmentFile attachmentFile, @NonNull PhotoViewHolder photoViewHolder) {
        photoViewHolder.bindViewHolder(context, attachmentFile, null);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parentView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // Passes false for attachToRoot, because RecyclerView attaches the row itself. The
        // listener passed in goes to the holder for item clicks.
        return new PhotoViewHolder(inflater.inflate(R.layout.post_photo_preview, parentView, false), onItemClickListener);
    }
    public static class PhotoViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentFile> {

        @NonNull
        public final ImageView photoView;

        public PhotoViewHolder(@NonNull View view, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);

            photoView = view.findViewById(R.id.photo);

            // Set click listener that removes the photo from the list of photos to be sent
            View buttonRemoved = view.findViewById(R.id.remove_button);
            // The listener gets the holder itself, not a fixed position, because a holder is
            // reused for different items as the list scrolls.
            buttonRemoved.setOnClickListener(new PreviewRemoveClickListener(this));
        }

        /**
         * The payload is ignored, so a partial rebind reloads the whole image. The preview is
         * capped at the post_photo_preview_max_width dimension, converted to pixels for the
         * current screen.
         */
        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull AttachmentFile attachmentFile, @Nullable Bundle payload) {
            ImageLoader.instance()
                    .loadImagePreview(photoView,
                            attachmentFile.getUri(),
                            context.getResources().getDimensionPixelSize(R.dimen.post_photo_preview_max_width));
        }
    }

    /**
     * The position passed to onRemoveClicked identifies which attachment in the adapter's list
     * should be removed.
     */
    public interface OnImagePreviewClickListener extends RecyclerViewBaseAdapter.OnItemClickListenerDefaulted {
        void onRemoveClicked(int position);
    }
}
