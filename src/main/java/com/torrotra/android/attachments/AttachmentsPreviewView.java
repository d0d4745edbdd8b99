/*
 * Holds one AttachmentPreviewCell per attachment of a message and reuses existing cells across
 * configureForMessage calls. previousAttachmentCount records how many cells the last bind
 * produced. When a rebind has fewer attachments, the surplus cells are removed from the front
 * before the rest are reused by index. roundBorders, read from the shouldRoundBorders attribute
 * with a default of true, decides whether the first and last cells are flagged for rounded
 * corners. attachmentsPresent is reset on each bind and reported by hasAttachment.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;

import org.apache.commons.lang.StringUtils;

/**
 * This is the cluster of attachment previews that appears
 * in the message view.
 */

public class AttachmentsPreviewView extends LinearLayout {
    /**
     * Default used when the attribute is absent; the constructor overwrites it from XML.
     */
    public boolean roundBorders = true;
    public boolean attachmentsPresent;

    /**
     * Cell count from the previous bind; it drives the removal of surplus cells on a later bind
     * with fewer attachments.
     */
    public int previousAttachmentCount = 0;
    /**
     * Read once when the view is created and applied as the top margin of every newly added cell.
     */
    public final int attachmentMargin = getResources().getDimensionPixelSize(R.dimen.attachment_margin);

    public AttachmentsPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.AttachmentsPreviewView, defStyle, 0);
        try {
            this.roundBorders = a.getBoolean(R.styleable.AttachmentsPreviewView_shouldRoundBorders, true);
        } finally {
            a.recycle();
        }
        // In the layout editor a single placeholder cell is added so the view has visible content.
        if (isInEditMode()) {
            super.addView(new AttachmentPreviewCell(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Prepare the view for display given a certain
     * MessageDetail object.
     */
    public void configureForMessage(@NonNull MessageDetail messageDetail,
                                    @Nullable OnMessageClickListener listener) {
        configureForMessage(messageDetail, listener, false);
    }

    public void configureForMessage(@NonNull MessageDetail messageDetail,
                                    @Nullable OnMessageClickListener listener,
                                    boolean hideAttachments) {
        Message message = messageDetail.getMessage();
        // Reset before the early return, so a hidden or attachment-free bind reports no
        // attachments.
        attachmentsPresent = false;
        // Hiding or having no attachments removes every cell and zeroes the count, so the next
        // bind builds its cells from scratch.
        if (hideAttachments || CollectionUtils.isEmpty(message.attachments)) {
            removeAllViews();
            previousAttachmentCount = 0;
            setVisibility(View.GONE);
            return;
        }
        StreamData streamData = messageDetail.getStreamData();
        // Without stream data, a new StreamData is created carrying only the message's thread id.
        if (streamData == null) {
            streamData = new StreamData();
            // No stream data available; build one for the message's thread
            streamData.stream.threadId = message.threadId;
        }
        int newCount = message.attachments.size();
        // Surplus cells come off the front: for example, 3 previous cells and 1 new attachment
        // give an offset of 2, so index 0 is removed twice and the last cell is reused.
        if (previousAttachmentCount > newCount) {
            int offset = previousAttachmentCount - newCount;
            for(int i = 0; i < offset; i++) {
                removeViewAt(0);
            }
        }

        for (int i = 0; i < message.attachments.size(); ++i) {
            Attachment attachmentRef = message.attachments.get(i);
            // Only the first cell is flagged as top. The last cell is flagged as bottom only when
            // the message body is empty, and both flags require roundBorders.
            boolean topAttachment = roundBorders && i == 0;
            boolean bottomAttachment = roundBorders && StringUtils.isEmpty(message.body) && i == message.attachments.size() - 1;
            AttachmentPreviewCell cell = (AttachmentPreviewCell) getChildAt(i);
            // getChildAt yields null past the existing children, so missing cells are created and
            // appended with the standard top margin.
            if (cell == null) {
                cell = new AttachmentPreviewCell(getContext());
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, attachmentMargin,0,0);
                addView(cell, layoutParams);
            }

            cell.prepareForAttachment(attachmentRef, message, streamData, listener, topAttachment, bottomAttachment);
            attachmentsPresent = true;
        }
        // Stored only on the visible path; the hidden path zeroes it instead.
        previousAttachmentCount = message.attachments.size();
        setVisibility(View.VISIBLE);
    }

    public boolean hasAttachment(){
        return attachmentsPresent;
    }

}
