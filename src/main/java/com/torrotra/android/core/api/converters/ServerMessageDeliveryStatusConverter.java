/*
 * Reads server delivery status lists into MessageDeliveryStatus objects, one per map in order.
 * Payloads for selected response codes are extracted, and decrypted where needed. getMessageStatus
 * later reads a status name out of such a payload.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServerMessageDeliveryStatusConverter {

  /**
   * The payload may come as a nested object, which is serialized back to JSON, or as a string; an
   * empty map falls through to reading it as a string.
   */
  public static String getResponsePayload(MapParser parser) {
    Map<String, Object> payload = parser.getMapValue("responsePayload");
    if (payload.isEmpty()) {
      return parser.getStringValue("responsePayload");
    } else {
      return JsonConverter.convertMapToJson(payload);
    }
  }

  public static List<MessageDeliveryStatus> convertFromJSON(List<Object> json) {
    List<MessageDeliveryStatus> delivery_statuses = new ArrayList<>();
    ListParser parser = new ListParser(json);

    for(int i = 0, size = parser.size(); i < size; i++) {
      MapParser mp = parser.getMapParser(i);
      delivery_statuses.add(createDeliveryStatus(mp));
    }
    return delivery_statuses;
  }

  public static MessageDeliveryStatus createDeliveryStatus(MapParser msgDeliveryMap) {
    String messageId = msgDeliveryMap.getStringValue("messageId");
    String objectHash = msgDeliveryMap.getStringValue("objectHash");
    Message.State statusLocal = Message.State.Undefined;
    String statusStr = msgDeliveryMap.getStringValue("status");
    if (statusStr != null) {
      statusLocal = Message.State.fromString(statusStr);
    }

    long ingestionDate = msgDeliveryMap.getLongValue("ingestionDate");
    int status = msgDeliveryMap.getIntValue("responseStatus");

    // Codes 452, 422 and 400 keep the payload as received, and 451 is decrypted first. Every other
    // code gets a null payload.
    String jsonResponsePayload = null;
    if (status == 452
        || status == 422 || status == 400) {
      jsonResponsePayload = getResponsePayload(msgDeliveryMap);
    } else if (status == 451) {
      // This status carries an encrypted payload.
      String encryptedPayload = getResponsePayload(msgDeliveryMap);
      jsonResponsePayload = EFResponsePayloadConverter.getDecryptedPayload(encryptedPayload);
    }

    return new MessageDeliveryStatus(messageId, objectHash, statusLocal, ingestionDate, status, jsonResponsePayload);
  }

  /**
   * Returns UNKNOWN for an empty payload. Parse errors are caught and logged, also giving UNKNOWN,
   * so callers never see an exception.
   */
  public static MessageResponseStatus getMessageStatus(String jsonResponsePayload) {
    MessageResponseStatus status = MessageResponseStatus.UNKNOWN;
    if (StringUtils.isNotEmpty(jsonResponsePayload)) {
      try {
        Map<String, Object> responsePayload = JsonConverter.convertJsonToMap(jsonResponsePayload);
        status = MessageResponseStatus.fromString(new MapParser(responsePayload).getStringValue("status"));
      } catch (Throwable exc) {
        Log.e("Error getting message failed status from response payload: " + exc.toString());
      }
    }
    return status;
  }

}
