/*
 * Sends client log data to the cloud log harvester under a single "data" parameter. One
 * constructor sends a caller-built map as that parameter. The other converts each AnalyticEvent to
 * its JSON map and sends the resulting list. createDecryptionErrorLogParam builds the map that
 * describes a message which could not be decrypted.
 */
package com.torrotra.android.core.api.request.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.networkperformance.AnalyticEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudLoggingRequest extends DataRequest {

    public CloudLoggingRequest(@Nullable final Map data) {
        super(RequestType.CLOUD_LOGGING);
        addParameter("data", data);
    }

    /**
     * Builds a map of the message's thread id and message id plus the key id the client computed,
     * ready to pass to the Map constructor.
     */
    public static Map createDecryptionErrorLogParam(final Message message, final String calculatedKeyId) {
        final Map<String, Object> logData = new HashMap<>();
        logData.put("threadId", message.threadId);
        logData.put("messageId", message.messageId);
        logData.put("calculatedKeyId", calculatedKeyId);

        return logData;
    }

    public CloudLoggingRequest(@NonNull final List<AnalyticEvent> events) {
        super(RequestType.CLOUD_LOGGING);
        List<Object> data = new ArrayList<>();
        for (final AnalyticEvent event : events) {
            data.add(event.toJSONMap());
        }

        addParameter("data", data);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "cloud-log-harvester/clientLog/log";
    }

}
