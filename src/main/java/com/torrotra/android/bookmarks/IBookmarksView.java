/*
 * Defines the calls the bookmarks presenter makes on its view, plus a Proxy the presenter holds in
 * place of the real view. Each Proxy method wraps its arguments in a small action object and
 * passes it to invoke from IBaseView.Proxy. showConversation, for example, uses a kind 3
 * BookmarkDispatcher whose invoke casts its argument to IBookmarksView and calls showConversation
 * on it.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;

import binders.BookmarksBinder;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.List;

public interface IBookmarksView extends IBaseView {

  /** Triggered on initial load / refresh */
  void onFetchBookmarksCompleted(@NonNull List<MessageDetail> messageDetails, boolean lastPage);

  /** Triggered when loading latest messages from server failed */
  void onFetchBookmarksFailed();

  /** Show conversation window */
  void showConversation(@NonNull String streamId, @NonNull String messageId);

  /** Show post view */
  void showPost(@NonNull String messageId);

  final class Proxy extends IBaseView.Proxy<IBookmarksView>
      implements IBookmarksView {

    @Override
    public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> messageDetails,
        boolean lastPage) {
      invoke(new ViewLoadedNotifier(messageDetails, lastPage, 0));
    }

    @Override
    public void onFetchBookmarksFailed() {
      // A shared constant action is used because this call carries no arguments.
      invoke(BookmarksBinder.BOOKMARKS_FETCH_FAILED);
    }

    @Override
    public void showConversation(@NonNull String streamId, @NonNull String messageId) {
      invoke(new BookmarkDispatcher(streamId, messageId));
    }

    @Override
    public void showPost(@NonNull String messageId) {
      invoke(new BookmarkHandler(messageId));
    }

    @NonNull
    @Override
    public IBookmarksView returnThis() {
      return this;
    }
  }
}
