/*
 * Runnable that reports an attachment failure to the conversation view, with the case fixed by the
 * constructor used. A file list shows the attachment-limit error. An upload error type clears
 * upload progress, shows the upload error and reloads the presenter.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.attachments.AttachmentUploadObserver;

import java.util.List;

public final class AttachmentErrorRunnable implements Runnable {

  public final ConversationsPresenter presenter;
  public final Object payload;
  public final int kind;

  @Override
  public final void run() {
    switch (kind) {
      case 0 :
        presenter.getView().showAttachmentLimitExceededError((List) payload);
        break;
      default:
        // Only kind 1 clears progress; kind 0 leaves upload progress untouched.
        presenter.setAttachmentUploadProgress2(null);
        presenter.getView().showAttachmentUploadError((AttachmentUploadObserver.AttachmentErrorType) payload);
        presenter.load();
        break;
    }
  }

  public AttachmentErrorRunnable(ConversationsPresenter presenter, List files) {
    this.kind = 0;
    this.presenter = presenter;
    this.payload = files;
  }

  public AttachmentErrorRunnable(ConversationsPresenter presenter, AttachmentUploadObserver.AttachmentErrorType type) {
    this.kind = 1;
    this.presenter = presenter;
    this.payload = type;
  }
}
