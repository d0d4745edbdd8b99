package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches server delivery states for messages identified by object hashes and applies every state
 * other than Accepted locally.
 */
public class MessageDeliveryStatusRequest extends DataRequest {

    public static final String UPDATED_MESSAGES = "updated_messages";

    public MessageDeliveryStatusRequest(@NonNull List<String> objectHashes) {
        super(RequestType.MESSAGE_DELIVERY_STATUS);
        Log.d("Get delivery status for object hashes: %s", objectHashes);
        // Hashes are sent as one comma-joined string, e.g. ["h1", "h2"] gives "h1,h2".
        addParameter("objectHashes", Joiner.on(",").join(objectHashes));
        // Sent as the string "true", not a boolean.
        addParameter("mobile", "true");
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "ingestor/v1/ObjectStatus";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse dr = super.processResponse(jsonResponse, rawResponse);
        List<MessageDeliveryStatus> msgs = ServerMessageDeliveryStatusConverter.convertFromJSON((List) jsonResponse.get("data"));
        Message msg;
        List<Message> updatedMessages = new ArrayList<>();
        for (MessageDeliveryStatus msgStatus : msgs) {
            // Accepted statuses are skipped, so they are neither applied nor reported.
            if (msgStatus.getState() != Message.State.Accepted) {
                Log.d("Process message delivery status: %s", msgStatus);
                MessageDeliveryUtil.processMessageDelivery(msgStatus);

                // The lookup runs after the status is applied, so the list holds the updated local
                // message. Hashes with no local message are left out.
                msg = DataServer.instance().getMessageByObjectHash(msgStatus.getObjectHash());
                if (msg != null) {
                    updatedMessages.add(msg);
                }
            }
        }
        // Called even when the list is empty.
        DataServer.instance().updateLastMessages(updatedMessages, null, true);
        dr.put(UPDATED_MESSAGES, updatedMessages);
        return dr;
    }

}
