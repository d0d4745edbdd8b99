/*
 * Action0 that asks the presenter to resend the message with the stored client message id when
 * invoked.
 */
package com.torrotra.android.conversations;

public final class ResendMessageTask implements rx.functions.Action0 {

  public final String cmid;
  public final ConversationsPresenter presenter;

  @Override
  public final void call() {
    presenter.resendMessage(cmid);
  }

  public ResendMessageTask(final ConversationsPresenter presenter, final String cmid) {
    this.presenter = presenter;
    this.cmid = cmid;
  }
}
