/*
 * Lists the messages of one signal channel and routes user actions to a SignalMessagesPresenter
 * built by its PresenterFactory. Loaded messages are resolved to their streams asynchronously and
 * handed, with the loadMore flag, to a ConversationsViewCallback built on this fragment. An
 * OnInfiniteScrollListener asks the presenter for more as the list scrolls and is told when each
 * load ends. Row clicks, likes and shares go to the presenter, and its results come back through
 * the view callbacks here as adapter updates, dialogs, toasts and navigation through Router.
 */
package com.torrotra.android.signals;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.ConversationsViewCallback;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.posts.EFActionDialogListener;
import com.torrotra.android.posts.SharePostEFInteractionHandler;
import com.torrotra.android.posts.ViewPostActivity;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SignalMessagesFragment extends BaseReactiveFragment<SignalMessagesPresenter> implements SignalMessagesView,
    OnPostMessageClickListener, OnLoadMoreListener {

    /**
     * Position scrolled to on reselect, the top of the list.
     */
    public static final int DEFAULT_VALUE = 0;
    public BaseRecyclerViewListDelegatingAdapter<MessageDetail> adapter;
    public String channelId;
    public EmptyCollectionView emptyCollectionView;

    public RecyclerView recyclerView;
    public OnInfiniteScrollListener infiniteScrollListener;

    @NonNull
    public static BaseFragment newInstance(@NonNull String channelId) {
        SignalMessagesFragment fragment = new SignalMessagesFragment();
        setArguments(fragment, channelId);
        return fragment;
    }

    /**
     * Stores the id under the key onCreate reads and turns on the options menu.
     */
    public static void setArguments(@NonNull BaseFragment fragment, @NonNull String channelId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CHANNEL_ID", channelId);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public IPresenterFactory<SignalMessagesPresenter> createPresenterFactory() {
        // channelId is filled from the arguments in onCreate, so it is null if the factory is
        // asked before that.
        return new PresenterFactory(channelId);
    }

    @Override
    public void hideOpeningConversationDialog() {
        // The tag must match the one showOpeningConversationDialog uses, or the dialog is not
        // found.
        DialogUtil.dismissDialog(requireFragmentManager(), "DIALOG_OPENING_CONVERSATION");
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail item) {
        // Swaps in the acknowledged detail so the row rebinds with it.
        adapter.updateItem(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only for the view-post request code, and only when the presenter is a
        // MySignalsPresenter. Other results go straight to super.
        if (requestCode == ViewPostActivity.REQUEST_VIEW_POST_ACTIVITY && getPresenter() instanceof MySignalsPresenter) {
            getPresenter().load();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelMessagesLoadFailed() {
        // Ends the scroll listener's current load before showing the failure text in the empty
        // view.
        infiniteScrollListener.onLoadingFinished();
        emptyCollectionView.setText(R.string.str_main_tab_failed_to_load);
    }

    @Override
    public void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean loadMore) {
        DataServer dataServer = getDependenciesContainer().getDataServer();
        // The subscription is registered through addSubscription; the stream lookup result is
        // mapped by a ContactListDispatcher over the same messages and delivered to a
        // ConversationsViewCallback that carries the loadMore flag.
        addSubscription(dataServer.getStreamsForMessagesAsync(messages)
            .map((rx.functions.Func1) new ContactListDispatcher(messages, 19)::apply)
            .subscribe(new ConversationsViewCallback(this, loadMore)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The id is read ahead of super.onCreate, so any use of channelId while the base class
        // creates, such as createPresenterFactory, already sees it; with no arguments it stays
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getString("EXTRA_CHANNEL_ID");
        }

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The edit item is added only when the id is set, DataServer knows the channel and the
        // channel reports itself editable; otherwise the menu is left to super.
        if (this.channelId != null) {
            Channel channelToEdit =
                getDependenciesContainer().getDataServer().getChannelForId(channelId);
            if (channelToEdit != null && channelToEdit.isEditable()) {
                menuInflater.inflate(R.menu.menu_goto_edit_signal, menu);
            }
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_signals, container, false);

        recyclerView = view.findViewById(R.id.signal_list);

        emptyCollectionView = view.findViewById(R.id.empty_disclaimer);
        emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, Boolean.TRUE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each message detail is shown by one of these three delegates;
        // SignalMessageAdapterDelegate takes every thread type except posts.
        ArrayList<RecyclerViewAdapterDelegate> adapterDelegates = Lists.newArrayList(new SuppressedMessageAdapterDelegate(),
            new SignalMessageAdapterDelegate(), new SignalPostAdapterDelegate());

        adapter = new MultipleRecyclerViewListDelegatingAdapter(requireContext(), adapterDelegates);

        // The fragment is the adapter's click listener, so clicks the holders forward reach
        // onItemClick.
        adapter.setOnItemClickListener(this);

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(
            getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin)));

        recyclerView.setAdapter(adapter);
        // The listener watches the layout manager and calls onLoadMore here; it must be told when
        // each load ends, which onLoadingFinished and the failure callback do.
        infiniteScrollListener = new OnInfiniteScrollListener(linearLayoutManager, this);
        recyclerView.addOnScrollListener(infiniteScrollListener);
        return view;
    }

    @Override
    public void onItemClick(View v, int position) {
        MessageDetail item = adapter.getItem(position);
        // A position that yields no item is ignored rather than passed to the presenter.
        if (item == null) {
            return;
        }
        getPresenter().viewMessage(item.getMessage());
    }

    @Override
    public void onLikeClickListener(@NonNull MessageDetail messageDetail) {
        getPresenter().likePost(messageDetail);
    }

    @Override
    public void onLoadMore(int page) {
        // The page number is not used; the request goes to the presenter with forceLoad false.
        getPresenter().loadMore(false);
    }

    @Override
    public void onLoadingFinished(boolean success) {
        super.onLoadingFinished(success);
        // Lets the scroll listener know the load ended, after the base handling.
        infiniteScrollListener.onLoadingFinished();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_goto_edit_signal) {
            // Opens the edit screen for this channel; the activity re-reads the channel's name and
            // rules when it resumes.
            Router.startEditSignalActivity(requireContext(), channelId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReselected() {
        super.onReselected();
        recyclerView.smoothScrollToPosition(DEFAULT_VALUE);
    }

    @Override
    public void onShareClickListener(@NonNull MessageDetail messageDetail) {
        getPresenter().sharePost(messageDetail, false);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail item) {
        // Same in-place update as likePostAcked.
        adapter.updateItem(item);
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull Message message,
        @NonNull DialogUtil.Listener listener) {
        // The presenter's listener is handed to the confirmation dialog unchanged.
        DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
    }

    @Override
    public void sharePostFailedEmojiBanCheck() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
    }

    @Override
    public void sharePostFailedEntitlementCheck(@NonNull Message message) {
        DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
    }

    @Override
    public void sharePostFailedProfanityCheck(@NonNull Spanned profanities) {
        DialogUtil.showSharePostFailedProfanityCheckDialog(requireContext(), profanities);
    }

    @Override
    public void showConversation(@NonNull String streamId, @Nullable String threadId) {
        Router.startConversationActivity(requireContext(), streamId, threadId);
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String EFResponse) {
        SharePostEFInteractionHandler efHandler = new SharePostEFInteractionHandler();
        // The raw response string is parsed once, and the same action array goes to both the
        // dialog and EFActionDialogListener. The listener therefore handles exactly the actions
        // the dialog shows, for this message detail.
        com.torrotra.android.core.api.coreObjects.EFResponse parsedResponse =
            BaseEFInteractionHandler.createEFResponse(EFResponse);
        BaseEFInteractionHandler.EFActionItem[] actions = efHandler.getEFActionItems(parsedResponse);
        efHandler.showEFDialog(this, parsedResponse, actions, new EFActionDialogListener(this, actions, messageDetail));
    }

    @Override
    public void showOpeningConversationDialog() {
        DialogUtil.showProgressDialog(this, "DIALOG_OPENING_CONVERSATION",
            R.string.str_conversation_loading);
    }

    @Override
    public void showOpeningConversationError() {
        ToastUtils.showToastNoNetwork(requireContext(), R.string.str_conversation_loading_error);
    }

    @Override
    public void showPost(String streamId) {
        // Started for a result; onActivityResult reloads the list when the view-post request code
        // returns.
        Router.startViewPostActivityForResult(this, streamId);
    }

    /**
     * Builds the presenter for this fragment from the channel id it was given.
     */
    public static class PresenterFactory implements IPresenterFactory<SignalMessagesPresenter> {

        @Nullable
        public final String channelId;

        public PresenterFactory(@Nullable final String channelId) {

            this.channelId = channelId;
        }

        @Override
        public SignalMessagesPresenter createPresenter() {
            // Always a MySignalsPresenter, which is what lets the instanceof check in
            // onActivityResult pass for presenters from this factory.
            return new MySignalsPresenter(channelId);
        }
    }
}
