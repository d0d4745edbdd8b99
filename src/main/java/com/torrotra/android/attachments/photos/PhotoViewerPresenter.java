/*
 * Feeds a photo viewer only image attachments, taken either from the paged list in
 * AttachmentListPresenter or from a single message or attachment looked up in DataServer. loadMore
 * picks the source: a non-channel stream uses the superclass paging, whose pages arrive in
 * onAttachmentsLoaded and are filtered there. Channels, and cases without a stream, build a
 * one-shot list with hasMore false. getStream builds stream data through
 * AttachmentsManager.newFakeStreamData for channels instead of reading it from DataServer.
 */
package com.torrotra.android.attachments.photos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentListPresenter;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerPresenter extends AttachmentListPresenter {

  public String streamId;
  public String messageId;
  public String attachmentId;
  public boolean isChannel;

  public PhotoViewerPresenter(
      String key,
      String messageId,
      String attachmentId,
      boolean isChannel) {
    super(key);
    this.streamId = key;
    this.messageId = messageId;
    this.attachmentId = attachmentId;
    this.isChannel = isChannel;
  }

  @Override
  public void onAttachmentsLoaded(
      @NonNull String venusStreamId, @NonNull List<AttachmentDetail> attachments, boolean hasMore) {
    // Keeps only IMAGE entries in their original order. With three loaded entries of which two are
    // images, the view receives two. hasMore passes through unchanged, so paging continues even
    // after a page that held no images.
    ArrayList<AttachmentDetail> images = new ArrayList<>();
    for (AttachmentDetail attachment : attachments) {
      if (attachment.getAttachment().getType() == AttachmentType.IMAGE) {
        images.add(attachment);
      }
    }

    // Reports under this presenter's streamId, not the venusStreamId argument.
    getView().onAttachmentsLoaded(streamId, images, hasMore);
  }

  @Override
  public void loadMore(boolean isSender) {
    if (streamId != null && !isChannel) {
      super.loadMore(isSender);
      return;
    }

    // Outside paging, only a sender call builds the list; any other call returns without
    // delivering anything to the view.
    if (!isSender) {
      return;
    }

    // A messageId takes precedence over attachmentId. A missing message, or one without
    // attachments, still delivers an empty list rather than nothing.
    if (messageId != null) {
      Message message;
      if (isChannel) {
        message = DataServer.instance().getChannelMessage(messageId);
      } else {
        message = DataServer.instance().getMessage(messageId);
      }
      ArrayList<AttachmentDetail> attachments = new ArrayList<>();
      if (message != null && CollectionUtils.isNotEmpty(message.attachments)) {
        for (Attachment attachment : message.attachments) {
          attachments.add(new AttachmentDetail(attachment));
        }
      }
      getView().onAttachmentsLoaded(streamId, attachments, false);
    } else {
      ArrayList<AttachmentDetail> attachments = new ArrayList<>();
      Attachment attachment = DataServer.instance().getAttachment(attachmentId, isChannel);
      if (attachment != null) {
        attachments.add(new AttachmentDetail(attachment));
      }
      getView().onAttachmentsLoaded(streamId, attachments, false);
    }
  }

  @Nullable
  public StreamData getStream(String streamId) {
    if (isChannel) {
      return AttachmentsManager.newFakeStreamData(streamId);
    }

    return DataServer.instance().getStream(streamId);
  }
}
