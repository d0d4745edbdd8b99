/*
 * Runs the app's main tabbed screen. It builds the tab list (chats, then bookmarks if enabled,
 * then following, signals and notifications unless the view model reports a CEP pod) and creates
 * each tab's fragment. It also wires the floating action menu, the toolbar gestures and the
 * options menu. Once the presenter exists, it routes the launch intent to a deep link, a shortcut
 * target, or a new conversation or search, and the presenter answers through IMainView callbacks
 * such as onStreamLoaded and the badge setters. The filter's open flag and type live in
 * conversationFilterState and reach the toolbar, menu and filter container through
 * updateConversationFilterUi. Back presses unwind in order: action menu, open filter, non-chat
 * tab, non-default filter, then the default behavior.
 */
package com.torrotra.android.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.LazyProvider;
import com.torrotra.android.R;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.bookmarks.BookmarksFragment;
import com.torrotra.android.conversations.ConversationFilterCheckedChangeListener;
import com.torrotra.android.conversations.ConversationsObserver;
import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.ProfanitiesListRequest;
import com.torrotra.android.deeplink.ActionType;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.deeplink.StreamType;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.following.FollowingContainerFragment;
import com.torrotra.android.main.conversationfilter.ConversationFilterStateUtils;
import com.torrotra.android.notifications.NotificationsFragment;
import com.torrotra.android.signals.SignalsFragment;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.ui.conversations.ConversationFilterTypeChangeListener;
import com.torrotra.modules.ui.conversations.ConversationFragment;
import com.torrotra.modules.ui.conversations.ConversationHiddenListener;
import com.torrotra.modules.ui.conversations.ConversationMutedListener;
import com.torrotra.modules.ui.conversations.ConversationUnmutedListener;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.tasks.ActionDispatcher;

/**
 * Implements dialog, content-loading and conversation-list callback interfaces, so dialogs and
 * fragments report back to this activity.
 */
