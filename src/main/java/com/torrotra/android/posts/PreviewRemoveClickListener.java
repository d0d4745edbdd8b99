/*
 * Click handler for the remove control on an attachment preview, in either the file list or the
 * image list. The constructor used sets kind and stores the holder. On a click, the holder's item
 * listener is checked for the matching preview listener type and, if it matches, is told to remove
 * the item at the holder's current adapter position.
 */
package com.torrotra.android.posts;

import android.view.View;

public final class PreviewRemoveClickListener implements View.OnClickListener {
    public final Object holder;
    /**
     * 0 means a FileViewHolder and 1 a PhotoViewHolder; onClick casts holder accordingly.
     */
    public final int kind;

    public PreviewRemoveClickListener(ImagePreviewAdapterDelegate.PhotoViewHolder viewHolder) {
        this.kind = 1;
        this.holder = viewHolder;
    }

    public PreviewRemoveClickListener(FilePreviewAdapterDelegate.FileViewHolder fileViewHolder) {
        this.kind = 0;
        this.holder = fileViewHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                FilePreviewAdapterDelegate.OnFilePreviewClickListener fileListener;
                FilePreviewAdapterDelegate.FileViewHolder holder = (FilePreviewAdapterDelegate.FileViewHolder) this.holder;
                // The holder's listener may be missing or of another listener type. In either case
                // the click is dropped instead of cast, so nothing is removed.
                if (holder.mOnItemClickListener != null && (holder.mOnItemClickListener instanceof FilePreviewAdapterDelegate.OnFilePreviewClickListener)) {
                    fileListener = (FilePreviewAdapterDelegate.OnFilePreviewClickListener) holder.mOnItemClickListener;
                } else {
                    fileListener = null;
                }
                if (fileListener != null) {
                    // The adapter position is read at click time, not at bind time, so the index
                    // reflects items removed or moved since the row was bound.
                    fileListener.onRemoveClicked(holder.getAdapterPosition());
                    return;
                }
                return;
            }
            default: {
                ImagePreviewAdapterDelegate.OnImagePreviewClickListener imageListener;
                ImagePreviewAdapterDelegate.PhotoViewHolder holder1 = (ImagePreviewAdapterDelegate.PhotoViewHolder) this.holder;
                // Same lookup as the file branch, but against the image preview listener type.
                if (holder1.mOnItemClickListener != null && (holder1.mOnItemClickListener instanceof ImagePreviewAdapterDelegate.OnImagePreviewClickListener)) {
                    imageListener = (ImagePreviewAdapterDelegate.OnImagePreviewClickListener) holder1.mOnItemClickListener;
                } else {
                    imageListener = null;
                }
                if (imageListener != null) {
                    imageListener.onRemoveClicked(holder1.getAdapterPosition());
                    return;
                }
                return;
            }
        }
    }
}
