/*
 * Pairs a string with an action code and serves two roles. As an Rx Func1 it turns a list into an
 * observable that updates last messages using that string. As a view proxy method it calls one
 * IConversationsView method with the string, picked by the code.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;

import java.util.List;

public final class ConversationViewAction implements rx.functions.Func1, IBaseView.Proxy.Method {

  public final int kind;
  public final String value;

  @Override
  public Object call(Object o) {
    List list = (List) o;
    // The list, the stored value and true go to updateLastMessagesAsync, and the async result is
    // converted with toObservable so it can be chained in an Rx pipeline.
    return DataServer.instance().updateLastMessagesAsync(list, value, true).toObservable();
  }

  @Override
  public void invoke(Object o) {
    switch (kind) {
      case 1:
        ((IConversationsView) o).showUserProfile(value);
        break;
      case 2:
        ((IConversationsView) o).openUrl(value);
        break;
      case 3:
        ((IConversationsView) o).showFailedMessageDeleteOptions(value);
        break;
      case 4:
        ((IConversationsView) o).showFailedMessageOptions(value);
        break;
      case 5:
        ((IConversationsView) o).copyUrlToClipboard(value);
        break;
      case 6:
        ((IConversationsView) o).joinMeeting(value);
        break;
      case 7:
        ((IConversationsView) o).showFailedMessageNoAttachmentsOptions(value);
        break;
      case 8:
        ((IConversationsView) o).hangupCall(value);
        break;
      // Codes 0 and 9, and anything outside 1 to 8, open an app with the value.
      default:
        ((IConversationsView) o).openApp(value);
        break;
    }
  }

  public ConversationViewAction(final String value, final int action) {
    this.kind = action;
    // Every branch stores the value unchanged, so the action code only decides which view method
    // invoke calls.
    switch (action) {
      case 0:
        this.value = value;
        break;
      case 1:
        this.value = value;
        break;
      case 2:
        this.value = value;
        break;
      case 3:
        this.value = value;
        break;
      case 4:
        this.value = value;
        break;
      case 5:
        this.value = value;
        break;
      case 6:
        this.value = value;
        break;
      case 7:
        this.value = value;
        break;
      case 8:
        this.value = value;
        break;
      case 9:
        this.value = value;
        break;
      default:
        this.value = value;
        break;
    }
  }

}
