package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.request.bookmark.BookmarksRequest;
import com.torrotra.android.core.api.request.bookmark.DeleteBookmarkRequest;
import com.torrotra.android.utils.CloningBooth;

import java.util.List;

/**
 * Sends fetch and unbookmark requests. Results reach listeners through FetchBookmarksCallback and
 * UnbookmarkCallback.
 */
class BookmarksManager extends NonObservingBaseManager<BookmarksManager.Listener> {

  /**
   * The presenter compares a page's size with this limit to tell whether the page was full.
   */
  private static final int DEFAULT_BOOKMARK_PAGE_SIZE = 10;

  public interface Listener {

    /** Triggered when we are able to fetch the latest page successfully */
    void onFetchBookmarksCompleted(@NonNull List<MessageDetail> messageDetails, long from, long to, int limit);

    /** Triggered when we are not able to fetch the latest */
    void onFetchBookmarksFailed();

    /** Triggered when an unbookmark request has finished */
    void onLoadingFinished(boolean success);
  }

  public BookmarksManager() {
    super(Listener.class);
  }

  /**
   * from and to are bookmark dates. A to of 0 is what the presenter treats as having no upper
   * bound.
   */
  public void fetchBookmarks(long from, long to) {
    BookmarksRequest bookmarksRequest = new BookmarksRequest(from, to, DEFAULT_BOOKMARK_PAGE_SIZE);
    DataServer.instance().execute(bookmarksRequest)
        .subscribe(
            new FetchBookmarksCallback(this, 0),
            new FetchBookmarksCallback(this, 1));
  }

  public void unbookmark(@NonNull Message message) {
    // message cloning
    Message messageClone = CloningBooth.clone(message, Message.CLONING_BOOTH);
    // set bookmarked false and bookmark date to 0
    messageClone.isBookmarked = false;
    messageClone.bookmarkDate = 0;
    // delete bookmark
    DeleteBookmarkRequest request = new DeleteBookmarkRequest(messageClone.messageId);

    // The cleared clone is stored locally together with the delete request. Both callbacks get the
    // original message.
    DataServer.instance().insertMessageAsync(messageClone)
        .andThen(DataServer.instance().execute(request))
        .subscribe(
            new UnbookmarkCallback(this, message, 0),
            new UnbookmarkCallback(this, message, 1));
  }
}
