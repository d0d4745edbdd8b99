/*
 * Contract for the attachment-list screen: a loaded list or a load failure, opening one
 * attachment, and a notice that links and attachments are not allowed. The nested Proxy implements
 * each call by passing invoke either a shared ViewMessages constant or a new object that carries
 * the call's arguments.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;

import java.util.List;

import viewproxy.ViewMessages;

public interface IAttachmentListView extends IBaseView {

    void onAttachmentsLoadFailed();

    void onAttachmentsLoaded(@NonNull  String conversationId, @NonNull List<AttachmentDetail> attachmentList, boolean hasMore);

    void openAttachment(@NonNull Attachment attachment);

    void showOpenUrlAndAttachmentNotAllowed();

    /**
     * Proxy for {@link IAttachmentListView}
     **/
    final class Proxy extends IBaseView.Proxy<IAttachmentListView> implements IAttachmentListView {

        @Override
        public void onAttachmentsLoadFailed() {
            invoke(ViewMessages.ATTACHMENTS_LOAD_FAILED);
        }

        @Override
        public void onAttachmentsLoaded(@NonNull final String conversationId, @NonNull final List<AttachmentDetail> attachmentList, final boolean hasMore) {
            // The conversation id, list and hasMore flag are kept in an AttachmentCallback so they
            // can be replayed on the view.
            invoke(new AttachmentCallback(conversationId, attachmentList, hasMore));
        }

        @Override
        public void openAttachment(@NonNull Attachment attachment) {
            // The handler's variant-4 invoke casts the view it receives and calls openAttachment
            // on it with this attachment.
            invoke(new AttachmentEventHandler(attachment));
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(ViewMessages.OPEN_URL_AND_ATTACHMENT_NOT_ALLOWED);
        }

        @NonNull
        @Override
        public IAttachmentListView returnThis() {
            // The proxy serves as its own IAttachmentListView.
            return this;
        }
    }
}
