/*
 * One handler class serves several callbacks, and the constructor picks which one by setting
 * variant and the object stored in target. Variant 0 handles list-fragment taps and variant 1
 * hands loaded attachments to the list manager's listeners. Variant 2 passes a send-message
 * response to the conversations manager, variant 3 opens an attachment in the activity, and
 * variant 4 tells a list view to open an attachment. Each entry point casts target to its own
 * constructor's type, so a non-null target from another constructor fails with ClassCastException.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.List;

import app.tasks.ActionDispatcher;

public final class AttachmentEventHandler implements OnAttachmentClickListener, rx.functions.Action1, IBaseView.Proxy.Method {
    public final int variant;
    public final Object target;

    @Override
    public final void onAttachmentClick(AttachmentsListAdapter attachmentsListAdapter, Attachment attachment) {
        AttachmentsListFragment attachmentsListFragment = (AttachmentsListFragment) this.target;
        String extraStreamId = AttachmentsListFragment.EXTRA_STREAM_ID;
        attachmentsListFragment.getPresenter().onAttachmentClick(attachment);
    }

    @Override
    public final void call(Object result) {
        int variant = this.variant;
        Object target = this.target;
        // Variants 1 and 2 are matched explicitly; every other value, including 3, takes the
        // activity path in default.
        switch (variant) {
            case 1:
                AttachmentsListManager attachmentsListManager = (AttachmentsListManager) target;
                List list = (List) result;
                // The manager's current streamId and hasMore are sent along with the result list,
                // so listeners get the values the manager holds at delivery time, not at
                // construction.
                attachmentsListManager.allListeners().onAttachmentsLoaded(attachmentsListManager.streamId, list, attachmentsListManager.hasMore);
                return;
            case 2:
                ConversationsManager conversationsManager = (ConversationsManager) target;
                DataResponse dataResponse = (DataResponse) result;
                AttachmentUploadObserver attachmentUploadObserver = AttachmentUploadObserver.CONVERSATION_INSTANCE;
                // With a null manager the response is dropped without any callback.
                if (conversationsManager != null) {
                    conversationsManager.receivedSendMessage(dataResponse);
                    return;
                }
                return;
            default:
                AttachmentsActivity attachmentsActivity = (AttachmentsActivity) target;
                Attachment attachment = (Attachment) result;
                // The result is stored on the activity even when it is null, because
                // AttachmentViewRunnable's activity variant later reads this field to pair
                // downloaded bytes with their attachment.
                attachmentsActivity.attachment = attachment;
                if (attachment != null) {
                    // An attachment that already has a local file opens at once. Otherwise its
                    // stream is fetched asynchronously and handed to ActionDispatcher along with
                    // the activity and attachment.
                    if (attachment.attachmentFile != null) {
                        attachmentsActivity.openDownloadedAttachment(new AttachmentData(attachment));
                        return;
                    } else {
                        DataServer.instance().getStreamAsync(attachment.streamId).subscribe(new ActionDispatcher(attachmentsActivity, attachment));
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Reached through IAttachmentListView.Proxy.openAttachment: target holds the attachment, and
     * the argument is the list view that should open it.
     */
    @Override
    public final void invoke(Object view) {
        ((IAttachmentListView) view).openAttachment((Attachment) this.target);
    }

    public AttachmentEventHandler(AttachmentsActivity attachmentsActivity) {
        this.variant = 3;
        this.target = attachmentsActivity;
    }

    public AttachmentEventHandler(AttachmentsListFragment attachmentsListFragment) {
        this.variant = 0;
        this.target = attachmentsListFragment;
    }

    public AttachmentEventHandler(AttachmentsListManager attachmentsListManager) {
        this.variant = 1;
        this.target = attachmentsListManager;
    }

    public AttachmentEventHandler(ConversationsManager conversationsManager) {
        this.variant = 2;
        this.target = conversationsManager;
    }

    public AttachmentEventHandler(Attachment attachment) {
        this.variant = 4;
        this.target = attachment;
    }
}
