/*
 * Sends the hidden flag for one conversation. When the server accepts hiding, it also removes that
 * stream from the local DataServer store. The thread id is echoed in the response, whichever way
 * the flag was set.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class SetHiddenStreamRequest extends DataRequest {

    /**
     * This field is public, static and not final, so any code can reassign the key that
     * processResponse writes under.
     */
    static public String STREAM_ID_KEY = "stream_id";
    public boolean hidden;
    @NonNull
    public String threadId;

    public SetHiddenStreamRequest(@NonNull String threadId, boolean hidden) {
        super(RequestType.SET_HIDDEN_STREAM);

        this.threadId = threadId;
        this.hidden = hidden;
        // Both values are kept in fields, because processResponse needs them once the server
        // replies.
        addParameter("threadId", threadId);
        // Sent as the text "true" or "false".
        addParameter("isHidden", String.valueOf(hidden));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(objects, response);
        dataResponse.put(STREAM_ID_KEY, threadId);
        // Local deletion happens only after a successful response and only when hiding. Unhiding
        // leaves the local store alone, so the stream comes back only when it is next loaded.
        if (hidden) {
            DataServer.instance().deleteStream(threadId);
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v3/conversations/settings/hidden";
    }
}
