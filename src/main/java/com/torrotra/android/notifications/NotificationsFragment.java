/*
 * Shows the notifications tab: one list that mixes connection requests and mention messages, each
 * drawn by its own adapter delegate. Loading and navigation are driven by a
 * NotificationsPresenter. Row taps, accept/ignore actions and scrolling near the end are forwarded
 * to the presenter, which answers through this class's view methods such as displayData, the show
 * methods and the toasts. The fragment stays on the default EventBus from onCreate to onDestroy,
 * so a connection request event reloads the list while the tab is resumed.
 */
package com.torrotra.android.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsFragment extends BaseFragment<NotificationsPresenter> implements NotificationsView, ConnectionActionListener, OnLoadMoreListener
{
    public RecyclerView recyclerView;
    public BaseRecyclerViewListDelegatingAdapter<?> adapter;
    public OnInfiniteScrollListener infiniteScrollListener;
    public EmptyCollectionView emptyCollectionView;

    @Nullable
    @Override
    public IPresenterFactory<NotificationsPresenter> createPresenterFactory()
    {
        // Each createPresenter call on the returned factory builds a new NotificationsPresenter.
        return new PresenterFactory();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription across view
        // teardown and rebuild, not just while a view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        recyclerView = view.findViewById(R.id.notification_list);
        emptyCollectionView = view.findViewById(R.id.empty_disclaimer);
        // The empty view is set up front; displayData later decides whether it or the list is
        // shown.
        emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_NOTIFICATIONS, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Each delegate is tied to the item class it draws (MessageDetail for mentions), so one
        // list can hold both connection requests and messages.
        List<RecyclerViewAdapterDelegate<?, ?>> delegates = new ArrayList<>();
        delegates.add(new ConnectionsAdapterDelegate());
        delegates.add(new MentionsAdapterDelegate());

        adapter = new MultipleRecyclerViewListDelegatingAdapter<>(getContext(), delegates);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The scroll listener calls onLoadMore as the end nears. It must be re-armed through its
        // onLoadingFinished after each load, which both onLoadingFinished and displayData here do.
        infiniteScrollListener = new OnInfiniteScrollListener(layoutManager, this);
        recyclerView.addOnScrollListener(infiniteScrollListener);

        return view;
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Dropping the view references lets the view hierarchy be released while the fragment
        // itself lives on. The adapter and the scroll listener are kept.
        recyclerView = null;
        emptyCollectionView = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // getItem may return null for a position that has no item, in which case the tap is
        // ignored.
        final Object item = adapter.getItem(position);
        if (item == null)
        {
            return;
        }

        // Dispatch goes by item type: a message opens through the presenter, and a connection
        // request goes to its click handler. Any other type does nothing.
        if (item instanceof MessageDetail)
        {
            getPresenter().viewMessage(((MessageDetail) item).getMessage());
        }
        else if (item instanceof RequestedConnection)
        {
            getPresenter().onConnectionClicked((RequestedConnection) item);
        }
    }

    @Override
    public void onLoadMore(int page)
    {
        // The page number is not used; the presenter decides what to load next.
        getPresenter().loadMore(false);
    }

    /**
     * With priority 1 this subscriber receives the event before lower-priority subscribers on the
     * main thread. While the tab is resumed it reloads and clears shouldDisplayNotification, so
     * later subscribers can tell that no separate notification is wanted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onConnectionRequestEvent(ConnectionRequestEvent event)
    {
        if (isResumed())
        {
            getPresenter().load();
            event.shouldDisplayNotification = false;
        }
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.str_main_tab_notifications);
    }

    /**
     * These NotificationsView callbacks are left empty because this screen shows no channel
     * messages.
     */
    @Override
    public void onChannelMessagesLoaded(List<Message> messages, boolean hasMore)
    {

    }

    @Override
    public void onChannelMessagesLoadFailed()
    {

    }

    @Override
    public void onLoadingFinished(boolean success)
    {
        super.onLoadingFinished(success);
        // Re-arms the infinite scroll so the next scroll to the end can start another load.
        infiniteScrollListener.onLoadingFinished();
    }

    @Override
    public void showConversation(String streamId, @Nullable String messageId)
    {
        Router.startConversationActivity(getContext(), streamId, messageId);
    }

    @Override
    public void showPost(String postId)
    {
        Router.startViewPostActivity(getContext(), postId);
    }

    @Override
    public void showProfile(String userId)
    {
        Router.startProfileActivity(getContext(), userId, false);
    }

    @Override
    public void onReselected()
    {
        super.onReselected();
        // Reselecting the tab scrolls back to the first item.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showOpeningConversationError()
    {
        ToastUtils.showToastNoNetwork(getContext(), R.string.str_conversation_loading_error);
    }

    @Override
    public void onCurrentUserMissingCrossPodIMEntitlement(Contact toContact)
    {
        String message = getString(R.string.str_members_add_participants_failed_current_user_missing_cross_pod_im_entitlement, toContact.getPrettyName());
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onAnotherUserMissingCrossPodIMEntitlement(Contact toContact)
    {
        String message = getString(R.string.str_members_add_participants_failed_another_user_missing_cross_pod_im_entitlement, toContact.getPrettyName());
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onConnectionAccepted(View view, int position)
    {
        // A null item at this position means no accept call reaches the presenter.
        RequestedConnection requestedConnection = (RequestedConnection)adapter.getItem(position);
        if (requestedConnection != null)
        {
            getPresenter().onConnectionAccepted(requestedConnection);
        }
    }

    @Override
    public void onConnectionIgnored(View view, int position)
    {
        RequestedConnection requestedConnection = (RequestedConnection)adapter.getItem(position);
        if (requestedConnection != null)
        {
            getPresenter().onConnectionIgnored(requestedConnection);
        }
    }

    @Override
    public void showConnectionUpdateError()
    {
        ToastUtils.showToast(getContext(), R.string.str_notification_connection_update_error, Toast.LENGTH_LONG);
    }

    @Override
    public void showJoinRoomConfirmation(DialogUtil.Listener listener)
    {
        DialogUtil.showJoinRoomConfirmationDialog(getContext(), listener);
    }

    @Override
    public void displayData(List data)
    {
        // Infinite scroll is re-armed even when nothing new arrives. A null list leaves the
        // current items in place, not cleared.
        infiniteScrollListener.onLoadingFinished();
        if (data != null)
        {
            adapter.setItems(data);
        }
        // getView is null after onDestroyView, when emptyCollectionView is also null, so the
        // visibility switch is skipped then.
        if (getView() != null)
        {
            if (adapter.getItemCount() != 0)
            {
                emptyCollectionView.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Example: an empty list from the presenter sets the RecyclerView to GONE and
                // shows the empty-notifications template in its place.
                emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_NOTIFICATIONS, false);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Being a static nested class, the factory holds no reference to a fragment instance.
     */
    public static class PresenterFactory implements IPresenterFactory<NotificationsPresenter>
    {
        @Override
        public NotificationsPresenter createPresenter()
        {
            return new NotificationsPresenter();
        }
    }
}
