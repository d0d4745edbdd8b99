/*
 * Renders each AttachmentFile as a row in the composer's file list, showing an icon picked from
 * the file name, the name itself and a remove button. The holder resolves the display name from
 * the file's URI, and removal is reported through OnFilePreviewClickListener with the item's
 * index.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class FilePreviewAdapterDelegate extends RecyclerViewAdapterDelegate<AttachmentFile, FilePreviewAdapterDelegate.FileViewHolder> {

    public FilePreviewAdapterDelegate() {
        super(AttachmentFile.class, FileViewHolder.class);
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parentView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        // The row is inflated without being attached to the parent, and the adapter's click
        // listener is passed on to the holder.
        return new FileViewHolder(inflater.inflate(R.layout.post_file_preview, parentView, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull AttachmentFile file, @NonNull FileViewHolder viewHolder) {
        // No payload is passed, so each bind redraws the whole row.
        viewHolder.bindViewHolder(context, file, null);
    }

    public static class FileViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentFile> {
        public ImageView iconIv;
        public TextView nameTv;
        public ImageView removeBtn;

        public FileViewHolder(View view, RecyclerViewBaseAdapter.OnItemClickListener listener) {
            super(view, listener);

            iconIv = view.findViewById(R.id.file_icon);
            nameTv = view.findViewById(R.id.file_name);
            removeBtn = view.findViewById(R.id.remove_button);

            // The remove button has its own click listener built around this holder, separate from
            // the row's item click.
            removeBtn.setOnClickListener(new PreviewRemoveClickListener(this));
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull AttachmentFile file, @Nullable Bundle payloads) {
            // The name is resolved from the URI through the context, and the icon is then chosen
            // from that name, so both depend on the same lookup.
            String filename = Utils.getFileNameFromUri(context, file.getUri());
            int icon = Utils.getFileIconResId(filename);
            iconIv.setImageResource(icon);
            nameTv.setText(filename);
        }
    }

    /**
     * Adds a remove callback, taking the item's index in the list, on top of the defaulted
     * item-click listener; CreatePostFragment uses that index to delete from both presenter and
     * adapter.
     */
    public interface OnFilePreviewClickListener extends RecyclerViewBaseAdapter.OnItemClickListenerDefaulted {
        void onRemoveClicked(int index);
    }
}
