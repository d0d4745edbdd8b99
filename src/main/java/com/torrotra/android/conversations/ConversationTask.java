/*
 * Action0 that runs one deferred side effect, chosen by the constructor that stored the target:
 * refresh the RTC session for a thread's id, post a bookmark event for a message on the default
 * EventBus, notify all of a manager's listeners that messages changed, or run a wrapped Runnable.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.MessageBookmarkEvent;

public final class ConversationTask implements rx.functions.Action0 {

  public final int kind;
  public final Object target;

  @Override
  public final void call() {

    switch (kind) {

      case 0 :
        BaseApp.getCoreComponentFactory().getRTCManager().refreshSessionForStreamId(((ConversationThread) target).threadId);
        break;

      case 1 :
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageBookmarkEvent((Message) target));
        break;

      case 2 :
        ((ConversationsManager) target).allListeners().onMessagesChanged();
        break;

      // Kind 3, and any value other than 0 to 2, treats the target as a Runnable.
      default: ((Runnable)target).run();
    }
  }

  public ConversationTask(ConversationThread target) {
    this.kind = 0;
    this.target = target;
  }

  public ConversationTask(Message target) {
    this.kind = 1;
    this.target = target;
  }

  public ConversationTask(ConversationsManager target) {
    this.kind = 2;
    this.target = target;
  }

  public ConversationTask(Runnable target) {
    this.kind = 3;
    this.target = target;
  }
}
