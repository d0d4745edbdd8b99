/*
 * Mutable record of what happened to one message: its id, an object hash, its state, an ingestion
 * time and the server's response code, payload status and payload. All fields are public, so
 * getters and direct field access see the same values. toString prints every field in a fixed
 * key=value order.
 */
package com.torrotra.android.core.api.coreObjects;

/**
 * Message delivery status holds the state information about a particular api Message (MessageId)
 */
public class MessageDeliveryStatus {
    public String messageId;
    public String objectHash;
    public Message.State state;
    public long ingestionDate;
    public int responseStatusCode;
    public String responsePayloadStatus;
    public String responsePayload;

    /**
     * The constructor takes no response payload status, so responsePayloadStatus stays null until
     * setResponsePayloadStatus is called, and toString prints it as null until then.
     */
    public MessageDeliveryStatus(String messageId, String objectHash, Message.State state, long ingestionDate,
                                 int responseStatusCode, String responsePayload) {
        this.messageId = messageId;
        this.objectHash = objectHash;
        this.state = state;
        this.ingestionDate = ingestionDate;
        this.responseStatusCode = responseStatusCode;
        this.responsePayload = responsePayload;
    }

    public long getIngestionDate() {
        return ingestionDate;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getObjectHash() {
        return objectHash;
    }

    public String getResponsePayload() {
        return responsePayload;
    }

    public String getResponsePayloadStatus() {
        return responsePayloadStatus;
    }

    public int getResponseStatusCode() {
        return responseStatusCode;
    }

    public Message.State getState() {
        return state;
    }

    public void setResponsePayload(String responsePayload) {
        this.responsePayload = responsePayload;
    }

    public void setResponsePayloadStatus(String responsePayloadStatus) {
        this.responsePayloadStatus = responsePayloadStatus;
    }

    /**
     * StringBuilder.append writes null references as the text null, so a status with missing ids
     * or payloads still prints without throwing.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageDeliveryStatus{");
        sb.append("messageId=").append(messageId);
        sb.append(",objectHash=").append(objectHash);
        sb.append(",state=").append(state);
        sb.append(",ingestionDate=").append(ingestionDate);
        sb.append(",responseStatusCode=").append(responseStatusCode);
        sb.append(",responsePayloadStatus=").append(responsePayloadStatus);
        sb.append(",responsePayload=").append(responsePayload);
        sb.append('}');
        return sb.toString();
    }
}
