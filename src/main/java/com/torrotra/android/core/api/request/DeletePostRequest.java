package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a message by posting a delete event for its id to the message ingestor.
 */
public class DeletePostRequest extends DataRequest {

    public Message message;

    public DeletePostRequest(@NonNull final Message message) {
        super(RequestType.DELETE_POST);


        this.message = message;

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("deleteMessageId", message.messageId);
        // The payload is sent as one JSON string, e.g. {"deleteMessageId": id, "version":
        // "DELETE_EVENT"}.
        dataMap.put("version", "DELETE_EVENT");

        addParameter("messagepayload",JsonConverter.convertMapToJson(dataMap));

    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        // The local copy is removed only on the success path. An error response leaves it in
        // place.
        DataServer.instance().deleteMessageFromChannel(message.messageId);

        return super.processResponse(jsonResponse, rawResponse);
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "ingestor/MessageService";
    }

}
