/*
 * Relays attachment loading for one stream from its list manager to the view, and checks the
 * attachment type against a policy before it opens anything. Taking a view starts the first load,
 * and destroying the presenter removes the listener that the constructor registered.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

import java.util.List;

/**
 * This class handles the logic for loading and
 * displaying the list of attachments in a stream.
 */

public class AttachmentListPresenter
        extends BasePresenter<IAttachmentListView>
        implements AttachmentsListManager.IAttachmentsLoadedListener {

    public AttachmentsListManager listManager;

    public AttachmentListPresenter(String streamId) {
        super(new IAttachmentListView.Proxy());
        // A manager is made for each stream id, and this presenter subscribes to its load
        // callbacks. onDestroyed removes that listener again.
        listManager = new AttachmentsListManager(streamId);
        listManager.addListener(this);
    }

    public void loadMore(boolean loadLatestIfNeeded) {
        listManager.loadMore(loadLatestIfNeeded);
    }

    public void onAttachmentClick(@NonNull Attachment attachment) {
        // The view shows a not-allowed message for any type the policy rejects.
        if (OpenableItemPolicyHelper.allowOpenAttachment(attachment.getType())) {
            getView().openAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    @Override
    public void onAttachmentsLoadFailed() {
        getView().onAttachmentsLoadFailed();
    }

    @Override
    public void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> attachments, boolean hasMore) {
        getView().onAttachmentsLoaded(streamId, attachments, hasMore);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Runs after the base teardown and undoes the addListener call from the constructor.
        listManager.removeListener(this);
    }

    @Override
    public void takeView(@NonNull IAttachmentListView view) {
        super.takeView(view);
        // Load the first items whenever the view is available.
        loadMore(true);
    }

}
