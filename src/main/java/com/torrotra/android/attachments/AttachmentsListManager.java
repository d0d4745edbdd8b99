/*
 * Pages backwards through a stream's attachments on DataServer and reports results to registered
 * IAttachmentsLoadedListener instances through allListeners(). The loading flag stops a second
 * request while one is in flight. Once a page comes back empty, hasMore stops further requests
 * unless forceReload is set. Each successful page is appended to attachments, and its last entry's
 * date sets the cutoff for the next request. Attachment details are then fetched with
 * getAttachmentDetailsAsync and subscribed with an AttachmentEventHandler wrapping this manager.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.request.AttachmentsByStreamRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
class AttachmentsListManager
        extends NonObservingBaseManager<AttachmentsListManager.IAttachmentsLoadedListener> {

    public interface IAttachmentsLoadedListener {
        void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> attachmentDetails, boolean hasMore);
        void onAttachmentsLoadFailed();
    }

    public String streamId;
    public List<Attachment> attachments;
    public boolean loading = false;
    public boolean hasMore = true;

    public AttachmentsListManager(String streamId) {
        super(IAttachmentsLoadedListener.class);
        this.streamId = streamId;

        attachments = new ArrayList<>();
    }

    /**
     * A call made while a request is in flight is only logged and returns, including the
     * empty-list detail fetch further down.
     */
    public void loadMore(boolean forceReload) {
        if(loading) {
            Log.d("loading in progress");
            return;
        }
        if(forceReload || hasMore) {
            loading = true;
            Long beforeDate = null;
            if (!attachments.isEmpty()) {
                // The cutoff is one below the last held attachment's date: for example, a last
                // date of 1000 requests entries before 999. An empty list starts from
                // Long.MAX_VALUE.
                beforeDate = attachments.get(attachments.size() - 1).date - 1;
            } else {
                beforeDate = Long.MAX_VALUE;
            }
            AttachmentsByStreamRequest req = new AttachmentsByStreamRequest(streamId, beforeDate, 0L, 30);

            DataServer.instance().execute(req).subscribe(new Subscriber<DataResponse>() {

                @Override
                public void onError(Throwable throwable) {
                    // Clearing loading lets a later loadMore retry; hasMore keeps its value.
                    loading = false;
                    allListeners().onAttachmentsLoadFailed();
                }

                @Override
                public void onNext(DataResponse response) {

                    // An error response reports failure but leaves attachments and hasMore
                    // unchanged.
                    if (response.isError()) {
                        allListeners().onAttachmentsLoadFailed();
                    } else {
                        List<Attachment> attachments1 = (List<Attachment>) response.get("attachments");

                        if (CollectionUtils.isNotEmpty(attachments1)) {
                            attachments.addAll(attachments1);
                        } else {
                            // An empty or null page ends paging, so later calls without
                            // forceReload send no request.
                            hasMore = false;
                        }

                        DataServer.instance().getAttachmentDetailsAsync(streamId).subscribe(new AttachmentEventHandler(AttachmentsListManager.this));
                    }
                    // loading is cleared after both branches, so the next loadMore is allowed
                    // whatever the outcome.
                    loading = false;
                }

                @Override
                public void onCompleted() {
                }
            });
        }

        // While nothing has arrived yet, details are requested straight away. This happens even
        // when this call also started a page request.
        if(attachments.isEmpty()) {
            DataServer.instance().getAttachmentDetailsAsync(streamId).subscribe(new AttachmentEventHandler(this));
        }
    }



}
