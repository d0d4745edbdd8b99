/*
 * Tracks and handles server delivery results for sent messages. A static LRU cache keyed by object
 * hash holds recent MessageDeliveryStatus objects, shared by the add, get and remove methods.
 * processMessageDelivery first stores the status through DataServer with the current time, then,
 * only for a response code other than 200, parses the payload into a MapParser and passes it to
 * processErrorResponse. That method classifies the error and, for a 422 carrying a correct key,
 * stores the key.
 */
package com.torrotra.android.utils;

import android.util.LruCache;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ContentKeysConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;

import java.util.Map;

public class MessageDeliveryUtil {
    /**
     * Holds at most 10 statuses; when full, put evicts the least recently used entry.
     */
    public static LruCache<String, MessageDeliveryStatus> statusCache = new LruCache<>(10);

    public static void addCachedMessageDeliveryStatus(MessageDeliveryStatus status) {
        statusCache.put(status.getObjectHash(), status);
    }

    @Nullable
    public static MessageDeliveryStatus getCachedMessageDeliveryStatus(@Nullable String messageObject) {
        // The null check is required because Android's LruCache.get throws on a null key.
        if (messageObject == null) {
            return null;
        }
        return statusCache.get(messageObject);
    }

    public static void processMessageDelivery(MessageDeliveryStatus messageDelivery) {
        // store message status
        DataServer.instance().updateMessageDeliveryStatus(
                messageDelivery.getObjectHash(),
                messageDelivery.getMessageId(),
                messageDelivery.getState(),
                messageDelivery.getIngestionDate(),
                System.currentTimeMillis(),
                messageDelivery.getResponsePayload());

        // if an error happened, process the error response
        if (messageDelivery.getResponseStatusCode() != 200) {
            // A null map becomes an empty MapParser, so the lookups below fall back to defaults
            // instead of failing.
            Map<String, Object> responseMap = JsonConverter.convertJsonToMap(messageDelivery.getResponsePayload());
            processErrorResponse(messageDelivery.getResponseStatusCode(), new MapParser(responseMap));
        }
    }

    /**
     * Codes are tested in order 452, 451, 400, 422; 451 and 452 also need a matching body
     * "status", so a 452 whose status names EFV3_ERROR stays UNKNOWN.
     */
    public static MessageResponseStatus processErrorResponse(int responseStatusCode, MapParser jsonObject) {
        // decide response status
        MessageResponseStatus messageResponseStatus = MessageResponseStatus.UNKNOWN;
        // EFV3 violation or IB violation.
        if (responseStatusCode == 452 &&
                MessageResponseStatus.fromString(jsonObject.getStringValue("status")) == MessageResponseStatus.IB_VIOLATION) {
            messageResponseStatus = MessageResponseStatus.IB_VIOLATION;
        }
        else if (responseStatusCode == 451 &&
                MessageResponseStatus.fromString(jsonObject.getStringValue("status")) == MessageResponseStatus.EFV3_ERROR) {
            messageResponseStatus = MessageResponseStatus.EFV3_ERROR;
        } else if (responseStatusCode == 400) {
            String status = jsonObject.getStringValue("status");
            messageResponseStatus = MessageResponseStatus.DLP_BAD_REQUEST;
        }
        // Correct key exists.
        else if (responseStatusCode == 422) {
            // A missing or non-map "message" gives an empty parser, so this chain never hits null.
            MapParser message = jsonObject.getMapParserValue("message");
            MapParser correctKey = message.getMapParserValue("correctKey");
            if (!correctKey.isEmpty()) {
                ContentKey key =
                        ContentKeysConverter.convertWrappedContentKeyFromJSON(correctKey);
                // The status is set and the key stored only when conversion produced a wrapped
                // key.
                if (key.wrappedContentKey != null) {
                    messageResponseStatus = MessageResponseStatus.INCORRECT_CONTENT_KEY;
                    DataServer.instance().insertWrappedContentKeys(
                            ImmutableList.of(key));
                }
            }
        }
        // UNKNOWN unless one of the branches above matched.
        return messageResponseStatus;
    }

    public static void removeCachedMessageDeliveryStatus(String objectHash) {
        statusCache.remove(objectHash);
    }
}
