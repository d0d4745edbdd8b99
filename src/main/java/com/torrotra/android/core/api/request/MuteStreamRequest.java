/*
 * Changes the current user's mute setting for one conversation through the settings endpoint and
 * stores the value the server returns.
 */
package com.torrotra.android.core.api.request;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * muting a Stream doesn't mean keeping the stream muted for all the participants,
 * it rather means, keeping the stream muted for that particular user
 */
public class MuteStreamRequest extends DataRequest {

    public static final String MUTE_STREAM_KEY = "muteStream";

    /**
     * Read by getApiPath to build the URL; it is not sent as a parameter.
     */
    public String threadId;

    public MuteStreamRequest(@NonNull ConversationThread stream, boolean mute) {
        super(RequestType.MUTE_STREAM);
        // Every thread type other than an IM is sent as CHATROOM.
        addParameter("type", stream.type == ConversationThread.ThreadType.ConversationThreadIm ? "IM" : "CHATROOM");
        addParameter(MUTE_STREAM_KEY, Boolean.toString(mute));
        this.threadId = stream.threadId;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The thread id goes into the path Base64-encoded on one line (NO_WRAP), from the platform
        // default charset of getBytes; e.g. "abc" becomes "YWJj".
        String encodedThreadId = Base64.encodeToString(this.threadId.getBytes(), Base64.NO_WRAP);
        return "api/v1/settings/me/stream/" + encodedThreadId;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        // The stored and returned mute value comes from the server's reply, not from the mute flag
        // this request sent.
        boolean muteStreamVal = (Boolean) data.get(MUTE_STREAM_KEY);
        DataServer.instance().updateMuteSetting(this.threadId, muteStreamVal);
        m.put(MUTE_STREAM_KEY, muteStreamVal);
        return m;
    }
}
