/*
 * Base activity that wires a screen to its presenter, toolbar, status banners and app-wide events.
 * A subclass factory feeds a retained loader, and the loaded presenter is attached to this view.
 * Event bus handlers registered in onInitializedCreate and removed in onDestroy show in-app
 * notifications and move the status banner between states. The presenter's loading callbacks drive
 * either the status banner or, when it is unavailable, the toolbar progress bar. getStatusBanner
 * lazily creates the banner and its manager, and returns null while the keyboard is visible. Most
 * banner calls check for null first, so they do nothing until that has happened.
 */
package com.torrotra.android.base;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.eventbus.AppFromBackgroundEvent;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.LegalNoticeEvent;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.eventbus.RefreshEvent;
import com.torrotra.android.eventbus.SlowNetworkEvent;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ConversationViewUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.UIUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.LegalNoticeActivity;
import com.torrotra.android.views.NetworkPerformanceBanner;
import com.torrotra.android.views.NotificationBanner;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.android.views.StatusBannerManager;
import com.torrotra.android.vip.viplist.VipListClickListener;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.core.ColorUtils;

import toolbar.ToolbarPaddingListener;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the presenter type P. The class acts as the view for that presenter, as the refresh
 * listener for the network banner and as the listener for status banner state changes.
 */
@SuppressLint("Registered")
public abstract class BaseActivity<P extends BasePresenter> extends BiometricActivity implements IBaseView,
    NetworkPerformanceBanner.RefreshClickListener, StatusBannerManager.StatusBannerListener
{

  public static final String TAG = "BaseActivity";

  // Subclasses should use getPresenter() to access this.
  public P mPresenter;

  // Factory used by the presenter loader; created in onInitializedCreate().
  public IPresenterFactory<P> mPresenterFactory;

  // Whether this activity has a presenter factory and therefore a presenter.
  public boolean mPresenterAvailable;

  // Set between onStart() and onStop().
  public boolean mViewActive;

  /**
   * Set by the layout listener from addGlobalLayoutListener and reset in onResume. While it is
   * true, getStatusBanner returns null, so loading progress falls back to the toolbar progress
   * bar.
   */
  public boolean mKeyboardVisible;

  public NotificationBanner mNotificationBanner;

  /**
   * Set when the app returns from the background. onLoadingStarted reads it to add one extra
   * banner state before the usual one, then clears it.
   */
  public boolean mFromBackground;

  /**
   * Created together with mStatusBannerManager by getStatusBanner. The null checks on this field
   * elsewhere turn banner calls into no-ops until then.
   */
  public StatusBanner mStatusBanner;

  public StatusBannerManager mStatusBannerManager;

  /**
   * Only looked up when the subclass returns an id from getNetworkBannerResId; otherwise it stays
   * null and the slow-network and load-failure updates are skipped.
   */
  public NetworkPerformanceBanner mNetworkPerformanceBanner;

  public Toolbar mToolbar;

  public ProgressBar mToolbarProgressBar;

  /**
   * Tracked so that a later title or custom view can remove it first, keeping at most one custom
   * view in the toolbar.
   */
  public View mCustomTitleView;

  /**
   * The two errors tell the cases apart: a factory exists but the loader has not delivered a
   * presenter yet, or the subclass supplied no factory at all.
   */
  public P getPresenter() {
    if (mPresenter == null) {
      if (mPresenterAvailable) {
        throw new AssertionError("Presenter is only available after super.onStart");
      } else {
        throw new AssertionError("Override createPresenterFactory()");
      }
    }
    return mPresenter;
  }

  /**
   * Override this to return false if the home button of this activity should
   * not finish it
   */
  public boolean shouldHomeButtonFinishActivity() {
    return true;
  }

  /**
   * Override this to create a presenter.
   *
   * Presenters are instantiated in a retained Presenter
   * Loader so that they are correctly managed during an Activity
   * rotation/recreation.
   *
   * @return an implementation of
   *         {@link IPresenterFactory}
   */
  @Nullable
  public IPresenterFactory<P> createPresenterFactory() {
    return null;
  }

  /**
   * Callback for when Presenter is initialized.
   */
  public void onPresenterCreated() {
  }

  /**
   * Callback for when Presenter is destroyed.
   */
  public void onPresenterDestroyed() {
  }

  /**
   * Sets up the presenter loader, the banners and the event bus registration.
   *
   * @param savedInstanceState
   *          save instance state if available
   */
  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    // mPresenterAvailable is fixed here for the life of this instance and gates presenter calls
    // such as onSaveInstanceState.
    mPresenterFactory = createPresenterFactory();
    mPresenterAvailable = mPresenterFactory != null;

    if (mPresenterAvailable) {
      final LoaderManager.LoaderCallbacks<P> callbacks = new LoaderManager.LoaderCallbacks<P>() {

        @Override
        @NonNull
        public Loader<P> onCreateLoader(int id, @Nullable Bundle args) {
          return new PresenterLoader<P>(BaseActivity.this,
              mPresenterFactory, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<P> loader, P presenter) {
          // The field must be assigned before getPresenter is called, or getPresenter would throw.
          mPresenter = presenter;

          getPresenter().takeView(BaseActivity.this);

          onPresenterCreated();
        }

        @Override
        public void onLoaderReset(@NonNull Loader<P> loader) {
          // dropView runs before the field is cleared, because getPresenter throws once mPresenter
          // is null.
          getPresenter().dropView();

          onPresenterDestroyed();

          mPresenter = null;
        }
      };

      // initLoader reuses an existing loader with the same id after recreation, so the same
      // presenter instance is delivered again to onLoadFinished instead of being rebuilt by the
      // factory.
      LoaderManager.getInstance(this).initLoader(101, savedInstanceState,
          callbacks);
    }
    mNotificationBanner = new NotificationBanner(this);
    // Besides returning the banner, this call creates the StatusBannerManager. If the keyboard is
    // flagged as visible, nothing is created and the system UI setup below is skipped.
    mStatusBanner = getStatusBanner();

    if (mStatusBanner != null) {
      // The layout flags let content draw under the status bar. The color flags pick dark or light
      // icons from the current bar colors.
      getWindow().getDecorView().setSystemUiVisibility(getStatusBarColorFlags() | getStatusBarVisibilityFlags(true));
      showSystemStatusBar(true);
    }
    // Registration comes after the banners exist, because the subscribed handlers use them. It is
    // undone in onDestroy.
    EventBus.getDefault().register(this);
  }

  public void refreshToolbar() {
  }

  // Check if keyboard is visible.
  public void addGlobalLayoutListener(final View activityRoot) {
    if (activityRoot == null) {
      return;
    }

    // The listener is never removed and runs on every layout pass of the root's tree.
    activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        activityRoot.getWindowVisibleDisplayFrame(r);
        // Compares the full root height with the visible window frame. Example: root 2000px,
        // visible frame 1200px gives a difference of 800px. At density 3 the 200dp threshold is
        // 600px, so the keyboard counts as shown and banner states are cleared.
        int heightDiff = activityRoot.getRootView().getHeight() - (r.bottom - r.top);

        if (heightDiff > ViewUtils.convertDpToPixel(200)) { // if more than 200 dp, it's probably a keyboard
          clearStatusBanner(true);
          mKeyboardVisible = true;
        } else {
          mKeyboardVisible = false;
        }
      }
    });
  }

  public void setupToolbar(@IdRes int toolbarId, @Nullable CharSequence title, @Nullable Drawable logo,
      boolean displayHomeAsUpEnabled, @Nullable Drawable homeAsUpIndicatorDrawable) {
    // The layout must contain a view with toolbarId, since the progress bar lookup on the next
    // line uses the result directly.
    mToolbar = findViewById(toolbarId);
    mToolbarProgressBar = mToolbar.findViewById(R.id.toolbar_progress_bar);

    setSupportActionBar(mToolbar);

    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);

      actionBar.setIcon(logo);
      actionBar.setHomeAsUpIndicator(homeAsUpIndicatorDrawable);
      actionBar.setTitle(title);
    }

    // Runs after the toolbar is installed, because on newer API levels it animates the toolbar
    // padding.
    updateStatusBarPadding();

    // Subclasses opt into the network performance banner by returning its view id; the refresh
    // click is then routed back to onRefreshClicked.
    Integer bannerResId = getNetworkBannerResId();

    if (bannerResId != null) {
      mNetworkPerformanceBanner = findViewById(bannerResId);

      if (mNetworkPerformanceBanner != null) {
        mNetworkPerformanceBanner.setRefreshClickListener(this);
      }
    }
  }

  public void setupToolbarWithBack(@Nullable CharSequence title) {
    // The convenience variants all use R.id.toolbar_actionbar. They differ only in the logo,
    // whether up navigation is shown and which up indicator is used.
    setupToolbar(R.id.toolbar_actionbar, title, null, true, UIUtils.getBackArrow(this));
  }

  public void setupToolbarWithClose(@Nullable CharSequence title) {
    Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_clear_black);
    setupToolbar(R.id.toolbar_actionbar, title, null, true, closeIcon);
  }

  public void setupToolbar(@Nullable CharSequence title) {
    setupToolbar(R.id.toolbar_actionbar, title, null, false, null);
  }

  public void setupToolbarWithIcon(@Nullable CharSequence title, @NonNull Drawable icon) {
    setupToolbar(R.id.toolbar_actionbar, title, icon, false, null);
  }

  /**
   * Turns title display back on and drops any custom title view, so a plain title replaces a
   * custom one.
   */
  public void setToolbarTitle(@Nullable CharSequence title) {
    if (mToolbar != null && getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(true);

      if (mCustomTitleView != null) {
        mToolbar.removeView(mCustomTitleView);
      }
      mToolbar.setTitle(title);
      mCustomTitleView = null;
    }
  }

    /**
     * Like setToolbarTitle, this also removes a custom title view and re-enables the default
     * title, even though only the subtitle changes.
     */
    public void setToolbarSubTitle(@Nullable CharSequence title) {
        if (mToolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            if (mCustomTitleView != null) {
                mToolbar.removeView(mCustomTitleView);
            }
            mToolbar.setSubtitle(title);
            mCustomTitleView = null;
        }
    }

  /**
   * The custom view goes in at child index 0 and the built-in title is hidden. A previously added
   * custom view is removed first, so calling this repeatedly never stacks views.
   */
  public void setToolbarCustomTitleView(View customTitleView) {
    if (mToolbar != null && getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);

      if (mCustomTitleView != null) {
        mToolbar.removeView(mCustomTitleView);
      }

      mToolbar.addView(customTitleView, 0);
      mCustomTitleView = customTitleView;
    }
  }

  @Nullable
  public StatusBanner getStatusBanner() {
    // return null while the keyboard is visible, this case the banner is showing on top of the keyboard.
    // so it is better avoid to showing it.
    if (mKeyboardVisible) {
      return null;
    }

    // Built once: the manager receives the banner texts and this activity as its state listener.
    // Later calls return the same banner.
    if (mStatusBanner == null) {
      mStatusBannerManager = new StatusBannerManager(getStatusBannerMessages(), this);
      mStatusBanner = new StatusBanner(this);
    }

    return mStatusBanner;
  }

  @Override
  public void hideStatusBanner(boolean fading) {
    if (mStatusBanner != null) {
      mStatusBanner.dismiss(fading);
    }
  }

  @Override
  public void showStatusBanner() {
    if (mStatusBanner != null) {
      mStatusBanner.show();
    }
  }

  @Override
  public boolean isViewActive() {
    return mViewActive;
  }

  /**
   * Reports the same onStart-to-onStop flag as isViewActive.
   */
  @Override
  public boolean isViewVisible() {
    return mViewActive;
  }

  /**
   * Six texts, the first of them empty, handed to the StatusBannerManager when it is built.
   * Subclasses may override this to change them.
   */
  public String[] getStatusBannerMessages() {
    return new String[] {
        "",
        getString(R.string.connecting_securely),
        getString(R.string.checking_for_latest_content),
        getString(R.string.decrypting_and_loading_content),
        getString(R.string.sync_done),
        getString(R.string.no_internet_connection) };
  }

  @Override
  public void updateStatusBanner(String text, int state, boolean isNew) {
    if (mStatusBanner != null) {
      mStatusBanner.update(text, state, isNew);
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateStatusBarPadding();
  }

  /**
   * Default null means the screen has no network performance banner.
   */
  @IdRes
  @Nullable
  public Integer getNetworkBannerResId() {
    return null;
  }

  /**
   * Acts only on API 27 and below. With force, the flags keep the status bar shown; without it,
   * SYSTEM_UI_FLAG_FULLSCREEN is added and the bar is hidden.
   */
  public void showSystemStatusBar(boolean force) {
    if (force) {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        getWindow().getDecorView().setSystemUiVisibility(getStatusBarColorFlags() | getStatusBarVisibilityFlags(true));
      }
    } else {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        getWindow().getDecorView().setSystemUiVisibility(getStatusBarColorFlags() | getStatusBarVisibilityFlags(false));
      }
    }
  }

  public void showToolbar() {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.show();
    }
  }

  public void hideToolbar() {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.hide();
    }
  }

  /**
   * The banner manager listener is attached again on each start.
   */
  @Override
  public void onStart() {
    super.onStart();
    mViewActive = true;
    if (mStatusBannerManager != null) {
      mStatusBannerManager.setListener(this);
    }
  }

  @Override
  public void onStop() {
    // The flag is cleared first, so event handlers that check isViewVisible stop updating banners.
    // The status banner is dismissed without fading.
    mViewActive = false;

    if (mNotificationBanner != null) {
      mNotificationBanner.dismissNotification(true);
    }

    if (mStatusBanner != null) {
      mStatusBanner.dismiss(false);
    }

    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();

    // A new resume assumes the keyboard is closed. The layout listener sets the flag again if it
    // is not.
    mKeyboardVisible = false;

    // While offline, resuming pushes state 5, the state this class uses whenever the device has no
    // connection.
    if (!NetworkUtils.isOnline(getApplicationContext())) {
      updateBannerState(5);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only saved when a factory exists. getPresenter still throws if the loader has not delivered
    // a presenter by now.
    if (mPresenterAvailable) {
      getPresenter().saveInstanceState(outState);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Handle option selections for activity
   *
   * @param item
   *          activity selection item
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes the activity unless a subclass returns false from
    // shouldHomeButtonFinishActivity; in that case, and for other items, the call falls through to
    // the superclass.
    switch (item.getItemId()) {
    case android.R.id.home:
      if (shouldHomeButtonFinishActivity()) {
        finish();
        return true;
      }
      break;
    default:
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows an in-app notification for a received message.
   *
   * @param messageReceivedEvent
   *          Event containing the message received.
   *
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageReceived(MessageReceivedEvent messageReceivedEvent) {

    // The event itself can suppress the notification before any other check.
    if (!messageReceivedEvent.shouldDisplayNotification) {
      return;
    }

    final Message message = messageReceivedEvent.getMessage();
    UserSettings userSetting = UserSettings.get();
    QuietModeSchedule schedule = userSetting.getQuietModeSchedule();
    // True only when a schedule exists and the current time falls outside it. If quiet mode is
    // enabled with no schedule, this stays false and the notification is suppressed. Example:
    // quiet mode on, a night schedule, and a message arriving at midday gives true, so the banner
    // shows. The sender's own messages are never shown.
    boolean outScheduleQuietMode = schedule != null && !schedule.isDateInSchedule(new Date());
    // If it is out of the quiet mode schedule, show the notification.
    if (BaseApp.isAppVisible() && !message.isOwner() && (
        !UserSettings.get().isQuietModeEnabled() || (outScheduleQuietMode))) {
      String superTitle = messageReceivedEvent.getTitle();
      // Clicking the banner is handled by a list click listener built from the whole event and the
      // message.
      VipListClickListener itemClickListener = new VipListClickListener(this, messageReceivedEvent, message);

      showInAppMessageNotification(this, superTitle, message, itemClickListener);
    }
  }

  /**
   * Marks that the app has come back from the background.
   *
   * @param event
   *          Event containing further info.
   *
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAppFromBackgroundEvent(AppFromBackgroundEvent event) {
    mFromBackground = true;
  }

  /**
   * Shows an in-app notification for a connection request or acceptance.
   *
   * @param connectionRequestEvent
   *          Event containing further info about the connection.
   *
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectionRequestReceived(ConnectionRequestEvent connectionRequestEvent) {
    if (!connectionRequestEvent.shouldDisplayNotification) {
      return;
    }

    Activity activity = this;
    RequestedConnection requestedConnection = connectionRequestEvent.getRequestedConnection();

    // Unlike messages, any enabled quiet mode suppresses these, whatever its schedule.
    if (!BaseApp.isAppVisible() || UserSettings.get().isQuietModeEnabled()) {
      return;
    }

    showInAppConnectionRequestNotification(activity, requestedConnection);
  }

  /**
   * Shows an in-app notification for a {@link FollowingMessageEvent}.
   *
   * @param followingMessageEvent
   *          Event containing further info about the following message.
   *
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowingPostReceived(FollowingMessageEvent followingMessageEvent) {
    // No per-event display flag is checked here. Visibility and quiet mode alone decide, with no
    // schedule exception.
    Message message = followingMessageEvent.getFollowingMessage();

    if (!BaseApp.isAppVisible() || UserSettings.get().isQuietModeEnabled()) {
      return;
    }

    ItemClickListener listener = new ItemClickListener(this, message);

    showInAppMessageNotification(this, null, message, listener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLegalNoticeReceived(LegalNoticeEvent legalNoticeEvent) {
    LegalNotice legalNotice = legalNoticeEvent.getLegalNotice();
    // A null notice is ignored; otherwise the notice activity opens only while the app is visible.
    if (legalNotice == null) {
      return;
    }

    if (BaseApp.isAppVisible()) {
      IntentUtils.startActivitySafely(this, LegalNoticeActivity.createLaunchIntent(this, legalNotice));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageBookmarkFailedEvent(MessageBookmarkFailedEvent messageBookmarkFailedEvent) {
    boolean isBookmarking = messageBookmarkFailedEvent.isBookmarking();
    // The error text depends on whether the failed action was adding or removing the bookmark.
    int errorMessageId = isBookmarking ? R.string.str_message_bookmark_error : R.string.str_message_unbookmark_error;
    ToastUtils.showDefaultToast(BaseActivity.this, errorMessageId);
  }

  /**
   * Creates the in-app notification for messages.
   *
   * @param activity
   *          The activity
   * @param superTitle
   *          Message title. Could be related to post title, stream name or conversation name
   * @param message
   *          The message itself
   * @param clickListener
   *          Listener to define the behaviour of the click event.
   */
  public void showInAppMessageNotification(Activity activity, String superTitle, Message message,
      View.OnClickListener clickListener) {

    // The notification banner is a single instance per activity, so each call overwrites the
    // content of the previous notification.
    mNotificationBanner.setSuperTitle(superTitle);
    mNotificationBanner.setTitle(message.prettyName);

    SpannableStringBuilder body = null;

    // The body is chosen in order. Post threads get fixed text with the sender's name; a non-empty
    // body gets formatted message text; an empty body with attachments gets text naming the
    // attachment kind. Otherwise the body stays null.
    if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
      String postNotificationMessage = getString(R.string.str_inapp_notification_message_post, message.prettyName);
      body = new SpannableStringBuilder(postNotificationMessage);

    } else if (StringUtils.isNotEmpty(message.body)) {
      body = ConversationViewUtils.createFormattedMessageBody(getApplicationContext(), null, null,
          null, message, null);

    } else if (StringUtils.isEmpty(message.body) && CollectionUtils.isNotEmpty(message.attachments)) {
      StringBuilder messageStringBuilder = new StringBuilder();

      // Only the first attachment's type picks the wording: image, video, or a generic attachment
      // for any other type.
      AttachmentType type = message.attachments.get(0).getType();
      String attachmentString;
      switch (type) {
      case IMAGE:
        attachmentString = getString(R.string.str_notification_message_type_an_image);
        break;
      case VIDEO:
        attachmentString = getString(R.string.str_notification_message_type_a_video);
        break;
      default:
        attachmentString = getString(R.string.str_notification_message_type_an_attachment);
      }

      messageStringBuilder.append(getString(R.string.str_inapp_notification_message_attachment, message.prettyName,
          attachmentString));

      body = new SpannableStringBuilder(messageStringBuilder.toString());
    }

    mNotificationBanner.setBody(body);

    mNotificationBanner.setIcon(message.from);

    mNotificationBanner.show(activity);
    // The click listener is attached after show, replacing whatever the previous notification set.
    mNotificationBanner.setOnClickListener(clickListener);
  }

  /**
   * Creates the in-app notification for connection request.
   *
   * @param activity
   *          The activity
   * @param connection
   *          Contains the information about the connection.
   */
  public void showInAppConnectionRequestNotification(Activity activity, RequestedConnection connection) {

    String body;

    // Only the Accepted type gets its own text; every other connection type uses the requested
    // text.
    switch (connection.getConnectionType()) {
    case Accepted:
      body = getString(R.string.str_notification_connection_accepted);
      break;
    default:
      body = getString(R.string.str_notification_connection_requested);
      break;
    }

    String superTitle = null;

    mNotificationBanner.setSuperTitle(superTitle);
    mNotificationBanner.setTitle(connection.getContact().getPrettyName());
    mNotificationBanner.setBody(body);
    mNotificationBanner.setIcon(connection.getContact());

    mNotificationBanner.show(activity);

    // Showing the notification also stores the connection, as a one-element list, through the
    // DataServer singleton.
    ImmutableList<RequestedConnection> connections = ImmutableList.of(connection);
    DataServer.instance().insertConnections(connections);

    mNotificationBanner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking opens the notifications tab.
        Intent intent = Router.createNotificationsTabIntent(activity);
        IntentUtils.startActivitySafely(BaseActivity.this, intent);
      }
    });
  }

  public void hideKeyboard() {
    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View currentFocusView = getCurrentFocus();
    // With nothing focused, a new view is created so that getWindowToken has a receiver.
    if (currentFocusView == null) {
      currentFocusView = new View(this);
    }
    inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
  }

  /**
   * The parameter only decides whether SYSTEM_UI_FLAG_FULLSCREEN is added. true keeps the status
   * bar visible under a stable fullscreen layout; false also hides it.
   */
  public final int getStatusBarVisibilityFlags(boolean isLightStatusBar) {
    if (isLightStatusBar) {
      return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }
    return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

  }

  /**
   * Light-bar flags are added when a bar color is not dark, which asks for dark icons. The
   * navigation bar flag is only considered on API 26 and above.
   */
  public final int getStatusBarColorFlags() {
    int flags = 0;
    if (!ColorUtils.isColorDark(getWindow().getStatusBarColor())) {
      flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ColorUtils.isColorDark(getWindow().getNavigationBarColor())) {
      flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }

    return flags;
  }

  @Override
  public void onKeyFetchStarted() {
    // This state is skipped while getStatusBanner returns null, that is, while the keyboard is
    // visible.
    if (getStatusBanner() != null) {
      updateBannerState(3);
    }
  }

  @Override
  public void onLoadingStarted() {
    // getStatusBanner is null only when the keyboard is flagged visible, so progress moves to the
    // toolbar then. When offline, nothing is updated and mFromBackground stays set for the next
    // load.
    if (getStatusBanner() == null) {
      setToolbarProgressBarVisible(true);
    } else {
      if (NetworkUtils.isOnline(getApplicationContext())) {
        // After a return from the background, state 1 is pushed just before state 2.
        if (mFromBackground) {
          updateBannerState(1);
        }

        updateBannerState(2);

        mFromBackground = false;
      }
    }
  }

  @Override
  public void onLoadingFinished(boolean success) {
    // The toolbar progress bar is hidden every time, whichever path started it.
    setToolbarProgressBarVisible(false);
    if (getStatusBanner() != null) {
      // An online finish moves the banner to state 4 and an offline one to state 5.
      if (!NetworkUtils.isOnline(BaseApp.getContext())) {
        updateBannerState(5);
      } else {
        updateBannerState(4);
      }
    }

    if (mNetworkPerformanceBanner != null) {
      Log.d("updateLoadingFailedBanner: " + success);
      // The network banner tracks only the last load: a success clears the failure notice and a
      // failure shows it.
      if (success) {
        mNetworkPerformanceBanner.clearLoadingFailed();
      } else {
        mNetworkPerformanceBanner.showLoadingFailed();
      }
    }
  }

  public void setToolbarProgressBarVisible(boolean isVisible) {
    if (mToolbarProgressBar != null) {
      mToolbarProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void paintStatusBar(int color, boolean colorRes) {
    Window window = getWindow();

    // clear FLAG_TRANSLUCENT_STATUS flag:
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    // When colorRes is true, color is a resource id and is resolved first; otherwise it is used as
    // a color value. The window flags above are needed for setStatusBarColor to take effect.
    if (!colorRes) {
      window.setStatusBarColor(color);
    } else {
      window.setStatusBarColor(getResources().getColor(color));

    }
  }

  public void updateBannerState(int state) {

    // A no-op until getStatusBanner has created the manager.
    if (mStatusBannerManager != null) {
      mStatusBannerManager.updateState(state);
    }
  }

  // turn the screen on and show the window over the lock screen
  public void wakeUpScreenAndUnlock() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
  }

  public void clearStatusBanner(boolean isAnimated) {
    if (mStatusBannerManager != null) {
      // Also called with animation when the keyboard appears.
      mStatusBannerManager.clearStates(isAnimated);
    }
  }

  public final void updateStatusBarPadding() {
    // Only acts when the status banner is available and the layout has R.id.status_bar. That view
    // gets the system status bar height as its minimum height.
    if (getStatusBanner() != null) {
      View statusBar = findViewById(R.id.status_bar);

      if (statusBar != null) {
        statusBar.setMinimumHeight(ViewUtils.getStatusBarHeight(this));
        statusBar.setVisibility(View.VISIBLE);

        // On API 28 and above, the toolbar padding is animated open, which needs mStatusBanner and
        // is guarded by the check above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
          setToolbarPadding(true);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSlowNetworkEvent(SlowNetworkEvent slowNetworkEvent) {
    boolean isSlowNetwork = slowNetworkEvent.isSlowNetwork;

    if (mNetworkPerformanceBanner != null) {
      Log.d("showSlowNetworkBanner: " + isSlowNetwork);
      if (isSlowNetwork) {
        mNetworkPerformanceBanner.showSlowNetwork();
      } else {
        mNetworkPerformanceBanner.clearSlowNetwork();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityEvent(ConnectivityEvent event) {
    // Only while the view is between onStart and onStop. Online resets the banner to state 0 and
    // offline sets state 5.
    if (mStatusBanner != null && isViewVisible()) {
      int state = NetworkUtils.isOnline(this) ? 0 : 5;
      updateBannerState(state);
    }
  }

  @Override
  public void onRefreshClicked() {
    // The refresh is only broadcast; any subscriber to RefreshEvent, such as a presenter, performs
    // the reload.
    EventBus.getDefault().post(new RefreshEvent());
  }

  @RequiresApi(api = Build.VERSION_CODES.O_MR1)
  public void setToolbarPadding(boolean doAnimation) {
    ValueAnimator va;

    if (doAnimation) {
      // true animates from 0 up to the banner's text height and false animates back down to 0.
      // Either direction needs mStatusBanner to be non-null.
      va = ValueAnimator.ofInt(0, mStatusBanner.getTextHeight());
    } else {
      va = ValueAnimator.ofInt(mStatusBanner.getTextHeight(), 0);
    }

    int mDuration = 200; //in millis
    va.setDuration(mDuration);

    // Each animated value goes to ToolbarPaddingListener over the 200 ms run.
    va.addUpdateListener(new ToolbarPaddingListener(this));

    va.start();
  }

}
