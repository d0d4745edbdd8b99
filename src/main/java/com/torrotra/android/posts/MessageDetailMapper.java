/*
 * Pairs one fixed Message with the StreamData it is given to build a MessageDetail. It can also
 * act as a view callback that tells a BasePostMessagesView the entitlement check failed when
 * sharing that message.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;

import functional.Func1;

public final class MessageDetailMapper implements Func1, IBaseView.Proxy.Method {
  public final int type;
  public final Message message;

  @Override
  public Object apply(Object o) {
    // Every type casts the input to StreamData and wraps it with the stored message, so the result
    // is the same whatever the type.
    switch (type) {
      case 0: {
        StreamData streamData = (StreamData) o;
        return new MessageDetail(message, streamData);
      }
      default: {
        StreamData streamData = (StreamData) o;
        return new MessageDetail(message, streamData);
      }
    }
  }

  @Override
  public void invoke(Object o) {
    ((BasePostMessagesView) o).sharePostFailedEntitlementCheck(message);
  }

  public MessageDetailMapper(Message message, int type) {
    this.type = type;
    if (type != 1) {
      this.message = message;
      return;
    }
    this.message = message;
  }
}
