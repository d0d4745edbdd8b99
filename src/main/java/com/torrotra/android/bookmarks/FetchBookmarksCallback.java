/*
 * Handles the two outcomes of the request sent by BookmarksManager.fetchBookmarks.
 */
package com.torrotra.android.bookmarks;

import com.google.common.collect.Lists;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import functional.Action;

// kind 0 handles the fetched page, any other kind handles the failure
public final class FetchBookmarksCallback implements Action {

  public final int kind;
  public final BookmarksManager manager;

  public FetchBookmarksCallback(BookmarksManager manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final void call(Object arg) {
    switch (kind) {
      case 0:
        {
          BookmarksManager manager = this.manager;
          DataResponse dataResponse = (DataResponse) arg;

          // The bookmarks list is sent for decryption together with one StreamData per message
          // from MessageToStreamDataMapper; Lists.transform gives a lazy view, and a null or empty
          // list becomes an empty list on the stream side. Decrypted messages go to a
          // BookmarksSubscriber, which keeps the response so the request range can be read when
          // the page is reported.
          List messages = (List) dataResponse.get("bookmarks");
          RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(
              CollectionUtils.isEmpty(messages)
                  ? new ArrayList<>()
                  : Lists.transform(messages, MessageToStreamDataMapper.instance),
              messages, true))
              .subscribe(new BookmarksSubscriber(manager, dataResponse));
          return;
        }
      default:
        {
          manager.allListeners().onFetchBookmarksFailed();
          return;
        }
    }
  }
}
