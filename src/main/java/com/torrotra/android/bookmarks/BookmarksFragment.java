/*
 * Shows the bookmark list in a RecyclerView and forwards user actions to BookmarksPresenter, which
 * answers through IBookmarksView with the updated list or a failure. Scrolling near the end
 * triggers loadMore; a tap opens the message, and a long press offers an unbookmark dialog. The
 * long-pressed message is held in a field until the dialog is answered, with its adapter position
 * stored in the dialog as a fallback. View references are cleared in onDestroyView, so result
 * callbacks check getView() before touching them.
 */
package com.torrotra.android.bookmarks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binders.BookmarksBinder;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.notifications.MentionsAdapterDelegate;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BookmarksFragment extends BaseFragment<BookmarksPresenter>
    implements IBookmarksView, OnMessageClickListener, AlertDialogFragment.OnClickListener,
    OnLoadMoreListener {

  /**
   * Tag that both opens the unbookmark dialog and identifies its clicks in onClick.
   */
  private static final String DIALOG_BOOKMARKS_ACTIONS = "DIALOG_BOOKMARKS_ACTIONS";

  public BaseRecyclerViewListDelegatingAdapter<MessageDetail> adapter;
  public RecyclerView recyclerView;
  public OnInfiniteScrollListener infiniteScrollListener;
  public EmptyCollectionView emptyView;

  /** Message whose unbookmark menu is open, so a reordered list cannot change the target. */
  @Nullable
  private Message longPressedMessage;

  @NonNull
  public static BookmarksFragment newInstance() {
    return new BookmarksFragment();
  }

  /** Utility method to get message on a given position */
  @Nullable
  public final Message getMessageAt(int position) {
    // A null item gives null, which every caller treats as nothing to act on.
    MessageDetail messageDetail = adapter.getItem(position);
    return messageDetail != null ? messageDetail.getMessage() : null;
  }

  @Nullable
  @Override
  public IPresenterFactory<BookmarksPresenter> createPresenterFactory() {
    return BookmarksBinder.BOOKMARKS_PRESENTER_FACTORY;
  }

  @Override
  public String getTitle() {
    return getString(R.string.str_main_tab_bookmarks);
  }

  @Override
  public void onClick(DialogInterface dialog, String tag,
      int variant, @Nullable ParcelUtils.Persistent[] userData) {
    // The dialog is always shown with the position as its one user data item, so a click without
    // it cannot be resolved.
    if (userData == null || userData.length == 0) {
      return;
    }

    if (DIALOG_BOOKMARKS_ACTIONS.equals(tag)) {
      // The long-pressed message is used when it is still held. The position lookup is only used
      // when the fragment was recreated while the dialog stayed open.
      int position = (Integer) userData[0].getValue();
      Message message = longPressedMessage != null ? longPressedMessage : getMessageAt(position);
      // Cleared on each click so a later dialog cannot reuse an old message.
      longPressedMessage = null;
      if (message == null) {
        return;
      }

      getPresenter().unbookmarkMessage(message);
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
    emptyView = view.findViewById(R.id.empty_disclaimer);
    emptyView.setTemplate(EmptyCollectionView.Templates.EMPTY_BOOKMARKS, true);

    // Both delegates are handed to the adapter, which uses them to build rows; taps come back to
    // this fragment through setOnItemClickListener.
    List adapterDelegates = new ArrayList<>();
    adapterDelegates.add(new SuppressedMessageAdapterDelegate());
    adapterDelegates.add(new MentionsAdapterDelegate());
    adapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), adapterDelegates);
    adapter.setOnItemClickListener(this);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView = view.findViewById(R.id.bookmarks_list);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().
        getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin)));
    recyclerView.setAdapter(adapter);
    // The listener follows the layout manager's scroll position and calls onLoadMore; each result
    // callback below calls its onLoadingFinished.
    infiniteScrollListener = new OnInfiniteScrollListener(layoutManager, this);
    recyclerView.addOnScrollListener(infiniteScrollListener);

    return view;
  }

  @Override
  public void onDestroyView() {
    // Views are nulled here while the adapter and scroll listener are kept, which is why the
    // result callbacks update those two first and return when getView() is null.
    emptyView = null;
    recyclerView = null;
    super.onDestroyView();
  }

  @Override
  public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks, boolean lastPage) {
    infiniteScrollListener.onLoadingFinished();
    adapter.setItems(bookmarks);

    if (getView() == null) {
      return;
    }

    // The count is read after setItems, so with zero bookmarks the list is hidden and the empty
    // template shown, otherwise the empty view is hidden.
    boolean notEmpty = adapter.getItemCount() != 0;
    if (notEmpty) {
      emptyView.hide();
    } else {
      emptyView.setTemplate(EmptyCollectionView.Templates.EMPTY_BOOKMARKS, lastPage);
    }
    ViewUtils.setVisibility(recyclerView, notEmpty);
  }

  @Override
  public void onFetchBookmarksFailed() {
    infiniteScrollListener.onLoadingFinished();

    if (getView() == null) {
      return;
    }

    // A failed fetch only changes the empty view's text; any list already shown stays as it was.
    emptyView.setText(R.string.str_main_tab_failed_to_load);
  }

  @Override
  public void onItemClick(View view, int position) {
    Message message = getMessageAt(position);
    if (message == null) {
      return;
    }

    // The presenter picks a post view or a conversation from the message's thread type.
    getPresenter().viewMessage(message);
  }

  @Override
  public void onLoadMore(int page) {
    // The page number is ignored; the presenter pages by the bookmark date of the last entry it
    // holds.
    getPresenter().loadMore();
  }

  @Override
  public boolean onMessageLongClick(int position) {
    Message message = getMessageAt(position);
    if (message == null) {
      return false;
    }

    longPressedMessage = message;
    DialogUtil.showAlertDialogWithItems(
        this,
        DIALOG_BOOKMARKS_ACTIONS,
        new CharSequence[] { getString(R.string.str_menu_unbookmark) },
        new ParcelUtils.Persistent(Integer.valueOf(position)));
    // True marks the long press as handled; the null case above returns false without a dialog.
    return true;
  }

  @Override
  public void onReselected() {
    super.onReselected();
    // Reselecting the tab scrolls back to the newest bookmark at the top.
    recyclerView.smoothScrollToPosition(0);
  }

  @Override
  public void showConversation(@NonNull String streamId, @NonNull String messageId) {
    // Both navigation methods start an activity from the fragment's context; requireContext throws
    // if the fragment is not attached.
    Router.startConversationActivity(requireContext(), streamId, messageId);
  }

  @Override
  public void showPost(@NonNull String messageId) {
    Router.startViewPostActivity(requireContext(), messageId);
  }
}
