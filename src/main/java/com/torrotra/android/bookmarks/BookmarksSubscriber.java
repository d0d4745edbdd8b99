/*
 * Collects the decrypted messages of one fetched page, then stores them locally, loads their
 * streams and hands the combined result to a kind 0 BookmarkDispatcher. That dispatcher reports it
 * using the range of the original request held in dataResponse. Messages accumulate through onNext
 * and are used only in onCompleted; an error reports a failed fetch instead.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
class BookmarksSubscriber extends Subscriber<Message> {

  public final BookmarksManager manager;
  public final DataResponse dataResponse;

  public final List<Message> messages = new ArrayList<>();

  public BookmarksSubscriber(
      BookmarksManager manager,
      DataResponse dataResponse) {
    this.manager = manager;
    this.dataResponse = dataResponse;
  }

  @Override
  public void onCompleted() {
    DataServer.instance().insertMessagesAsync(messages)
        .andThen(DataServer.instance().getStreamsForMessagesAsync(messages))
        .map(new BookmarkHandler(this))
        .subscribe(new BookmarkDispatcher(this, dataResponse));
  }

  @Override
  public void onError(Throwable e) {
    manager.allListeners().onFetchBookmarksFailed();
  }

  @Override
  public void onNext(Message message) {
    messages.add(message);
  }

}
