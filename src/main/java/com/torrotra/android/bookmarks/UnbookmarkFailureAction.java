/*
 * Runs once the original message has been stored again after a failed unbookmark. It tells the
 * manager's listeners that loading finished without success and posts a MessageBookmarkFailedEvent
 * on the default EventBus.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;

import rx.functions.Action0;

import org.greenrobot.eventbus.EventBus;

public final class UnbookmarkFailureAction implements Action0 {

  public final BookmarksManager manager;
  public final Message message;

  public UnbookmarkFailureAction(BookmarksManager manager, Message message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public final void call() {
    manager.allListeners().onLoadingFinished(false);
    EventBus.getDefault().post(new MessageBookmarkFailedEvent(message, false));
  }
}