public class MainActivity extends BaseTabViewActivity<MainPresenter, MainViewModel> implements IMainView,
        AlertDialogFragment.OnClickListener,
        IContentLoadingListener,
        ConversationFilterTypeChangeListener,
        ConversationHiddenListener,
        ConversationMutedListener,
        ConversationUnmutedListener {
    /**
     * Each tag is used as a TabDefinition tag, as a key in the onCreateTabFragment switch, and as
     * a possible value of EXTRA_SELECTED_TAB_TAG.
     */
    public static final String STREAMS_TAB_TAG = "STREAMS_TAB_TAG";
    public static final String BOOKMARKS_TAB_TAG = "BOOKMARKS_TAB_TAG";
    public static final String FOLLOWING_TAB_TAG = "FOLLOWING_TAB_TAG";
    public static final String SIGNALS_TAB_TAG = "SIGNALS_TAB_TAG";
    public static final String NOTIFICATIONS_TAB_TAG = "NOTIFICATIONS_TAB_TAG";
    /**
     * Intent extra holding one of the tab tags above; onResume reads it and moves the view pager
     * to the matching tab.
     */
    public static final String EXTRA_SELECTED_TAB_TAG = strings.ClassTagBuilder.build(MainActivity.class, new StringBuilder(), ".EXTRA_SELECTED_TAB_TAG");
    /**
     * Bundle key for the filter's open flag, written in onSaveInstanceState and read back in
     * onInitializedCreate.
     */
    private static final String CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY = "CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY";

    /**
     * Handed to the base class by createPresenterFactory; each createPresenter call returns a new
     * MainPresenter.
     */
    public static class PresenterFactory implements IPresenterFactory<MainPresenter> {

        @Override
        public MainPresenter createPresenter() {
            return new MainPresenter();
        }
    }

    /**
     * Points at an entry of tabDefinitions so the badge setters can reach it; null until
     * getTabDefinitions first runs.
     */
    @Nullable
    public BaseTabViewActivity.TabDefinition chatsTab;
    @Nullable
    public BaseTabViewActivity.TabDefinition followingTab;
    /**
     * Like followingTab and notificationsTab, this is only assigned for non-CEP pods, so it stays
     * null when the first build happens on a CEP pod.
     */
    @Nullable
    public BaseTabViewActivity.TabDefinition signalsTab;
    @Nullable
    public BaseTabViewActivity.TabDefinition notificationsTab;
    /**
     * Order matches the tab positions: onTabSelected indexes this list by tab position, and
     * onResume turns a match into a view-pager index.
     */
    @NonNull
    public final List<BaseTabViewActivity.TabDefinition> tabDefinitions = new ArrayList<>();
    public ConversationTopContainerView conversationFilterContainer;
    @Nullable
    public Menu optionsMenu;
    /**
     * Starts closed with type ALL; onBackPressed treats ALL as the filter to fall back to.
     */
    @NonNull
    public final ConversationFilterState conversationFilterState = new ConversationFilterState(false, ConversationFilter.Type.ALL);;

    /**
     * Assigned in onInitializedCreate; onBackPressed and onCreateOptionsMenu dereference it
     * without a null check, so they rely on that having run.
     */
    public FloatingActionMenu newActionMenu;

    @Nullable
    @Override
    public IPresenterFactory<MainPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    /**
     * Returns false, so this screen does not ask for screenshots to be blocked unconditionally.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    @LayoutRes
    public int getLayout() {
        return R.layout.activity_symphony_main;
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {
        // Shown again on every rebuild, because the CEP-pod branch below may have hidden it on an
        // earlier call.
        mTabLayout.setVisibility(View.VISIBLE);

        // The list is cleared and refilled on each call, and onResume calls this too, so the tab
        // fields point at new TabDefinition objects after each call.
        tabDefinitions.clear();

        //chats is the first tab
        chatsTab = new TabDefinition(
                STREAMS_TAB_TAG,
                R.drawable.ic_tab_chat,
                null,
                getString(R.string.str_main_tab_chats));

        // Chats is added first so it sits at index 0, which onCreateOptionsMenu, onBackPressed and
        // onConversationFilterTypeChange all treat as the chats tab.
        tabDefinitions.add(chatsTab);
        // With no view model yet, only the chats tab is returned.
        if (viewModel != null) {
            // Examples: bookmarks on and not CEP gives five tabs (chats, bookmarks, following,
            // signals, notifications); bookmarks off and CEP gives chats alone with the tab layout
            // hidden; bookmarks on and CEP gives chats and bookmarks.
            if (viewModel.hasMessageBookmarkEnabled()) {
                BaseTabViewActivity.TabDefinition bookmarksTab = new BaseTabViewActivity.TabDefinition(
                        BOOKMARKS_TAB_TAG,
                        R.drawable.ic_tab_bookmarks,
                        null,
                        getString(R.string.str_main_tab_bookmarks));
                tabDefinitions.add(bookmarksTab);
            } else if (viewModel.isCepPod()) {
                // Hide the tab layout as there will only be the chat tab.
                mTabLayout.setVisibility(View.GONE);
            }

            // The order of these adds fixes the positions of the following, signals and
            // notifications tabs.
            if (!viewModel.isCepPod()) {
                followingTab = new TabDefinition(
                        FOLLOWING_TAB_TAG,
                        R.drawable.ic_tab_following,
                        null,
                        getString(R.string.str_main_tab_follows));

                tabDefinitions.add(followingTab);

                signalsTab = new TabDefinition(
                        SIGNALS_TAB_TAG,
                        R.drawable.ic_tab_signals,
                        null,
                        getString(R.string.str_main_tab_signals));

                tabDefinitions.add(signalsTab);

                notificationsTab = new TabDefinition(
                        NOTIFICATIONS_TAB_TAG,
                        R.drawable.ic_tab_notifications,
                        null,
                        getString(R.string.str_main_tab_notifications));

                tabDefinitions.add(notificationsTab);
            }
        }
        return tabDefinitions;
    }

    @Nullable
    @Override
    public Fragment onCreateTabFragment(@NonNull TabDefinition tabDefinition) {
        // Two cases fall through. Following needs a following channel, otherwise it builds the
        // signals fragment. Signals needs a user id, otherwise it builds notifications. So the
        // following tab can end up showing either of those fragments.
        switch (tabDefinition.getTag()) {
            case STREAMS_TAB_TAG:
                // The trace extras are taken from the launch intent and given to the conversation
                // fragment when it is built.
                ExecutionTrace trace = Utils.getAndRemoveParcelableFromIntentBundleExtras(getIntent(), "execution_trace");
                ExecutionTrace remoteTrace = Utils.getAndRemoveParcelableFromIntentBundleExtras(getIntent(), "execution_trace_remote_refreshed");
                ConversationFragment conversationsFragment = ConversationFragment.Companion.newInstance(trace, remoteTrace);
                // onNewUiGetFragment attaches these same two listeners to a conversation fragment
                // handed over by the base class.
                conversationsFragment.setOnConversationClickedListener(new ConversationClickListener(this));
                conversationsFragment.setOnShowAllConversationsClickedListener(new LazyProvider(this));
                return conversationsFragment;
            case FOLLOWING_TAB_TAG:
                final ContactSettings contactSettings = getDependenciesContainer().getDataServer().getSettings();
                // The channel id is read only when both the settings and their following channel
                // are non-null.
                if (contactSettings != null && contactSettings.getFollowingChannel() != null) {
                    String channelId = contactSettings.getFollowingChannel().getChannelId();
                    return FollowingContainerFragment.newInstance(channelId);
                }
                // falls through
            case SIGNALS_TAB_TAG:
                String currentUserId = getDependenciesContainer().getDataServer().getUserId();
                if (currentUserId != null) {
                    return SignalsFragment.newInstance(currentUserId);
                }
                // falls through
            case NOTIFICATIONS_TAB_TAG:
                return new NotificationsFragment();
            case BOOKMARKS_TAB_TAG:
                return BookmarksFragment.newInstance();
        }
        // Returned for a tag that no case matches.
        return null;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        // Only the open flag is restored; the filter type is not in the bundle, so after
        // recreation it starts as ALL.
        if (savedInstanceState != null) {
            conversationFilterState.setConversationFilterOpen(savedInstanceState.getBoolean(CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY));
        }

        conversationFilterContainer = findViewById(R.id.conversation_filter_container);

        final ConversationFilterCheckedChangeListener listener = new ConversationFilterCheckedChangeListener(this);
        // Type changes picked in the filter container reach this activity through
        // ConversationFilterCheckedChangeListener.
        conversationFilterContainer.setOnConversationFilterTypeCheckedChangeListener(listener);

        setupToolbar(getString(R.string.str_main_tab_chats));

        newActionMenu = findViewById(R.id.new_action_menu);
        FloatingActionButton fabNewPost = findViewById(R.id.new_post_fab);
        FloatingActionButton fabNewSignal = findViewById(R.id.new_signal_fab);
        FloatingActionButton fabNewRoom = findViewById(R.id.create_room_fab);

        // A fixed English content description is used for the menu icon.
        newActionMenu.getMenuIconView().setContentDescription("Action Menu");
        newActionMenu.setIconAnimated(false);
        newActionMenu.setClosedOnTouchOutside(true);
        // The menu button and each FAB get their own MainActivityClickListener, built with a
        // different int: 2 for the menu button, 1 for post, 4 for signal and 3 for room. The
        // filter action view in onCreateOptionsMenu uses 0.
        newActionMenu.setOnMenuButtonClickListener(new MainActivityClickListener(this, 2));
        newActionMenu.setOnMenuToggleListener(new MainFabListener(this, 1));

        // setFabIcon tints each drawable white before it is set.
        setFabIcon(fabNewPost, R.drawable.ic_fab_post_v2);
        fabNewPost.setOnClickListener(new MainActivityClickListener(this, 1));

        setFabIcon(fabNewSignal, R.drawable.ic_fab_signal_v2);
        fabNewSignal.setOnClickListener(new MainActivityClickListener(this, 4));

        setFabIcon(fabNewRoom, R.drawable.ic_fab_room_v2);
        fabNewRoom.setOnClickListener(new MainActivityClickListener( this, 3));

        // get profanities list
        DataServer.instance().execute(new ProfanitiesListRequest(0, 0));

        // Set here so the onResume after creation gives the status banner an initial delay of 0
        // instead of 2000.
        mFromBackground = true;

        // Add long press and tap events on the toolbar
        findViewById(R.id.toolbar_actionbar).setOnLongClickListener(new DispatchingLongClickListener(this));
        // Besides the long press, the toolbar gets a tap listener through ViewUtils with the
        // arguments 1 and 5.
        ViewUtils.addTapListener( findViewById(R.id.toolbar_actionbar), new MainFabListener(this, 0),
                1,
                5);

        // The pod entitlement is observed only when a view model exists; the observer is bound to
        // this activity's lifecycle.
        if (viewModel != null) {
            viewModel.getPodEntitlement().observe(this, new ConversationsObserver(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so the later getIntent reads in onResume see the new extras;
        // without it, a tab requested by a new intent would be ignored.
        setIntent(intent);
    }

    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();

        // All four extras are read through getAndRemove helpers before branching. The priority is
        // deep link, then stream shortcut, then post, then signal, then the start-conversation
        // extras.
        final DeepLink deepLink = (DeepLink) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), "deep_link");
        final String streamIdShortcut = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_stream_id");
        final String postIdShortcut = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_post_id");
        final String signalIdShortcut = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_signal_id");

        if (deepLink != null) {
            goToDeepLink(deepLink);
        } else if (streamIdShortcut != null) {
            routeToConversation(streamIdShortcut);
        } else if (postIdShortcut != null) {
            Router.startViewPostActivity(this, postIdShortcut);
        } else if (signalIdShortcut != null) {
            Router.startSignalMessagesActivity(this, signalIdShortcut);
        } else {
            // Both may be null, in which case routeToNewConversationOrUserSearch does nothing.
            final String name = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "start_conversation_name");
            final String username = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "start_conversation_username");

            routeToNewConversationOrUserSearch(name, username);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab selection is skipped for CEP pods but runs when there is no view model.
        if (viewModel == null || !viewModel.isCepPod()) {
            // Select the tab requested through the intent, if any
            String tab = Utils.getAndRemoveStringFromIntentExtras( getIntent(), EXTRA_SELECTED_TAB_TAG);
            if (tab != null) {
                int index = 0;
                // Rebuilds the tab list and walks it in order. For example, SIGNALS_TAB_TAG on a
                // non-CEP pod with bookmarks matches at index 3, and at index 2 without bookmarks.
                // No match leaves the current tab. false means the page changes without a smooth
                // scroll.
                for (final TabDefinition definition: getTabDefinitions()) {
                    if (tab.equals(definition.getTag())) {
                        mViewPager.setCurrentItem(index, false);
                        break;
                    }
                    ++index;
                }
            }
        }
        if (mStatusBannerManager != null) {
            // The banner waits 2000 when mFromBackground is false and 0 when it is true.
            mStatusBannerManager.setInitialDelay(!mFromBackground ? 2000  : 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the open flag is saved, which is the counterpart of the restore in
        // onInitializedCreate.
        outState.putBoolean(CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY, conversationFilterState.isConversationFilterOpen());
    }

    /**
     * Dispatches a deep link. A meeting link goes to the presenter. A local stream with a matching
     * type opens directly. A missing local stream is requested from the server via the presenter.
     * Any other case shows the invalid-link dialog.
     */
    public void goToDeepLink(@NonNull final DeepLink deepLink) {
        final String streamId = deepLink.getStreamId();
        final StreamType streamType = deepLink.getStreamType();

        // Both a stream id and a defined stream type are required; otherwise control drops to
        // onDeepLinkError.
        if (streamId != null && streamType != StreamType.UNDEFINED) {
            if (deepLink.getActionType() == ActionType.START_MEETING) {
                getPresenter().loadAndJoinScheduledMeeting(streamId, deepLink.getStreamType());
                return;
            } else {
                // try to fetch this stream from the local store
                final StreamData stream = DataServer.instance().getStream(streamId);
                // A local stream whose type does not match streamType.toThreadType() skips both
                // returns and ends in onDeepLinkError.
                if (stream != null) {
                    // stream found, let's check if this is the correct one
                    if (stream.stream.type == streamType.toThreadType()) {
                        // proceed with loading the conversation
                        openConversation(streamId, null, stream.stream.unreadMessages > 0, stream.getTitle());
                        return;
                    }
                } else {
                    // ask the server for this stream information
                    getPresenter().loadStream(streamId, streamType);
                    return;
                }
            }
        }

        // Reached when the id is null, the type is UNDEFINED, or a locally found stream has the
        // wrong type.
        onDeepLinkError();
    }

    /**
     * Shared by goToDeepLink and onStreamLoaded; it passes a null final argument to the router.
     */
    public final void openConversation(@NonNull final String streamId, @Nullable final String messageId, boolean hasUnreadMessages, @Nullable final String titleFallback) {
        Router.startConversationActivity(this, streamId, messageId, hasUnreadMessages, titleFallback, null);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] arguments) {
        // The set-up dialog acts only on the positive button. The enforced dialog either sets up
        // biometrics or logs out to the login screen, and in both cases fades out
        // pin_enforced_frame.
        if ("DIALOG_SET_BIOMETRIC_AUTHENTICATION".equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                handleBiometricSetupResult(dialog);
            }
        } else if ("DIALOG_BIOMETRIC_AUTHENTICATION_ENFORCED".equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                handleBiometricSetupResult(dialog);
            } else {
                Router.logout2Login(this, true, null);
            }

            // Fade out the frame
            final View frame = findViewById(R.id.pin_enforced_frame);
            final Animator fadeOut = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.pin_enforced_frame_hide);
            fadeOut.setTarget(frame);
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The frame is set to GONE once the fade ends, so it stops taking space and
                    // touches after it becomes invisible.
                    frame.setVisibility(View.GONE);
                }
            });
            fadeOut.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {

        // Kept so updateConversationFilterUi can reach the menu; it is null until the menu is
        // first created.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_streams, menu);
        MenuItem menuItemInvite = menu.findItem(R.id.menu_invite);
        // The invite item shows only when a view model exists and reports a public pod.
        menuItemInvite.setVisible(viewModel != null && viewModel.isPublicPod());
        if (viewModel != null && viewModel.isCepPod()) {
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_profile).setVisible(false);
            // CEP pods also lose search, profile and the whole floating action menu.
            newActionMenu.setVisibility(View.GONE);
        }

        final MenuItem conversationsFilterMenuItem = menu.findItem(R.id.menu_filter_conversation);
        if (conversationsFilterMenuItem != null) {
            // The filter item shows only on tab index 0 (chats). onTabSelected invalidates the
            // menu, so this check reruns on every tab change.
            if (mCurrentTabIndex == 0) {
                conversationsFilterMenuItem.setVisible(true);
                updateConversationFilterUi();
            } else {
                conversationsFilterMenuItem.setVisible(false);
            }

            // The click listener is attached even when the item is hidden.
            conversationsFilterMenuItem.getActionView().setOnClickListener(new MainActivityClickListener(this, 0));
        }
        return true;
    }

    /**
     * On an unsecured device, opens the biometric settings without enabling anything. Otherwise it
     * saves biometrics as enabled and confirms with a snackbar. A null dialog is allowed and
     * simply not dismissed.
     */
    public final void handleBiometricSetupResult(DialogInterface dialog) {
        if (Biometric.INSTANCE.isDeviceUnSecure(this)) {
            Router.openBiometricSetupSettings(this);
        } else {
            Biometric.INSTANCE.saveBiometricEnabledInAppSettings(true);
            Snackbar.make(this.findViewById(R.id.main_layout),
                    R.string.biometric_enabled_snackbar_text, Snackbar.LENGTH_LONG).show();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setChatsTabBadge(@Nullable String badge) {
        // A null badge clears it, as onTabSelected does. If the tab was never built, only the
        // refresh below runs.
        if (chatsTab != null) {
            chatsTab.setBadgeValue(badge);
        }
        
        updateBadgesInTabs();
    }

    @Override
    public void setNotificationsTabBadge(@Nullable String badge) {
        if (notificationsTab != null) {
            notificationsTab.setBadgeValue(badge);
        }

        updateBadgesInTabs();
    }

    @Override
    public void setFollowingBadge(@Nullable String badge) {
        if (followingTab != null) {
            followingTab.setBadgeValue(badge);
        }

        updateBadgesInTabs();
    }

    @Override
    public void setSignalBadge(@Nullable String badge) {
        // Signals and following are both cleared through these setters with null when their tab is
        // selected.
        if (signalsTab != null) {
            signalsTab.setBadgeValue(badge);
        }
        updateBadgesInTabs();
    }

    @Override
    public void onStreamLoaded(@NonNull StreamData streamData) {
        // The unread flag is true only when the stream has at least one unread message.
        openConversation(streamData.stream.threadId, null, streamData.stream.unreadMessages > 0, streamData.getTitle());
    }

    @Override
    public void onStreamLoadedFromMeetingAccess(@NonNull StreamData streamData) {
        // Meeting links use their own router entry instead of openConversation.
        Router.startConversationActivityFromMeetingAccessDeepLink(this, streamData.stream.threadId, streamData.getTitle());
    }

    @Override
    public void onStreamLoadError() {
        // onStreamNotFoundOrAuthError shows this same generic server-error toast.
        ToastUtils.showDefaultToast(this, R.string.str_generic_error_server);
    }

    @Override
    public void onStreamNotFoundOrAuthError() {
        ToastUtils.showDefaultToast(this, R.string.str_generic_error_server);
    }

    @Override
    public void onDeepLinkError() {
        DialogUtil.showInvalidDeepLinkDialog(this);
    }

    @Override
    public void onNewUiGetFragment(@Nullable Fragment fragment) {
        // Sets the same listeners as onCreateTabFragment, so a conversation fragment handed over
        // by the base class still reports clicks here.
        if (fragment instanceof ConversationFragment) {
            ConversationFragment conversationsFragment = (ConversationFragment) fragment;
            conversationsFragment.setOnConversationClickedListener(new ConversationClickListener(this));
            conversationsFragment.setOnShowAllConversationsClickedListener(new LazyProvider(this));
        }
    }

    @Override
    public void onNewUiRefreshToolbar(@Nullable Fragment fragment){
        if(fragment instanceof ConversationFragment){
            setToolbarTitle(getString(R.string.str_main_tab_chats));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // Assumes tabDefinitions order matches tab positions. Notifications only clears the
        // mention count, while signals and following also clear their badge at once.
        final BaseTabViewActivity.TabDefinition tabDefinition = tabDefinitions.get(tab.getPosition());
        final String tag = tabDefinition.getTag();
        if (NOTIFICATIONS_TAB_TAG.equals(tag)) {
            getPresenter().clearMentionCount();
        } else if (SIGNALS_TAB_TAG.equals(tag)) {
            getPresenter().clearSignalCount();
            setSignalBadge(null);
        } else if (FOLLOWING_TAB_TAG.equals(tag)) {
            getPresenter().clearFollowingCount();
            setFollowingBadge(null);
        }

        if (tabDefinition.getTag().equals(BOOKMARKS_TAB_TAG)) {
            SymphonyAnalytics.trackAccessBookmarkTabEvent();
        }
        // Rebuilds the options menu so the filter item's visibility follows the new tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onNewUiTabSelected(@Nullable Fragment fragment){
        // Acts only on a conversation fragment that is currently added to the activity.
        if (fragment instanceof ConversationFragment && fragment.isAdded()) {
            refreshToolbar();
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onNewUiTabReselected(@Nullable Fragment fragment){
        if(fragment instanceof ConversationFragment){
            ((ConversationFragment) fragment).scrollToTop();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);
        // Hides the toolbar progress bar, then, if a status banner exists, passes 5 to
        // updateBannerState when offline and 7 when online.
        setToolbarProgressBarVisible(false);

        if (getStatusBanner() != null) {
            if (!NetworkUtils.isOnline(BaseApp.getContext())) {
                updateBannerState(5);
            } else {
                updateBannerState(7);
            }
        }
    }

    @Override
    public void onConversationHidden(@NonNull final Function0<Unit> undoCallback) {
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.main_layout),
                R.string.conversation_hidden_snackbar_text, Snackbar.LENGTH_LONG);

        // The snackbar's action runs the undo callback supplied by the conversation list.
        snackbar.setAction(R.string.conversation_hidden_snackbar_button_label, v -> undoCallback.invoke());
        snackbar.show();
    }

    @Override
    @NonNull
    public MainViewModel createViewModel() {
        // The view model comes from the factory in the dependencies container.
        return getDependenciesContainer().getViewModelFactory().create(MainViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home item closes the filter instead of navigating up.
        if (itemId == android.R.id.home) {
            conversationFilterState.setConversationFilterOpen(false);
            updateConversationFilterUi();
            return true;
        }
        if (itemId == R.id.menu_settings) {
            Router.startSettingsActivity(this, null);
            return true;
        }
        if (itemId == R.id.menu_profile) {
            Router.startMyProfileActivity(this);
            return true;
        }
        if (itemId == R.id.menu_invite) {
            Router.startInviteContactsActivity(this, false);
            return true;
        }
        if (itemId == R.id.menu_search) {
            Router.startGlobalSearchActivity(this);
            return true;
        }
        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConversationMuted(@NonNull String streamId) {
        // The muted-marking stream is subscribed here and registered with addSubscription;
        // onConversationUnmuted does the same for unmuting.
        addSubscription(NewConversationBridge.markConversationAsMuted(
                streamId,
                getDependenciesContainer().getLocalDataManager()).subscribe());
    }

    @Override
    public void onConversationUnmuted(@NonNull String streamId) {
        addSubscription(NewConversationBridge.markConversationAsUnmuted(
                streamId,
                getDependenciesContainer().getLocalDataManager()).subscribe());
    }

    public void routeToConversation(@NonNull String streamId){
        DataServer dataServer = DataServer.instance();
        // The stream is fetched asynchronously, and ActionDispatcher, built with this activity and
        // the stream id, receives the result.
        addSubscription(RxUtils.makeObservable(dataServer.getStreamAsync(streamId))
                .subscribe(new ActionDispatcher(this, streamId)));
    }

    /**
     * A username matching a contact other than the current user creates a conversation with that
     * one contact and opens it on success; creation errors are ignored. A match on the current
     * user, or an unknown current user id, does nothing. An unmatched username or no username
     * falls back to a search for the name, if there is one.
     */
    public void routeToNewConversationOrUserSearch(String name, String username){
        if (username != null) {
            final Contact contactByUsername = DataServer.instance().getContactByUsername(username);

            if (contactByUsername != null) {
                final String currentUserId = DataServer.instance().getUserId();
                // False when the current user id is null, so no conversation is created in that
                // case.
                final boolean isContactNotCurrentUser = currentUserId != null && !currentUserId.equals(contactByUsername.getUserId());

                if (isContactNotCurrentUser) {
                    final CreateStreamManager streamManager = new CreateStreamManager();
                    streamManager.addListener(new CreateStreamManager.ICreateStreamManagerListener() {
                        @Override
                        public void onStreamCreated(@NonNull final StreamData streamData) {
                            Router.startConversationActivity(MainActivity.this, streamData.stream.threadId, null);
                        }

                        @Override
                        public void onStreamCreatedError(@NonNull final List<String> userIds, int memberOf) {
                        }
                    });

                    streamManager.createMIM(ImmutableList.of(contactByUsername));
                }
            } else if (name != null) {
                Router.startGlobalSearchActivity(this, name);
            }
        } else if (name != null) {
            Router.startGlobalSearchActivity(this, name);
        }
    }

    /**
     * Loads the drawable and sets it on the button tinted with R.color.white.
     */
    public final void setFabIcon(FloatingActionButton fab, int drawableId){
        fab.setImageDrawable(ColorsUtil.setTint(ContextCompat.getDrawable(this,
                drawableId),
                R.color.white));
    }

    public final void updateConversationFilterUi() {
        // optionsMenu may still be null here if the options menu has not been created yet.
        ConversationFilterStateUtils.updateConversationFilterUI(BaseApp.getContext(), getSupportActionBar(), optionsMenu, conversationFilterContainer, conversationFilterState);
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one thing, in this order: close the action menu, close the open
        // filter, return to the chats tab, reset a non-default filter, and only then take the
        // default back action.
        if (newActionMenu.isOpened()) {
            //closes FAB
            newActionMenu.close(true);
        } else if (conversationFilterState.isConversationFilterOpen()) {
            //hides Conversation filter UI
            closeConversationFilter();
        } else if (mCurrentTabIndex != 0) {
            //go to the Conversations Tab
            mViewPager.setCurrentItem(0);
        } else if (!ConversationFilterStateUtils.isDefaultConversationFilterType(conversationFilterState)) {
            //filters back to ALL
            closeConversationFilter();
            // The reset closes the filter and tells the chats fragment at index 0 to use ALL;
            // conversationFilterState's type is not set directly here.
            ConversationFilter.Type filter = ConversationFilter.Type.ALL;
            Fragment fragment = mTabViewPageAdapter.getFragment(0);
            if (fragment instanceof ConversationFragment) {
                ConversationFragment conversationsFragment = (ConversationFragment) fragment;
                conversationsFragment.setConversationFilterType(filter);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the open flag and refreshes the filter UI; it is typed to return Unit and returns
     * null.
     */
    public final Unit closeConversationFilter() {
        conversationFilterState.setConversationFilterOpen(false);
        updateConversationFilterUi();
        return null;
    }

    @Override
    public void onConversationFilterTypeChange(@NonNull final ConversationFilter.Type filter) {
        conversationFilterState.setConversationFilterType(filter);
        if (mCurrentTabIndex == 0) {
            updateConversationFilterUi();
        }
    }
}
