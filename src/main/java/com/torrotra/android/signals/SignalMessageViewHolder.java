/*
 * Row holder that adds an attachment preview to the base message-post binding and turns a click on
 * any attachment into an item click at the holder's position.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalMessageViewHolder extends BaseMessagePostViewHolder {

    public AttachmentsPreviewView attachmentsPreview;
    public SignalMessageViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener apiListener) {
        super(itemView, apiListener);
        // Looked up once per holder and reused on every bind.
        attachmentsPreview = itemView.findViewById(R.id.attachments);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item, @Nullable Bundle extras) {
        // The base binding runs first; the preview is then configured for the same message.
        super.bindViewHolder(context, item, extras);
        attachmentsPreview.configureForMessage(item, new OnMessageClickListener() {
            @Override
            public void onAttachmentClick(@NonNull Attachment attachment) {
                // When the listener is null, attachment clicks do nothing; the clicked attachment
                // itself is not passed on, only the row position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, getPosition());
                }
            }
        });
    }
}
