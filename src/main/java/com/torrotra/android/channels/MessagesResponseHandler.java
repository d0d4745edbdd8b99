/*
 * Handles the server reply for a channel messages request; kind 0 is the success handler and kind
 * 1 the error handler. The success path reads back the id, load type, range and limit that
 * ServerDataRequestAction put on the request. It releases the in-flight slot for that type, then
 * either reports an error or decodes the page. Decoding feeds a MessagePageSubscriber that stores
 * the page. The error path just reports a load failure.
 */
package com.torrotra.android.channels;

import com.google.common.collect.Lists;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.functions.Action1;
public final class MessagesResponseHandler implements Action1 {
    public final int kind;
    public final BaseChannelMessagesManager manager;

    @Override
    public final void call(Object obj) {
        switch (this.kind) {
            case 0:
                BaseChannelMessagesManager baseChannelMessagesManager = this.manager;
                DataResponse dataResponse = (DataResponse) obj;
                Objects.requireNonNull(baseChannelMessagesManager);
                String requestId = (String) dataResponse.getRequest().getAdditionalProperty("request_id");
                BaseChannelMessagesManager.LoadType loadType = (BaseChannelMessagesManager.LoadType) dataResponse.getRequest().getAdditionalProperty("load_type");
                TimestampRange timestampRange = (TimestampRange) dataResponse.getRequest().getAdditionalProperty("timestamp_range");
                // Unboxed directly, so the request must carry the limit property.
                int intValue = (Integer) dataResponse.getRequest().getAdditionalProperty("limit");
                // Removes the entry only when it still holds this reply's id, so an entry with a
                // different id stays in place.
                if (requestId.equals(baseChannelMessagesManager.requestIdsByType.get(loadType))) {
                    baseChannelMessagesManager.requestIdsByType.remove(loadType);
                }
                if (!dataResponse.isError()) {
                    // The messages and streams properties are read only when the response is not
                    // an error.
                    List list = (List) dataResponse.get("messages");
                    Map map = (Map) dataResponse.get("streams");
                    // Listeners hear that key fetching starts before decryption begins.
                    baseChannelMessagesManager.allListeners().onKeyFetchStarted();
                    RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(Lists.newArrayList(map.values()), list, true)).subscribe(new MessagePageSubscriber(baseChannelMessagesManager, loadType, timestampRange, intValue));
                    return;
                }
                baseChannelMessagesManager.handleLoadError();
                return;
            default:
                // Kind 1 receives a Throwable, which is ignored apart from reporting the failure.
                this.manager.handleLoadError();
                return;
        }
    }

    public MessagesResponseHandler(BaseChannelMessagesManager baseChannelMessagesManager, int kind) {
        this.kind = kind;
        this.manager = baseChannelMessagesManager;
    }
}
