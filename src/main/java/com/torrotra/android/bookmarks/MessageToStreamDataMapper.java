/*
 * Builds a minimal StreamData from a message, copying its thread id and thread type and marking
 * the room public when the message is not private. One shared instance is used with
 * Lists.transform when fetched bookmarks are prepared for decryption.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;

import com.google.common.base.Function;

public final class MessageToStreamDataMapper implements Function {

  public static final MessageToStreamDataMapper instance = new MessageToStreamDataMapper();

  @Override
  public final Object apply(Object arg) {
    Message message = (Message) arg;
    StreamData streamData = new StreamData();
    streamData.stream.threadId = message.threadId;
    streamData.stream.publicRoom = !message.isPrivate;
    streamData.stream.type = message.threadType;
    return streamData;
  }
}
