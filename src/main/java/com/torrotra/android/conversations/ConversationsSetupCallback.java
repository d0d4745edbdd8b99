/*
 * Holds two rx Action1 handlers and a text action-mode hook for a ConversationsFragment. Kind 0
 * receives a Boolean and wires the whole message list: adapter, a layout manager that stacks from
 * the end, layout, scroll and touch listeners, swipe-to-reply and the new and unread buttons. It
 * then subscribes a kind 2 instance of this class to the call participation stream and observes
 * the pod entitlement. Any other kind stores whether calls are allowed and, only when the intent
 * carries the meeting deep-link extra, shows the join or not-allowed prompt. onCreateActionMode
 * returns the presenter's copy-paste policy flag, and by the ActionMode.Callback contract false
 * stops the action mode from starting.
 */
package com.torrotra.android.conversations;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.composer.TextComposerInjection;
import com.torrotra.android.views.scroll.OnInfiniteReverseScrollListener;
import com.torrotra.android.views.widget.WrapContentLinearLayoutManager;

import java.util.Objects;

public final class ConversationsSetupCallback implements rx.functions.Action1, TextComposerInjection.TextActionModeCallback {
    // 0 sets up the message list, any other value handles the call participation result.
    public final int kind;
    public final ConversationsFragment fragment;

    @Override
    public void call(Object object) {
        switch (this.kind) {
            default: {
                ConversationsFragment conversationsFragment = this.fragment;
                Boolean canParticipate = (Boolean)object;
                int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                Objects.requireNonNull(conversationsFragment);
                conversationsFragment.callEnabled = BooleanUtils.nullToFalse(canParticipate);
                Activity activity = conversationsFragment.getActivity();
                // The extra is read with a default of false, so an intent without it returns here
                // and shows no prompt.
                if (!Utils.getAndRemoveBooleanFromIntentExtras(activity.getIntent(), "from_meeting_access_deep_link", false)) {
                    return;
                }
                // callEnabled was set just above, so the prompt reflects the value of this
                // emission.
                if (conversationsFragment.callEnabled) {
                    conversationsFragment.showMeetingDeepLinkStartJoin();
                    return;
                }
                conversationsFragment.showMeetingDeepLinkNotAllowed();
                return;
            }
            case 0: 
        }
        ConversationsFragment conversationsFragment = this.fragment;
        Boolean value = (Boolean)object;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        Objects.requireNonNull(conversationsFragment);
        // The emitted Boolean becomes the adapter's third constructor argument, with null mapped
        // through nullToFalse.
        boolean optionEnabled = BooleanUtils.nullToFalse(value);
        ConversationsFragmentViewModel bookmarkViewModel = conversationsFragment.fragmentViewModel;
        // Without a view model, bookmarks start disabled. The entitlement observer registered at
        // the end can change this later through setFeatureBookmarksEnabled.
        boolean bookmarksEnabled = bookmarkViewModel != null && bookmarkViewModel.hasMessageBookmarkEnabled();
        ConversationAdapter adapter = conversationsFragment.conversationAdapter = new ConversationAdapter(conversationsFragment.requireActivity(), bookmarksEnabled, optionEnabled);
        adapter.setOnItemClickListener(conversationsFragment);
        conversationsFragment.messagesRecyclerView.setAdapter(conversationsFragment.conversationAdapter);
        WrapContentLinearLayoutManager layoutManager = conversationsFragment.layoutManager = new WrapContentLinearLayoutManager(conversationsFragment.getActivity());
        // Stacking from the end anchors the items at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        conversationsFragment.messagesRecyclerView.setLayoutManager(conversationsFragment.layoutManager);
        conversationsFragment.messagesRecyclerView.setItemAnimator(null);
        conversationsFragment.messagesRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(conversationsFragment));
        // The scroll listener uses the layout manager created just above, so it has to be built
        // after it. It is stored on the fragment and gets the fragment as its callback.
        OnInfiniteReverseScrollListener scrollListener = conversationsFragment.infiniteScrollListener = new OnInfiniteReverseScrollListener(conversationsFragment.layoutManager, conversationsFragment);
        conversationsFragment.messagesRecyclerView.addOnScrollListener(scrollListener);
        conversationsFragment.messagesRecyclerView.addOnItemTouchListener(new UserScrollTouchListener(conversationsFragment));
        conversationsFragment.messagesRecyclerView.addOnScrollListener(new VisibleRangeScrollListener(conversationsFragment));
        ConversationsFragmentViewModel replyViewModel = conversationsFragment.fragmentViewModel;
        boolean repliesEnabled = replyViewModel != null && replyViewModel.hasMessageReplyEnabled();
        // Replies follow the same rule as bookmarks: they start disabled without a view model and
        // are updated by the entitlement observer.
        SwipeToReplyCallback swipeCallback = conversationsFragment.swipeToReplyCallback = new SwipeToReplyCallback(conversationsFragment.requireContext(), conversationsFragment, repliesEnabled);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(conversationsFragment.messagesRecyclerView);
        // Kinds 3 and 4 of FragmentClickListener route to the presenter's new-messages and
        // unread-messages handlers.
        conversationsFragment.newMessageButton.setOnClickListener(new FragmentClickListener(conversationsFragment, 3));
        conversationsFragment.unreadMessageButton.setOnClickListener(new FragmentClickListener(conversationsFragment, 4));
        // The subscription is handed to addSubscription. Its emissions reach the default branch of
        // call through a new kind 2 instance.
        conversationsFragment.addSubscription(BaseApp.getCoreComponentFactory().getRTCManager().canParticipateInCalls()
                .subscribe(new ConversationsSetupCallback(conversationsFragment, 2)));
        ConversationsFragmentViewModel entitlementViewModel = conversationsFragment.fragmentViewModel;
        // Without a view model no entitlement observer is registered, so the flags set above stay
        // as they are.
        if (entitlementViewModel == null) return;
        // Because it observes with the view lifecycle owner, LiveData delivers updates only while
        // the fragment's view lifecycle is active and removes the observer when that view is
        // destroyed.
        entitlementViewModel.getPodEntitlement().observe(conversationsFragment.getViewLifecycleOwner(), new ConversationsObserver(conversationsFragment));
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        ConversationsFragment conversationsFragment = this.fragment;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
        return conversationsPresenter.isCopyPastePolicyEnabled();
    }

    public ConversationsSetupCallback(ConversationsFragment conversationsFragment, int kind) {
        this.kind = kind;
        this.fragment = conversationsFragment;
    }
}
