/*
 * Fetches one page of a stream's attachments. The thread id is hex-encoded into the path and the
 * paging values are sent as parameters. On success each returned item is converted as a message,
 * and its author and attachments are stored. The attachments are returned under "attachments".
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.MapParser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentsByStreamRequest extends DataRequest {
    public static final String ATTACHMENTS = "attachments";
    public String threadId;

    @NonNull @Override public String getApiPath() {
        return "dataquery/streams/" + this.toHex(this.threadId) + "/attachments";
    }

    /**
     * Reads the default-charset bytes of s as a positive number in lowercase hex, zero-padded to
     * at least 40 digits. For "ab" (bytes 0x61 0x62) this gives 36 zeros followed by 6162; longer
     * inputs give more digits.
     */
    public String toHex(String s) {
        return String.format("%040x", new BigInteger(1, s.getBytes()));
    }

    public AttachmentsByStreamRequest(@NonNull StreamData streamData, @Nullable Long since, @Nullable Long from, int limit) {
        this(streamData.stream.threadId, since, from, limit);
    }

    /**
     * The since value is sent as "to" and from as "from", and each is left out when null; limit is
     * always sent.
     */
    public AttachmentsByStreamRequest(@NonNull String threadId, @Nullable Long since, @Nullable Long from, int limit) {
        super(RequestType.ATTACHMENTS_BY_STREAM);
        this.threadId = threadId;
        if (from != null) {
            addParameter("from", from);
        }

        if (since != null) {
            addParameter("to", since);
        }

        addParameter("limit", limit);
    }

    @NonNull @Override public DataResponse processErrorResponse(Map<String, Object> parsedResponse, Response response) {

        return super.processErrorResponse(parsedResponse, response);
    }

    @NonNull @Override public DataResponse processResponse(
        @NonNull Map<String, Object> requestResponse, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(requestResponse, response);
        List attachments3 =
                new MapParser(requestResponse).getListValue("data");
        List<Attachment> attachmentList = new ArrayList<>(attachments3.size());
        List<Contact> contacts = new ArrayList<>();
        // One pod id container is shared by every conversion in the loop below.
        ContainerNullable<Integer> podId = ContainerNullable.createPodIdContainer();
        for (Object serverMessage : attachments3) {
            // Each raw item is wrapped under the "message" key to form the map the converter
            // expects.
            Message message =
                    ServerMessageConverter.convert(ImmutableMap.of("message", serverMessage), podId);

            // Only items of event type Message contribute. An author of several messages is added
            // once for each of them.
            if(message.eventType == Message.EventType.Message) {
                // add the author
                contacts.add(message.from);
                // Add the message attachments if any
                attachmentList.addAll(message.attachments);
            }
        }
        // the contacts
        DataServer.instance().updateContacts(contacts, false);
        // Insert the attachments
        DataServer.instance().insertAttachments(attachmentList);
        // put attachments into response
        dataResponse.put(ATTACHMENTS, attachmentList);
        return dataResponse;
    }
}
