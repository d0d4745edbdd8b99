/*
 * Holds the sorted list of bookmarked messages and keeps it in step with the server, bookmark
 * events and the view. Fetching starts when a view is attached and continues page by page, each
 * page using the oldest bookmark date held as its upper bound. BookmarksManager reports pages back
 * through the Listener methods here, and each page is merged into details within a date range.
 * Bookmark toggles posted on the event bus go through BookmarkDispatcher, and the list is pushed
 * to the view after every change.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarksPresenter
    extends BaseReactivePresenter<IBookmarksView>
    implements BookmarksManager.Listener {

  // mutable list of bookmarked messages we maintain in the presenter
  public List<MessageDetail> details = new ArrayList<>();
  /**
   * Both comparators are public because BookmarkDispatcher reads them directly when applying a
   * bookmark event.
   */
  public BookmarkOrderComparator orderComparator = new BookmarkOrderComparator();
  public BookmarkEqualityHashComparator equalityComparator = new BookmarkEqualityHashComparator();

  @NonNull
  public static BookmarksPresenter newInstance() {
    return new BookmarksPresenter(new BookmarksManager());
  }

  @NonNull
  public final BookmarksManager manager;

  public BookmarksPresenter(@NonNull BookmarksManager manager) {
    super(new IBookmarksView.Proxy());
    this.manager = manager;
    manager.addListener(this);
  }

  public void loadMore() {
    // Fetches the page older than the last, oldest entry; with an empty list getBookmarkDate
    // returns 0, so this repeats the first fetch of (0, 0).
    manager.fetchBookmarks(0, getBookmarkDate(details, details.size() - 1));
  }

  @Override
  public void onDestroyed() {
    manager.removeListener(this);
    super.onDestroyed();
  }

  /**
   * Handle successful bookmark fetching
   * @param messageDetails response fro server
   * @param from requested bookmarks from param
   * @param to requested bookmarks to param
   * @param limit requested limit
   */
  @Override
  public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> messageDetails, long from, long to, int limit) {
    // handle 'from' parameter in range if page is full
    int size = messageDetails.size();
    // A full page may have more older entries, so the merge range is narrowed to the page's own
    // dates: for limit 10 with 900 at index 0 and 500 at index 9, from becomes 500 and to becomes
    // 901, the +1 keeping the newest entry inside a range that excludes toTime. A short page with
    // to 0, as on the first fetch, gets an open upper end instead.
    if (size == limit) {
      from = getBookmarkDate(messageDetails, size - 1);
      to = getBookmarkDate(messageDetails, 0) + 1;
    } else if (to == 0) {
      to = Long.MAX_VALUE;
    }

    // merge new content properly
    details = ListUtils.mergeNewContent(details, messageDetails, orderComparator, equalityComparator,
        new BatchUpdateRangeContext(from, to));
    
    getView().onFetchBookmarksCompleted(details, false);
  }

  @Override
  public void onFetchBookmarksFailed() {
    getView().onFetchBookmarksFailed();
  }

  @Override
  public void onLoadingFinished(boolean success) {
    getView().onLoadingFinished(success);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageBookmarkEvent(MessageBookmarkEvent event) {
    Message message = event.getMessage();
    // The stream is loaded first because each MessageDetail pairs a message with its StreamData.
    addSubscription(DataServer.instance().getStreamAsync(message.threadId)
        .subscribe(new BookmarkDispatcher(this, message)));
  }

  /**
   * Unbookmark a message
   */
  public void unbookmarkMessage(@NonNull Message message) {
    manager.unbookmark(message);
  }

  /**
   * Open the detailed view for the message
   */
  public void viewMessage(@NonNull Message message) {
    if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
      getView().showPost(message.messageId);

      SymphonyAnalytics.trackNavigationToBookmarkedPost(message);
    } else {
      getView().showConversation(message.threadId, message.messageId);

      SymphonyAnalytics.trackNavigationToBookmarkedMessage(message);
    }
  }

  @Override
  public void takeView(@NonNull IBookmarksView iBookmarksView) {
    super.takeView(iBookmarksView);
    // Each attached view starts a fresh first-page fetch; unless the page is full, the (0, 0)
    // range becomes [0, Long.MAX_VALUE) in onFetchBookmarksCompleted.
    manager.fetchBookmarks(0, 0);
  }

  public static long getBookmarkDate(@NonNull List<MessageDetail> messageDetails, int index) {
    // An empty list gives 0, which also covers the index of -1 that loadMore passes in that case.
    if (CollectionUtils.isEmpty(messageDetails) || index > messageDetails.size()) {
      return 0;
    }
    return messageDetails.get(index).getMessage().bookmarkDate;
  }

  public static final class BatchUpdateRangeContext
      implements ListUtils.UpdateRangeContext<MessageDetail> {

    public final long fromTime;
    public final long toTime;

    public BatchUpdateRangeContext(long fromTime, long toTime) {
      this.fromTime = fromTime;
      this.toTime = toTime;
    }

    @Override
    public final boolean isInUpdateRange(@NonNull MessageDetail messageDetail) {
      Message message = messageDetail.getMessage();
      // The range includes fromTime and excludes toTime, so with 500 and 901 every date from 500
      // to 900 is inside.
      return fromTime <= message.bookmarkDate
          && message.bookmarkDate < toTime;
    }
  }
}
