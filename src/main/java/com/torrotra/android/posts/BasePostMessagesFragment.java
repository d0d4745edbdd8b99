/*
 * Abstract fragment that shows a channel's posts in a RecyclerView and turns the user's actions on
 * them into presenter calls. onCreate reads the channel id written by setArguments. onCreateView
 * builds the list from the subclass's adapter delegates and empty-state template, and adds an
 * infinite-scroll listener that asks the presenter for more. The presenter answers through the
 * BasePostMessagesView methods, which update the adapter, the empty view or the scroll listener,
 * or open dialogs and the post screen.
 */
package com.torrotra.android.posts;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.conversations.ConversationsViewCallback;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.List;

public abstract class BasePostMessagesFragment <P extends BasePostMessagesPresenter>
        extends BaseReactiveFragment<P>
        implements BasePostMessagesView, OnPostMessageClickListener, OnLoadMoreListener {

    /**
     * List position used when the tab is reselected: the top of the list.
     */
    public static final int DEFAULT_POSITION = 0;

    public String channelId;
    public RecyclerView recyclerView;
    public EmptyCollectionView emptyCollectionView;
    public BaseRecyclerViewListDelegatingAdapter<MessageDetail> adapter;
    public OnInfiniteScrollListener infiniteScrollListener;

    /**
     * Stores the channel id under the EXTRA_CHANNEL_ID key that onCreate reads back, and turns on
     * the options menu, so a fragment set up through this helper starts with its channel known.
     */
    public static void setArguments(BaseFragment fragment, String channelId) {
        Bundle arg = new Bundle();
        arg.putString("EXTRA_CHANNEL_ID", channelId);
        fragment.setArguments(arg);
        fragment.setHasOptionsMenu(true);
    }

    @Override
    public void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean endReached) {
        // Streams for the loaded messages are fetched asynchronously and passed through
        // AttachmentSizeExceededNotifier. The result goes, with endReached, to
        // ConversationsViewCallback, and addSubscription registers the subscription with the base
        // fragment.
        addSubscription(DataServer.instance().getStreamsForMessagesAsync(messages)
                .map(new AttachmentSizeExceededNotifier(messages, 0))
                .subscribe(new ConversationsViewCallback(this, endReached)));
    }

    @Override
    public void onChannelMessagesLoadFailed() {
        // The scroll listener is told that loading finished even on failure, so a later scroll can
        // request again. The empty view then shows the failure text.
        infiniteScrollListener.onLoadingFinished();
        emptyCollectionView.setText(R.string.str_main_tab_failed_to_load);
    }

    @Override
    public void onLoadMore(int page) {
        // The page number from the scroll listener is ignored; the presenter is asked for the next
        // load with invalidate set to false.
        getPresenter().loadMore(false);
    }

    @Override
    public void onShareClickListener(@NonNull MessageDetail messageDetail) {
        getPresenter().sharePost(messageDetail, false);
    }

    @Override
    public void onLikeClickListener(@NonNull MessageDetail messageDetail) {
        getPresenter().likePost(messageDetail);
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        // The acknowledged detail is handed back to the adapter through updateItem so the row can
        // show the new state.
        adapter.updateItem(messageDetail);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail messageDetail) {
        adapter.updateItem(messageDetail);
    }

    @Override
    public void showCannotReadPosts() {
        // Shows the not-allowed text in the empty view and hides the list entirely instead of
        // showing an empty list.
        emptyCollectionView.setText(R.string.str_act_not_allowed_view_posts);
        emptyCollectionView.show();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onReselected() {
        super.onReselected();
        recyclerView.smoothScrollToPosition(DEFAULT_POSITION);
    }

    @Override
    public void onLoadingFinished(boolean success) {
        super.onLoadingFinished(success);
        // The base class updates its own loading state first, and then the scroll listener is
        // released for the next load.
        infiniteScrollListener.onLoadingFinished();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_signals, container, false);
        recyclerView = rootView.findViewById(R.id.signal_list);
        emptyCollectionView = rootView.findViewById(R.id.empty_disclaimer);
        emptyCollectionView.setTemplate(getEmptyCollectionTemplate(), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Subclasses may override getItemDecoration. The default spaces items vertically by the
        // recycler_view_item_vertical_margin dimension.
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each delegate from the subclass handles its own kind of MessageDetail row. The combined
        // adapter reports clicks to onItemClick on this fragment.
        final List<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> adapterDelegates = configureAdapterDelegates();
        adapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), adapterDelegates);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The listener gets the same layout manager as the list, and this fragment as its
        // OnLoadMoreListener, so its load requests arrive in onLoadMore.
        infiniteScrollListener = new OnInfiniteScrollListener(linearLayoutManager, this);
        recyclerView.addOnScrollListener(infiniteScrollListener);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The channel id is read before super.onCreate so that the field is already set while the
        // base class's onCreate runs. Without arguments, it stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("EXTRA_CHANNEL_ID");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position) {
        final MessageDetail item = adapter.getItem(position);
        // A position with no item is ignored instead of opening a post.
        if (item == null) {
            return;
        }

        showPost(item.getMessage().messageId);
    }

    @Override
    public void showPost(@NonNull String messageId) {
        // Opens the post screen for a result, so the outcome comes back to this fragment.
        Router.startViewPostActivityForResult(this, messageId);
    }

    @NonNull
    public abstract List<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> configureAdapterDelegates();

    @NonNull
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new VerticalSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin));
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponseText) {
        // The EF response text is parsed into an EFResponse, and its action items become the
        // dialog's choices. The listener keeps this fragment, those items and the message detail,
        // so a chosen action applies to the same post.
        final SharePostEFInteractionHandler handler = new SharePostEFInteractionHandler();
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(efResponseText);

        BaseEFInteractionHandler.EFActionItem[] actionItems = handler.getEFActionItems(efResponse);
        EFActionDialogListener listener = new EFActionDialogListener(this, actionItems, messageDetail);

        handler.showEFDialog(this, efResponse, actionItems, listener);
    }

    @Override
    public void sharePostFailedProfanityCheck(Spanned profaneWord) {
        DialogUtil.showSharePostFailedProfanityCheckDialog(requireContext(), profaneWord);
    }

    @Override
    public void sharePostFailedEmojiBanCheck() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
    }

    @Override
    public void sharePostFailedEntitlementCheck(Message message) {
        // The message is not used; every post gets the same dialog.
        DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
    }

    @Override
    public void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener) {
        // The listener goes to the dialog, so the user's answer returns to whoever asked for
        // confirmation.
        DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
    }

    @NonNull
    public abstract EmptyCollectionView.Templates getEmptyCollectionTemplate();
}
