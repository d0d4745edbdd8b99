/*
 * Snapshot for the status screen: the message detail, four per-status user lists and the ids shown
 * in the footer. The lists are stored by reference, not copied, and the fields are final.
 */
package com.torrotra.android.conversations.status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;

import java.util.List;

final class MessageStatusModel {
  @NonNull
  public final MessageDetail messageDetail;
  @NonNull
  public final List<MessageState> read;
  @NonNull
  public final List<MessageState> delivered;
  @NonNull
  public final List<MessageState> sent;
  @NonNull
  public final List<MessageState> imported;
  @NonNull
  public final IdentifierData identifiers;

  /**
   * The adapter shows the four lists in the order read, delivered, sent, imported, each under its
   * own section header.
   */
  public MessageStatusModel(@NonNull MessageDetail messageDetail,
                     @NonNull List<MessageState> read,
                     @NonNull List<MessageState> delivered,
                     @NonNull List<MessageState> sent,
                     @NonNull List<MessageState> imported) {

    this.messageDetail = messageDetail;
    this.read = read;
    this.delivered = delivered;
    this.sent = sent;
    this.imported = imported;

    Message message = messageDetail.getMessage();
    // The footer ids come from the message: its threadId becomes the conversation id, alongside
    // messageId and meetingId, which may be null.
    identifiers = new IdentifierData(message.threadId, message.messageId, message.meetingId);
  }

  @NonNull
  public List<MessageState> getDelivered() {
    return delivered;
  }

  @NonNull
  public IdentifierData getIdentifiers() {
    return identifiers;
  }

  @NonNull
  public List<MessageState> getImported() {
    return imported;
  }

  @NonNull
  public MessageDetail getMessageDetail() {
    return messageDetail;
  }

  @NonNull
  public List<MessageState> getRead() {
    return read;
  }

  @NonNull
  public List<MessageState> getSent() {
    return sent;
  }

  /**
   * Ids shown in the adapter footer; meetingId is the only one marked nullable.
   */
  public static final class IdentifierData {
    @NonNull
    public final String conversationId;
    @Nullable
    public final String meetingId;
    @NonNull
    public final String messageId;

    /**
     * Arguments come in the order conversation, message, meeting, which differs from the field
     * order above, so callers must pass messageId second.
     */
    public IdentifierData(String conversationId, String messageId, String meetingId) {
      this.conversationId = conversationId;
      this.messageId = messageId;
      this.meetingId = meetingId;
    }

    @NonNull
    public String getConversationId() {
      return conversationId;
    }

    @Nullable
    public String getMeetingId() {
      return meetingId;
    }

    @NonNull
    public String getMessageId() {
      return messageId;
    }
  }
}
