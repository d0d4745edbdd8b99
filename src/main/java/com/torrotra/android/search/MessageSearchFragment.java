/*
 * Runs paged message searches and acts on the chosen result. onCreate builds the search manager
 * through the subclass hook, plus room and message-request managers, and onStart/onStop attach and
 * detach this fragment as their listener. submitQuery holds a query until onKeysDownloaded fires,
 * then searches from the first page. Scrolling to the last row requests the next page, starting at
 * the adapter's item count, and onSearchFinished replaces or appends rows. Joining a room or a new
 * message triggers a prefetch, whose callbacks post an OpenConversationRunnable or an error dialog
 * to the UI thread.
 */
package com.torrotra.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

abstract class MessageSearchFragment
    extends SearchFragment
    implements
        MessageSearchManager.IMessageSearchListener,
        RoomsManager.IRoomsManagerListener,
        MessageRequestManager.IMessageListener {

  /**
   * Start index of a fresh search; onSearchFinished treats any start index below INITIAL_INDEX + 1
   * (so 0 or less) as a new result list rather than a further page.
   */
  public final static int INITIAL_INDEX = 0;

  public MessageSearchManager messageSearchManager;
  public RecyclerView messageRecyclerView;
  public ProgressBar progressBar;
  public MessageSearchResultAdapter resultAdapter;
  public LinearLayoutManager mLayoutManager;
  public RoomsManager mRoomManager;
  /**
   * Set only by onKeysDownloaded; while false, submitQuery records the query and sets queryPending
   * instead of searching.
   */
  public boolean keysDownloaded;
  public boolean queryPending;
  public String query;
  public MessageRequestManager messageRequestManager;
  /**
   * Read by onJoinRoom to pick the thread and message to prefetch, so it must be non-null by the
   * time a join succeeds.
   */
  public Message pendingMessage;
  /**
   * Start index of the last page requested by scrolling, so repeated scroll events at the bottom
   * send one request per page; -1 means none, and it is reset when a first page arrives.
   */
  private int requestedIndex = -1;

  public MessageSearchFragment() {
    // required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the managers, query and paging state across configuration
    // changes, since onCreate builds the managers only once.
    setRetainInstance(true);
    messageSearchManager = createSearchManager();
    messageRequestManager = new MessageRequestManager();
    mRoomManager = new RoomsManager();
  }

  @Override
  public void onStart() {
    super.onStart();
    messageSearchManager.addListener(this);
    mRoomManager.addListener(this);
    messageRequestManager.addListener(this);
  }

  @Override
  public void onStop() {
    // Listeners are detached from onStop on, so search results and room or prefetch callbacks
    // that arrive while stopped never reach this fragment.
    messageSearchManager.removeListener(this);
    mRoomManager.removeListener(this);
    messageRequestManager.removeListener(this);
    super.onStop();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_peoplesearch, container, false);
    messageRecyclerView = rootView.findViewById(R.id.search_result);
    progressBar = rootView.findViewById(R.id.progressBar);

    mLayoutManager = new LinearLayoutManager(rootView.getContext());
    messageRecyclerView.setLayoutManager(mLayoutManager);
    resultAdapter = new MessageSearchResultAdapter(rootView.getContext());
    // Row clicks go to a SearchResultActionHandler that holds this fragment.
    resultAdapter.setOnItemClickListener(new SearchResultActionHandler(this));

    // Fetch more result when users scroll to bottom
    messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastItemPos = mLayoutManager.findLastVisibleItemPosition();
        // Load more search results
        int startIndex = resultAdapter.getItemCount();
        // Example: with 20 rows, startIndex is 20; once the last visible position reaches 19 and
        // 20 has not yet been requested, a search from 20 is sent and requestedIndex becomes 20.
        // Further scrolls are then ignored until the row count changes. An empty list or empty
        // query never pages.
        if (startIndex > 0 && startIndex != requestedIndex && StringUtils.isNotEmpty(query)
            && lastItemPos >= startIndex - 1) {
          requestedIndex = startIndex;
          final ExecutionTrace trace = startTraceSearchMessage();
          messageSearchManager.search(query, startIndex, trace);
        }
      }
    });

    messageRecyclerView.setAdapter(resultAdapter);
    return rootView;
  }

  @Override
  public void submitQuery(@NonNull String query) {
    progressBar.setVisibility(View.GONE);

    this.query = query;

    // Query will be sent when receiver notify us
    if (!keysDownloaded) {
      // The query was stored above, so the latest text is the one onKeysDownloaded replays.
      queryPending = true;
      return;
    }

    if (StringUtils.isNotEmpty(query) && messageSearchManager != null) {
      final ExecutionTrace trace = startTraceSearchMessage();
      // Start list with new query result
      messageSearchManager.search(query, trace);
    } else {
      // An empty query, or no manager, clears the list instead of searching.
      resultAdapter.setItems(Collections.emptyList(), query);
    }
  }

  @Override
  public void onSearchFinished(
      @NonNull String query,
      int startIndex,
      @NonNull List<MessageMatch> results,
      @NonNull ExecutionTrace trace) {
    // queryPending is cleared for every response, even one for an older query; a stale response's
    // rows are dropped and its trace is left running.
    queryPending = false;
    // If textview changed since search request was made, no need to add it.
    if (this.query.equals(query)) {
      // Start index 0 replaces the list with setItems and resets requestedIndex so paging starts
      // over; start index 20 appends with addItems.
      if (startIndex < INITIAL_INDEX + 1) {
        requestedIndex = -1;
        resultAdapter.setItems(results, query);
      } else {
        resultAdapter.addItems(results, query);
      }
      trace.stop();
    }
  }

  @NonNull
  public abstract ExecutionTrace startTraceSearchMessage();

  public abstract MessageSearchManager createSearchManager();

  public abstract boolean isMemberOfRoom(final String streamId);

  @Override
  public void onKeysDownloaded() {
    keysDownloaded = true;
    // Replays the query only if one was deferred and it is non-empty.
    if (StringUtils.isNotEmpty(this.query) && queryPending) {
      submitQuery(this.query);
    }
  }

  @Override
  public void onRequestJoinRoom(@NonNull StreamData streamData) {
    // Only marks the stream as requested; no join happens here.
    streamData.stream.requested = true;
  }

  @Override
  public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {
    // The join result comes back through onJoinRoom or onFailToJoinRoom.
    mRoomManager.joinRoom(streamData);
  }

  @Override
  public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {
    // do nothing
  }

  /**
   * On a successful join, prefetches pendingMessage's thread; the outcome arrives in
   * onPrefetchMessage or onPrefetchMessageFailed.
   */
  @Override
  public void onJoinRoom(@NonNull StreamData streamData) {
    // user joins the room, navigate to the room.
    // prefetch the message content and wait for the result.
    messageRequestManager.prefetchMessagesForThread(pendingMessage.threadId, pendingMessage.messageId);
  }

  @Override
  public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason failToJoinRoomReason) {
    showJoinRoomError(failToJoinRoomReason);
  }

  @Override
  public void onNewMessageArrive(String streamId, String messageId) {
    // prefetch the message content and wait for the result
    messageRequestManager.prefetchMessagesForThread(streamId, messageId);
  }

  @Override
  public void onNewMessageRetrieveFailed(String streamId, String messageId) {
    // A failed retrieval is shown as the generic join error.
    showJoinRoomError(RoomsManager.FailToJoinRoomReason.GENERIC_ERROR);
  }

  @Override
  public void onFindRooms(@NonNull List<StreamData> roomsInProgress,
                          @NonNull List<StreamData> roomsEnded) {
    // do nothing
  }

  @Override
  public void onFindRoomsFailed() {
    // do nothing
  }

  @Override
  public void onCreatedRoom(@NonNull StreamData streamData,
                            @NonNull List<Contact> additionalFailedUsers) {
    // do nothing
  }

  @Override
  public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String errorMessage,
                                 boolean shouldRetry) {
    // do nothing
  }

  @Override
  public void onPrefetchMessage(String streamId, String messageId) {
    // Opening the conversation is posted to the activity's UI thread with the ids of the
    // prefetched message.
    getActivity()
        .runOnUiThread(new OpenConversationRunnable(this, streamId, messageId));
  }

  @Override
  public void onPrefetchMessageFailed(String streamId, String messageId) {
    getActivity()
        .runOnUiThread(
            () -> showJoinRoomError(RoomsManager.FailToJoinRoomReason.GENERIC_ERROR));
  }

  /**
   * Hides the progress bar and shows an alert with no title.
   */
  public final void showJoinRoomError(RoomsManager.FailToJoinRoomReason failToJoinRoomReason) {
    progressBar.setVisibility(View.GONE);
    final int errorMessageId;
    // Only USER_IS_NOT_A_ROOM_MEMBER gets the membership text; every other reason, GENERIC_ERROR
    // included, gets the generic server error.
    if (failToJoinRoomReason == RoomsManager.FailToJoinRoomReason.USER_IS_NOT_A_ROOM_MEMBER) {
      errorMessageId = R.string.str_search_user_is_not_a_room_member;
    } else {
      errorMessageId = R.string.str_generic_error_server;
    }
    DialogUtil.showAlertDialog(this, null, errorMessageId);
  }
}
