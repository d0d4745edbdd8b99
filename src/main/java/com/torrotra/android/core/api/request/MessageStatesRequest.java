/*
 * Asks the data query service for the status entries of one message and stores them locally. The
 * stream id is not sent; it is kept on the request so the converter can attach it to each returned
 * entry.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageStateConverter;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Map;

public class MessageStatesRequest extends DataRequest {

    public final String streamId;

    /**
     * Only the message id becomes a request parameter, under msgid.
     */
    public MessageStatesRequest(@NonNull String messageId, @NonNull String streamId) {
        super(RequestType.MESSAGE_STATES);
        this.streamId = streamId;
        addParameter("msgid", messageId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        // Entries are converted with this request's stream id and inserted; the DataResponse
        // carries nothing beyond what the base class puts in it.
        List<MessageState> messageStatesList = ServerMessageStateConverter.convertFromJSON(data, this.streamId);
        DataServer.instance().insertMessageStates(messageStatesList);
        return m;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "dataquery/message_status_query";
    }
}
