/*
 * Carries what is needed to build or send a message with attachments, with a mode set by the
 * constructor used. buildMessage assembles a Message from the stored ids, content and properties,
 * plus a key and a number supplied as a Pair. call hands a built Message to the
 * ConversationsManager, converting attachment data differently per mode. Field types vary by mode,
 * so each field is cast back in the branch that reads it.
 */
package com.torrotra.android.conversations;

import android.os.Bundle;
import android.util.Pair;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.crypto.CryptoHelper;

import java.util.Collection;

public final class MessageSendAction implements rx.functions.Action1 {

  public final Collection fileIds;
  public final Collection files;
  /**
   * Holds a Message in modes 0 and 2 and a Bundle of extras in mode 1.
   */
  public final Object message;
  public final String streamId;
  public final String threadId;
  public final String userId;
  /**
   * Holds a Collection of attachment sources in modes 0 and 1, and SymphonyElementsProperties in
   * mode 2.
   */
  public final Object properties;
  /**
   * Holds the ConversationsManager in modes 0 and 1, and the PresentationMLContent in mode 2.
   */
  public final Object payload;

  public final int mode;

  public MessageSendAction(
      ConversationsManager manager,
      String streamId,
      String threadId,
      String userId,
      Collection fileIds,
      Collection files,
      Message message,
      Collection properties) {
    this.mode = 0;
    this.payload = manager;
    this.streamId = streamId;
    this.threadId = threadId;
    this.userId = userId;
    this.fileIds = fileIds;
    this.files = files;
    this.message = message;
    this.properties = properties;
  }

  public MessageSendAction(
      ConversationsManager manager,
      String streamId,
      String threadId,
      String userId,
      Collection fileIds,
      Collection files,
      Collection properties,
      Bundle message) {
    this.mode = 1;
    this.payload = manager;
    this.streamId = streamId;
    this.threadId = threadId;
    this.userId = userId;
    this.fileIds = fileIds;
    this.files = files;
    this.properties = properties;
    this.message = message;
  }

  public MessageSendAction(
      String streamId,
      String threadId,
      Collection fileIds,
      Collection files,
      String userId,
      Message message,
      PresentationMLContent mlc,
      SymphonyElementsProperties sep) {

    this.mode = 2;
    this.streamId = streamId;
    this.threadId = threadId;
    this.fileIds = fileIds;
    this.files = files;
    this.userId = userId;
    this.properties = sep;
    this.message = message;
    this.payload = mlc;
  }

  @SuppressWarnings("unchecked")
  public Object buildMessage(Object o) {
    return Message.buildMessage(streamId, threadId, fileIds, files, userId,
        (Message) message, (PresentationMLContent) payload, (SymphonyElementsProperties)
            properties, CryptoHelper.encryptionKeyByContentKey((String) ((Pair) o
            ).first), (Long) ((Pair) o).second);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void call(Object o) {
    switch(mode) {

      // Mode 0 passes the stored Message as the original and converts its attachment collection
      // with fromOriginalAttachments.
      case 0 : final Message message = (Message) o;
        ((ConversationsManager) payload).sendMessageWithAttachments(streamId,
            threadId, userId, fileIds, files, message, (Message) this.message,
            AttachmentDataProxy.fromOriginalAttachments((Collection) properties));
        break;

      // Any other mode builds attachments from the stored collection plus the Bundle extras,
      // tagged with the sent message's thread id, cmid and user id, and passes no original
      // message.
      default: final Message msg = (Message) o;
        ((ConversationsManager) payload).sendMessageWithAttachments(streamId,
            threadId, userId, fileIds, files, msg, null,
            AttachmentDataProxy.fromUrisWithExtras(msg.threadId, msg.cmid, msg.userId,
                (Collection) properties, (Bundle) this.message));
        break;
    }
  }
}
