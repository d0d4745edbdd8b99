/*
 * Base for requests that load channel messages. It defines the key strings for the result data and
 * a default page size. It also builds the stream data that identifies the thread a message belongs
 * to.
 */
package com.torrotra.android.core.api;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

public abstract class BaseChannelMessagesRequest extends DataRequest {

  public static final String MESSAGES = "messages";
  public static final String STREAMS = "streams";
  public static final String COUNT = "count";
  public static final String ALL_REQUESTED = "all_requested";

  public BaseChannelMessagesRequest(@NonNull RequestType type) {
    super(type);
  }


  public int getLimit(Integer limit) {
    // Null, zero and negative limits fall back to 15, so getLimit(0) gives 15 and getLimit(40)
    // gives 40.
    return null != limit && limit > 0 ? limit : 15;
  }

  /**
   * Helper method to create stream data object for given message.
   */
  public StreamData streamDataForMessage(Message message) {
    StreamData streamData = new StreamData();
    // Fills the thread that the new StreamData already holds, so a private message gives
    // publicRoom false.
    ConversationThread stream = streamData.stream;
    stream.threadId = message.threadId;
    stream.publicRoom = !message.isPrivate;
    stream.type = message.threadType;
    return streamData;
  }
}
