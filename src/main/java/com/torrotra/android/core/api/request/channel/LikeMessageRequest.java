/*
 * Records a like on one message: the liked message id and the fixed version "LIKE_EVENT" are
 * serialized into one JSON string and sent as the messagepayload parameter to the message service.
 * The reply is left to the base request's handling.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

import java.util.HashMap;
import java.util.Map;

public class LikeMessageRequest extends DataRequest {

  public LikeMessageRequest(@NonNull String likedMessageId) {
    super(RequestType.LIKE_MESSAGE);

    Map<String, Object> messagePayloadMap = new HashMap<>();

    messagePayloadMap.put("likedMessageId", likedMessageId);
    messagePayloadMap.put("version", "LIKE_EVENT");
    String messagePayload = JsonConverter.convertMapToJson(messagePayloadMap);

    addParameter("messagepayload", messagePayload);
  }

  @Override
  @NonNull
  public String getApiPath() {
    return "ingestor/MessageService";
  }
}
