/*
 * Builds the server request when the observable is subscribed, so the work runs on the scheduler
 * chosen by the subscriber. It asks the manager for the request with a limit of 10, then tags it
 * with the request id, range, load type and limit. MessagesResponseHandler reads these back from
 * the reply. The request is emitted once and completion is never signalled.
 */
package com.torrotra.android.channels;

import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.DataRequest;

import rx.Observer;
import rx.Subscriber;
import rx.Observable;
public final class ServerDataRequestAction implements Observable.OnSubscribe {
    public final BaseChannelMessagesManager manager;
    public final TimestampRange range;
    public final BaseChannelMessagesManager.LoadType loadType;
    public final String requestId;

    @Override
    public final void call(Object obj) {
        Observer observer = (Subscriber) obj;
        DataRequest request = this.manager.getRequest(this.range, this.loadType, this.requestId, 10);
        request.addAdditionalProperty("request_id", this.requestId);
        request.addAdditionalProperty("timestamp_range", this.range);
        request.addAdditionalProperty("load_type", this.loadType);
        // Must match the limit passed to getRequest above, since MessagePageSubscriber uses this
        // value to decide whether a page was short.
        request.addAdditionalProperty("limit", 10);
        observer.onNext(request);
    }

    public ServerDataRequestAction(BaseChannelMessagesManager baseChannelMessagesManager, TimestampRange timestampRange, BaseChannelMessagesManager.LoadType loadType, String requestId) {
        this.manager = baseChannelMessagesManager;
        this.range = timestampRange;
        this.loadType = loadType;
        this.requestId = requestId;
    }
}
