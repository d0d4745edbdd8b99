package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.IdUtils;

import java.util.Map;

/**
 * <pre>
 * Fetches a single message by its id, decrypting it when needed.
 */
public class MessageByIdRequest extends DataRequest {

    public final @NonNull String messageId;
    public static final String MESSAGE = "message";

    public MessageByIdRequest(@NonNull String messageId) {
        super(RequestType.MESSAGE_BY_ID);
        this.messageId = messageId;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The id is recoded before it goes into the path.
        return ("dataquery/messages/" + IdUtils.recodeMessageId(messageId));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);

        // When "data" is missing, MESSAGE is still put, with a null value.
        Message newMsg = null;
        Object data = jsonResponse.get("data");

        if (data != null) {
            Map<String, Object> envelope = (Map<String, Object>) data;
            newMsg = ServerMessageConverter.convertUnwrappedData(envelope);
            // A share holds the shared post whole, encrypted as posts are: it is decrypted too.
            for (Message msg : new Message[] {newMsg, newMsg.shareMessage}) {
                // Only encrypted messages with a rotation id are decrypted. An encrypted message
                // without one is returned undecrypted.
                if (msg != null && msg.isEncrypted() && (msg.getRotationId() != null)) {
                    long rotationId = msg.getRotationId();
                    // The room content key is looked up for that rotation id.
                    String pkey = DataServer.instance().getPublicRoomContentKey(rotationId);
                    ServerMessageConverter.decryptMessage(msg, CryptoHelper.encryptionKeyByContentKey(pkey));
                }
            }
        }

        dataResponse.put(MESSAGE, newMsg);
        return dataResponse;
    }
}
