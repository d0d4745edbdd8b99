/*
 * Turns one message's receipt JSON into MessageState entries, one per user listed under "read",
 * "delivered" and "sent", in that order. All entries share the message id from the JSON and the
 * thread id given by the caller.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerMessageStateConverter {

  public static MessageState createMessageState(String messageId, String threadId, MessageState.StatusByUser status, Map<String, Object> json) {
    MapParser parser = new MapParser(json);

    String userId = parser.getStringValue("userId");
    String prettyName = parser.getStringValue("prettyName");
    String timestamp = parser.getStringValue("timestamp");
    // The timestamp arrives as a string and is parsed into a long, with missing values becoming 0.
    // For example, "1500" gives 1500, and a non-numeric string throws NumberFormatException.
    long longTimestamp = timestamp != null ? Long.valueOf(timestamp) : 0L;
    return new MessageState(status, userId, threadId, messageId, prettyName, longTimestamp);
  }

  public static List<MessageState> convertFromJSON(Map<String, Object> json, String threadId) {
    List<MessageState> result = new ArrayList<>();
    MapParser parser = new MapParser(json);

    String messageId = parser.getStringValue("messageId");

    List<Map<String, Object>> read_json = parser.getListValue("read");
    for (Map<String, Object> r : read_json) {
      result.add(createMessageState(messageId, threadId, MessageState.StatusByUser.UserRead, r));
    }

    List<Map<String, Object>> delivered_json = parser.getListValue("delivered");
    for (Map<String, Object> r : delivered_json) {
      result.add(createMessageState(messageId, threadId, MessageState.StatusByUser.UserDelivered, r));
    }

    List<Map<String, Object>> sent_json = parser.getListValue("sent");
    for (Map<String, Object> r : sent_json) {
      result.add(createMessageState(messageId, threadId, MessageState.StatusByUser.UserSent, r));
    }

    return result;
  }
}
