/*
 * Feeds a RecyclerView with AttachmentDetail rows, inflating row_attachment_list for each row and
 * binding it through AttachmentsViewHolder. The adapter owns its list: setAttachmentDetails
 * replaces the whole contents and redraws every row. The adapter passes itself to each holder as
 * the click listener, so row clicks come back through onItemClick. There they are forwarded, with
 * the row's Attachment, to the optional OnAttachmentClickListener. The StreamData given at
 * construction goes to every holder for preview loading.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

class AttachmentsListAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<AttachmentDetail>>
        implements RecyclerViewBaseAdapter.OnItemClickListener {
    @NonNull
    public final List<AttachmentDetail> attachmentDetails = new ArrayList<>();

    @Nullable
    public final StreamData streamData;

    @Nullable
    public final OnAttachmentClickListener attachmentClickListener;

    public AttachmentsListAdapter(@NonNull Context context,
            @Nullable StreamData streamData,
            @Nullable OnAttachmentClickListener attachmentClickListener) {
        super(context);
        this.streamData = streamData;
        this.attachmentClickListener = attachmentClickListener;
    }


    @Override
    public int getItemCount() {
        return attachmentDetails.size();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Clicks are dropped when no listener is set or the position is past the end of the
        // current list.
        if (attachmentClickListener != null && attachmentDetails.size() > position) {
            Attachment attachment = attachmentDetails.get(position).getAttachment();
            attachmentClickListener.onAttachmentClick(AttachmentsListAdapter.this, attachment);
        }
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to msgs do not reach the
     * rows. An empty list leaves zero rows.
     */
    public void setAttachmentDetails(@NonNull List<AttachmentDetail> msgs){
        attachmentDetails.clear();
        attachmentDetails.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder<AttachmentDetail> viewHolder, int position) {
        if (attachmentDetails.size() > position) {
            AttachmentDetail attachmentDetail = attachmentDetails.get(position);
            // No extra arguments are passed; the holder's bind does not read them.
            viewHolder.bindViewHolder(getContext(), attachmentDetail, null);
        }
    }

    @Override
    public ViewHolder<AttachmentDetail> onCreateViewHolder(ViewGroup parent, int i) {
        View view = getLayoutInflater().inflate(R.layout.row_attachment_list, parent, false);
        // Passing this as the click listener is what routes row taps back to onItemClick.
        return new AttachmentsViewHolder(view, this, streamData);
    }

}
