/*
 * Rx action that resends a failed message. It overwrites the stored message found by client
 * message id with the new content. It then sends it at once, or queues uploads for attachments
 * whose status is not true and registers the message to be sent once they succeed. Messages
 * without attachments, or carrying a quote, skip the attachment check.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Map;

public final class ResendMessageAction implements rx.functions.Action1 {

  public final String cmid;
  public final String streamId;
  public final AttachmentUploadObserver.AttachmentUploadObserving uploadObserving;
  public final boolean ignoreDlpWarning;
  public final ConversationsManager manager;

  public ResendMessageAction(
      ConversationsManager manager, String cmid, String streamId,
      AttachmentUploadObserver.AttachmentUploadObserving uploadObserving,
      boolean ignoreDlpWarning) {
    this.manager = manager;
    this.cmid = cmid;
    this.streamId = streamId;
    this.uploadObserving = uploadObserving;
    this.ignoreDlpWarning = ignoreDlpWarning;
  }

  @Override
  public void call(Object o) {
    final Message message = (Message) o;

    // The stored record is found by cmid, and its messageId keys the update below.
    final String messageId = DataServer.instance().getMessageByCMID(cmid).messageId;

    DataServer.instance().updateResendMessageByMessageID(messageId, message);

    if (CollectionUtils.isNotEmpty(message.attachments) &&
        !MessageUtil.hasQuote(message.customEntities)) {

      ArrayList<Attachment> pendingAttachments = new ArrayList<>();

      Map<String, Boolean> attachmentsStatus = DataServer.instance()
          .getAttachmentsStatus(AttachmentsManager.getFileIdList(message.attachments));

      for (Attachment attachment : message.attachments) {
        // A file id missing from the status map counts as false, so its attachment is uploaded
        // again.
        if (!BooleanUtils.nullToFalse(attachmentsStatus.get(attachment.fileId))) {
          pendingAttachments.add(attachment);
        }
      }

      if (CollectionUtils.isEmpty(pendingAttachments)) {
        manager.sendMessageAndNotify(message, ignoreDlpWarning);
      } else {
        AttachmentUploadObserver observer = AttachmentUploadObserver.CONVERSATION_INSTANCE;
        //Upload Attachment and send message after success
        if (CollectionUtils.isNotEmpty(observer.queueAttachmentUploadRequests(manager, streamId, message,
            AttachmentDataProxy.fromAttachments(pendingAttachments)))) {
          observer.addObserver(streamId, uploadObserving);
          observer.addMessageSendPrototype(message.cmid, message);
          observer.addIgnoreDLPWarning(message.cmid, ignoreDlpWarning);
        }
      }
    } else {
      manager.sendMessageAndNotify(message, ignoreDlpWarning);
    }
  }
}
