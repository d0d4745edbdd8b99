/*
 * Handles the delete-bookmark request that BookmarksManager.unbookmark sends after storing an
 * unbookmarked copy of the message. On success it records analytics and reports success to the
 * manager's listeners. On an error response or a failed call it stores the original message again,
 * and UnbookmarkFailureAction then reports the failure.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;

import functional.Action;

// kind 0 handles the server response, any other kind handles the failure
public final class UnbookmarkCallback implements Action {

  public final int kind;
  public final BookmarksManager manager;
  public final Message message;

  public UnbookmarkCallback(BookmarksManager manager, Message message, int kind) {
    this.kind = kind;
    this.manager = manager;
    this.message = message;
  }

  @Override
  public final void call(Object arg) {
    switch (kind) {
      case 0:
        {
          BaseDataResponse response = (DataResponse) arg;
          // An error response is treated like a failed call, since the stored copy already shows
          // the message as unbookmarked.
          if (response.isError()) {
            // put the original bookmarked message back
            DataServer.instance().insertMessageAsync(message)
                .subscribe(new UnbookmarkFailureAction(manager, message));
          } else {
            SymphonyAnalytics.trackUnbookmarkEvent(message);
            manager.allListeners().onLoadingFinished(true);
          }
          return;
        }
      default:
        {
          // put the original bookmarked message back
          DataServer.instance().insertMessageAsync(message)
              .subscribe(new UnbookmarkFailureAction(manager, message));
          return;
        }
    }
  }
}
