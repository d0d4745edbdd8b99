/*
 * Runnable that clears the presenter's attachment upload progress by passing null to its progress
 * setter.
 */
package com.torrotra.android.conversations;

public final class ClearStateRunnable implements Runnable {

  public final ConversationsPresenter presenter;

  @Override
  public final void run() {
    presenter.setAttachmentUploadProgress2(null);
  }

  public ClearStateRunnable(ConversationsPresenter presenter) {
    this.presenter = presenter;
  }
}
