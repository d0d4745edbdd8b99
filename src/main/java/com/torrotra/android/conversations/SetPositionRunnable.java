/*
 * Runnable that pushes a fixed attachment upload position into the presenter's upload-progress
 * setter, the non-null counterpart of clearing it with null.
 */
package com.torrotra.android.conversations;

public final class SetPositionRunnable implements Runnable {

  public final ConversationsPresenter presenter;
  public final int position;

  @Override
  public final void run() {
    presenter.setAttachmentUploadProgress2(position);
  }

  public SetPositionRunnable(ConversationsPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }
}
