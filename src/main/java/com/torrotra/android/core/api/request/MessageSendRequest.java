/*
 * Sends one outgoing message to the ingestor service and mirrors the result into the local store,
 * keyed by the message's CMID. The constructor serializes the message into a single messagepayload
 * parameter, so every field the payload reads must be set before that call. On success,
 * processResponse records the server-assigned identity and state. On failure, processErrorResponse
 * marks non-share sends as failed and adds the CMID and a delivery status for the caller. The
 * in-memory message is updated in step with the store, so callers holding it see the same state.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageSendRequest extends DataRequest {

    /**
     * Key under which processResponse, and processErrorResponse when it has both a body and an
     * HTTP response, return the CMID so a listener can match the reply to the local message.
     */
    public static final String EXTRA_PROPERTY_MESSAGE_CMID = "extra_property_message_cmid";

    /**
     * Key for the decrypted server payload, set only on an error response with HTTP status 451.
     */
    public static final String EXTRA_RESPONSE_MESSAGE = "response_message";

    /**
     * Key for the value of the MessageResponseStatus worked out from an error response's status
     * code and body.
     */
    public static final String EXTRA_RESPONSE_STATUS = "response_status";

    /**
     * Both response handlers write state, ids and dates back onto this same object.
     */
    @NonNull
    public final Message message;

    /**
     * Non-null when this send shares another message; in that case a failure leaves the stored
     * message's state untouched.
     */
    @Nullable
    public final Message sharedMessage;

    /**
     * Chooses both the endpoint path and how a success reply is read: v2 returns only an
     * objectHash and leaves the message Accepted, v1 returns messageId, ingestionDate and
     * disclaimer and leaves it Sent.
     */
    public final boolean useV2Endpoint;


    public MessageSendRequest(@NonNull Message message, @Nullable Message sharedMessage, boolean applyPhysicalFormsFix,
                              boolean isEFV3FeatureFlagEnabled) {
        super(RequestType.MESSAGE_SEND);
        this.sharedMessage = sharedMessage;
        // The shared message must be attached before the payload is built, because
        // getMessagePayload reads message.shareMessage to add the share block.
        if (sharedMessage != null) {
            message.shareMessage = sharedMessage;
        }
        addParameter("messagepayload", MessageSendRequestUtils.getMessagePayload(message, isEFV3FeatureFlagEnabled));

        this.message = message;
        this.useV2Endpoint = applyPhysicalFormsFix;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return this.useV2Endpoint ? "ingestor/v2/MessageService" : "ingestor/MessageService";
    }

    @NonNull
    public Message getMessage() {
        return this.message;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        // Only plain sends are marked SendFailed locally; a share request skips this whole block.
        if (this.sharedMessage == null) {
            DataServer.instance().updateMessageStateByCMID(message.cmid, Message.State.SendFailed, System.currentTimeMillis());
            this.message.state = Message.State.SendFailed;
            // Re-read from the store so the posted event carries the stored row rather than this
            // request's copy.
            Message localMessage = DataServer.instance().getMessageByCMID(message.cmid);
            if (localMessage == null) {
                Log.e("Failed to get message by CMID '%s'", message.cmid);
            } else {
                EventBus.getDefault().post(new MessageStateUpdatedEvent(localMessage.threadId, Collections.singletonList(localMessage)));
            }
        }

        DataResponse dataResponse = super.processErrorResponse(data, response);
        // Without both the body and the HTTP response no status can be derived, so the returned
        // DataResponse then lacks the CMID and status keys.
        if (data != null && response != null) {
            MapParser mapParser = new MapParser(data);
            MessageResponseStatus responseStatus = MessageDeliveryUtil.processErrorResponse(response.getStatusCode(), mapParser);
            if (response.getStatusCode() == 451) {
                dataResponse.put(EXTRA_RESPONSE_MESSAGE, EFResponsePayloadConverter.getDecryptedPayload(data));
            }
            dataResponse.put(EXTRA_PROPERTY_MESSAGE_CMID, this.message.cmid);
            dataResponse.put(EXTRA_RESPONSE_STATUS, responseStatus.getValue());
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        MapParser mapParser = new MapParser(data);
        // respMessage holds only the fields the store should overwrite for this CMID; it is not
        // sent anywhere.
        Message respMessage = new Message();
        // A v2 reply carries only the objectHash, so the id, date and disclaimer already on the
        // local message are copied across unchanged.
        if (this.useV2Endpoint) {
            String objectHash = mapParser.getStringValue("objectHash");
            respMessage.objectHash = objectHash;
            respMessage.messageId = this.message.messageId;
            respMessage.ingestionDate = this.message.ingestionDate;
            respMessage.disclaimerText = this.message.disclaimerText;
            respMessage.state = Message.State.Accepted;
            this.message.objectHash = objectHash;
        } else {
            // A v1 reply supplies the server messageId, ingestionDate and disclaimer, which are
            // written both to respMessage and back onto the local message.
            respMessage.messageId = mapParser.getStringValue("messageId");
            respMessage.ingestionDate = mapParser.getLongValue("ingestionDate");
            String disclaimer = mapParser.getStringValue("disclaimer");
            respMessage.disclaimerText = disclaimer;
            respMessage.state = Message.State.Sent;
            this.message.disclaimerText = disclaimer;
            this.message.messageId = respMessage.messageId;
            this.message.ingestionDate = respMessage.ingestionDate;
        }
        // The local message takes the new state before the store calls, so both agree.
        this.message.state = respMessage.state;
        DataServer.instance().updateMessageByCMID(this.message.cmid, respMessage);
        // The state update uses the reply's ingestionDate as its timestamp; under v2 that is the
        // date the local message already had.
        DataServer.instance().updateMessageStateByCMID(this.message.cmid, this.message.state, respMessage.ingestionDate);

        // After a successful send, the stored status entries for this message's attachment files
        // are cleared.
        if (CollectionUtils.isNotEmpty(this.message.attachments)) {
            DataServer.instance().clearAttachmentStatus(AttachmentsManager.getFileIdList(this.message.attachments));
        }

        if (this.useV2Endpoint) {
            // If an approved or rejected delivery status for this object hash is already cached,
            // apply it to the local database and drop it from the cache.
            String objectHash = respMessage.objectHash;
            MessageDeliveryStatus status = MessageDeliveryUtil.getCachedMessageDeliveryStatus(objectHash);
            if (status != null) {
                Message.State state = status.getState();
                if (state == Message.State.Approved || state == Message.State.Rejected) {
                    Log.d("** Updating message delivery status from LRU cache **");
                    DataServer.instance().updateMessageDeliveryStatus(status.getObjectHash(), status.getMessageId(), state,
                            status.getIngestionDate(), System.currentTimeMillis(), status.getResponsePayload());
                    MessageDeliveryUtil.removeCachedMessageDeliveryStatus(objectHash);

                    // Read back after the cached status is applied, so the fields copied below are
                    // the ones the store now holds.
                    Message outboundMessage = DataServer.instance().getMessageByObjectHash(objectHash);
                    if (outboundMessage != null) {
                        // Copy the stored delivery attributes onto the outbound message.
                        this.message.state = outboundMessage.state;
                        this.message.messageId = outboundMessage.messageId;
                        this.message.ingestionDate = outboundMessage.ingestionDate;
                        this.message.messageDeliveryResponsePayload = outboundMessage.messageDeliveryResponsePayload;
                    }
                }
            }
        }
        m.put(EXTRA_PROPERTY_MESSAGE_CMID, this.message.cmid);
        return m;
    }
}
