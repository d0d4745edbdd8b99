/*
 * Packs four callbacks into one class; the constructor used stores a kind number and two objects.
 * Kind 0 finishes a bookmark fetch and reports the page to the manager's listeners with the time
 * range and limit of the original BookmarksRequest. Kind 1 reacts to a bookmark event: it pairs
 * the message with its stream, updates the presenter's list and redraws the view. Kind 2 is the
 * filter used for that removal, and kind 3 opens a conversation on a view.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.bookmark.BookmarksRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ListUtils;

import java.util.List;

import functional.Action;

// one class for several callbacks; the constructor used picks the behaviour
public final class BookmarkDispatcher implements Action, ListUtils.Filter, IBaseView.Proxy.Method {

  /**
   * Set only by the constructors, from 0 to 3; each interface method casts first and second to the
   * types its matching constructor stored.
   */
  public final int kind;
  public final Object first;
  public final Object second;

  public BookmarkDispatcher(BookmarksSubscriber subscriber, DataResponse dataResponse) {
    this.kind = 0;
    this.first = subscriber;
    this.second = dataResponse;
  }

  public BookmarkDispatcher(BookmarksPresenter presenter, Message message) {
    this.kind = 1;
    this.first = presenter;
    this.second = message;
  }

  public BookmarkDispatcher(BookmarksPresenter presenter, MessageDetail messageDetail) {
    this.kind = 2;
    this.first = presenter;
    this.second = messageDetail;
  }

  public BookmarkDispatcher(String streamId, String messageId) {
    this.kind = 3;
    this.first = streamId;
    this.second = messageId;
  }

  @Override
  public void call(Object arg) {
    // Only kind 0 has its own case; the default branch expects the presenter and Message stored by
    // the kind 1 constructor.
    switch (kind) {
      case 0:
        {
          BookmarksSubscriber subscriber = (BookmarksSubscriber) first;
          DataResponse dataResponse = (DataResponse) second;
          List<MessageDetail> messages = (List<MessageDetail>) arg;
          // cast to bookmarks request cause we know what parameters we are setting before
          BookmarksRequest bookmarksRequest = (BookmarksRequest) dataResponse.getRequest();
          subscriber.manager.allListeners()
              .onFetchBookmarksCompleted(
                  messages,
                  bookmarksRequest.getFromTime(),
                  bookmarksRequest.getToTime(),
                  bookmarksRequest.getLimit());
          break;
        }
      default:
        {
          BookmarksPresenter presenter = (BookmarksPresenter) first;
          Message message = (Message) second;
          StreamData streamData = (StreamData) arg;
          MessageDetail messageDetail = new MessageDetail(message, streamData);

          // A bookmarked message goes to mergeNewEntry with the presenter's order and equality
          // comparators; otherwise a kind 2 dispatcher drops entries matching it.
          boolean bookmarked = message.isBookmarked;
          if (bookmarked) {
            presenter.details = ListUtils.mergeNewEntry(presenter.details, messageDetail, presenter.orderComparator, presenter.equalityComparator);
          } else {
            presenter.details = ListUtils.filterElements(presenter.details, new BookmarkDispatcher(presenter, messageDetail));
          }
          presenter.getView().onFetchBookmarksCompleted(presenter.details, false);
          break;
        }
    }
  }

  @Override
  public void invoke(Object arg) {
    String streamId = (String) first;
    String messageId = (String) second;

    IBookmarksView iBookmarksView = (IBookmarksView) arg;
    iBookmarksView.showConversation(streamId, messageId);
  }

  @Override
  public boolean shouldBeFilteredOut(Object arg) {
    BookmarksPresenter presenter = (BookmarksPresenter) first;
    MessageDetail messageDetailToCheckFor = (MessageDetail) second;  // the one we filter out
    MessageDetail messageDetailToCheck = (MessageDetail) arg;
    // Returning true drops the entry, so any entry whose cmid (when not null) or messageId matches
    // the toggled message is removed.
    return presenter.equalityComparator.equals(messageDetailToCheck, messageDetailToCheckFor);
  }
}
