/*
 * Event pairing a thread id with a message list; the constructor stores the list reference itself,
 * so later changes to that list show through getMessages.
 */
package com.torrotra.android.eventbus;

import com.torrotra.android.core.api.coreObjects.Message;

import java.util.List;

public class MessageStateUpdatedEvent {

  public List<Message> messages;
  public String threadId;

  public MessageStateUpdatedEvent(String threadId, List<Message> messages) {
    this.threadId = threadId;
    this.messages = messages;
  }

  public List<Message> getMessages() {
    return messages;
  }

  public String getThreadId() {
    return threadId;
  }
}
