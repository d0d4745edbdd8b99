/*
 * Defines an abstract Android application base that wires up the app's shared services at startup
 * and exposes them through static accessors. On create, it sets up the uncaught exception handler
 * and the Joda time zone data, then stores the application context and a subclass-built
 * CoreComponentFactory in static fields that most other methods read. Unless startup is delayed,
 * initApp then runs crash reporting, cache warm-up, policy logging, lifecycle callbacks, RTC,
 * analytics and migrations in a fixed order. A lazily built DependenciesContainer supplies
 * ViewModels, WorkManager configuration and the data and session objects. Paired static logged-in
 * and logged-out hooks start and stop the per-session services.
 */
package com.torrotra.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;

import com.microsoft.intune.mam.client.app.MAMApplication;
import com.microsoft.intune.mam.client.widget.MAMEditText;
import com.microsoft.intune.mam.client.widget.MAMTextView;
import com.microsoft.intune.mam.client.widget.MAMWebView;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.attachments.AttachmentHandler;
import com.torrotra.android.base.AppPolicy;
import com.torrotra.android.broadcast.MultiUseBroadcastReceiver;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.RemoteDataManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.entitlement.EntitlementManagerBridge;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.framework.DefaultClipDataFactory;
import com.torrotra.android.framework.IAppPolicy;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.framework.IAutoLinkManager;
import com.torrotra.android.framework.IClipDataFactory;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.IUrlManager;
import com.torrotra.android.lifecycle.AppBackgroundEventCallbacks;
import com.torrotra.android.lifecycle.BackgroundAwareCallbackDelegator;
import com.torrotra.android.lifecycle.EntitlementsCallbacks;
import com.torrotra.android.lifecycle.NotificationCallbacks;
import com.torrotra.android.lifecycle.UserEntitlementsCallbacks;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.network.DefaultAutoLinkManager;
import com.torrotra.android.network.DefaultUrlManager;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.okhttp.OkHttpClient;
import com.torrotra.android.profanity.ProfanityManager;
import com.torrotra.android.pubnub.PubNubService;
import com.torrotra.android.rtc.RTCManager;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.android.utils.EmptyContinuation;
import com.torrotra.android.utils.NotificationUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.UserSettingsUtils;
import com.torrotra.android.utils.fileprovider.EncryptedFileHelper;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;
import com.torrotra.android.views.composer.TextComposer;
import com.torrotra.android.views.tokenedittext.KeyCodesEditText;
import com.torrotra.emoji.EmojiManager;
import com.torrotra.emoji.provider.EmojiOneJsonEmojiProvider;
import com.torrotra.modules.clipboard.manager.ClipboardManagerInterface;
import com.torrotra.modules.clipboard.manager.SetPrimaryClipResponse;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;
import com.torrotra.modules.migration.Migration;
import com.torrotra.modules.migration.MigrationInterface;
import com.torrotra.modules.uncaught.exception.handler.UncaughtExceptionHandlerExtensionsKt;
import com.torrotra.modules.usecase.RefreshEntitlementUseCase;

import app.tasks.AuthenticatingRepeatRunnable;

import com.google.firebase.perf.FirebasePerformance;

import jodatime.JodaTimeInitializer;
import net.danlew.android.joda.TimeZoneChangedReceiver;

import java.io.IOException;
import java.util.ArrayList;

import net.danlew.android.joda.ResourceZoneInfoProvider;
import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTimeZone;

import kotlinx.coroutines.Dispatchers;

import rx.plugins.RxJavaHooks;

import reporting.CrashReportingHandlers;

/**
 * Base application, provides methods and attributes for other applications
 */
public abstract class BaseApp extends MAMApplication implements ViewModelProvider.Factory,
        Configuration.Provider {
    /**
     * Set from getApplicationContext() in onMAMCreate and null until then, so the static helpers
     * that read it must not run before the application is created.
     */
    public static Context appContext;
    /**
     * Built by the subclass's createCoreComponentFactory() in onMAMCreate;
     * getCoreComponentFactory() returns null before that point.
     */
    public static CoreComponentFactory coreComponentFactory;
    /**
     * When true, onMAMCreate skips initApp and something else must call it later. To take effect
     * it must be set before onMAMCreate reaches its check, for example from beforeInitApp.
     */
    public boolean delayAppInit;
    /**
     * Static process-wide flag that starts false and changes only through setAppVisible. It
     * decides whether failed-message notifications are shown and whether startInitService runs the
     * logged-in hooks.
     */
    public static boolean appVisible = false;
    /**
     * Created on first use by getDependenciesContainer, or replaced through
     * setDependenciesContainer.
     */
    @Nullable
    private DependenciesContainer dependenciesContainer;
    /**
     * Registered as the activity lifecycle callbacks in onMAMCreate; its concrete callback list is
     * only supplied later in initApp.
     */
    public final BackgroundAwareCallbackDelegator callbackDelegator =
            new BackgroundAwareCallbackDelegator();

    public static Context getContext() {
        return BaseApp.appContext;
    }

    /**
     * Returns the static instance of the core component factory.
     *
     * Used to provide implementations of the app's core components.
     *
     * @return the core component factory
     */
    public static CoreComponentFactory getCoreComponentFactory() {
        return coreComponentFactory;
    }

    /**
     * Method to be called when user login or application is started and logged in
     */
    public static void runOnLoggedInCallbacks() {
        // The cast assumes the stored application context is this BaseApp subclass, which holds
        // once onMAMCreate has run.
        final BaseApp app = (BaseApp) BaseApp.getContext();
        // Starts the scheduled token refresh first; runOnLoggedOutCallbacks cancels it, so the two
        // hooks must stay paired.
        app.getDependenciesContainer().getAuthenticationManagerDependencies().getAuthenticationManager().scheduleAuthenticationTokensRefresh();
        Router.startCheckLegalNoticeService(BaseApp.getContext());
        Router.startAppVerCheckService(BaseApp.getContext());
        Router.startPushRegistrationService(BaseApp.getContext());
        Router.startMessageDeliveryStatusService(BaseApp.getContext());
        Router.startNetworkMonitorService(BaseApp.getContext());
        // Each service started here has a matching stop in runOnLoggedOutCallbacks. The profanity
        // refresh below has no counterpart there.
        getCoreComponentFactory().getRTCManager().start();
        ProfanityManager.getInstance().refreshProfanityList();
    }

    /**
     * Method to be called when user logout
     */
    public static void runOnLoggedOutCallbacks() {
        final BaseApp app = (BaseApp) BaseApp.getContext();
        // Mirrors runOnLoggedInCallbacks in the same order and also stops the PubNub service,
        // which the logged-in hook does not start.
        app.getDependenciesContainer().getAuthenticationManagerDependencies().getAuthenticationManager().cancelAuthenticationTokensRefresh();
        Router.stopCheckLegalNoticeService(BaseApp.getContext());
        Router.stopAppVerCheckService(BaseApp.getContext());
        Router.stopPushRegistrationService(BaseApp.getContext());
        Router.stopMessageDeliveryStatusService(BaseApp.getContext());
        Router.stopNetworkMonitorService(BaseApp.getContext());
        PubNubService.stopPubNubService(BaseApp.getContext());
        getCoreComponentFactory().getRTCManager().stop();
    }

    public static boolean isAppVisible() {
        return appVisible;
    }

    public static void setAppVisible(boolean isAppVisible) {
        appVisible = isAppVisible;
    }

    /**
     * Intent that opens the splash screen in a new, cleared task
     *
     * @return the start intent
     */
    @NonNull
    public static Intent symphonyStartActivity(@NonNull Context context) {
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops any
        // existing activities so the splash screen becomes the root of a fresh task.
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Does nothing when the data server already has an open database. Otherwise it tries
     * initializeDatabase, and on failure logs both locally and remotely and then invalidates the
     * session.
     */
    public void checkDBStatusAndInitializeItIfNeeded() {
        if (!getDependenciesContainer().getDataServer().isDBOpen()) {
            final boolean isDatabaseInitializedSuccessfully = initializeDatabase();
            if (!isDatabaseInitializedSuccessfully) {
                Log.e("Database not initialized");
                RemoteLogging.log("Database not initialized");
                // The invalidation completable is subscribed fire-and-forget, and nothing waits
                // for it before this method returns.
                RxUtils.makeCompletable(getDependenciesContainer().getSessionManagerBridge().invalidate()).subscribe();
            }
        }
    }

    @VisibleForTesting
    public void cleanFilesStorage() {
        // Runs an AuthenticatingRepeatRunnable built with this app on the background IO scheduler
        // through RxUtils, and returns without waiting for it.
        RxUtils.backgroundIO(new AuthenticatingRepeatRunnable(this));
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Satisfies ViewModelProvider.Factory by delegating to the container's factory, so the
        // container is created here if nothing has asked for it yet.
        return getDependenciesContainer().getViewModelFactory().create(modelClass);
    }

    @NonNull
    public DependenciesContainer getDependenciesContainer() {
        // Lazy creation: the first caller builds the container with this app, and later callers
        // get the same instance until a test swaps it out.
        if (dependenciesContainer == null) {
            dependenciesContainer = new DependenciesContainer(this);
        }
        return dependenciesContainer;
    }

    @NonNull
    public MigrationInterface getMigration() {
        // Always returns the shared Migration singleton; initApp hands it the container's
        // migration list.
        return Migration.INSTANCE;
    }

    /**
     * Getter for Work Manager configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Satisfies Configuration.Provider so WorkManager takes its configuration from the
        // dependencies container.
        return getDependenciesContainer().getWorkManagerConfiguration();
    }

    public void initApp() {
        Log.i("initApp");
        // Crash reporting comes first so that errors raised by the steps below reach the remote
        // log and the RxJava error hook.
        initializeCrashReporting();
        // Starts the asynchronous cache warm-up, which continues while the logging below runs.
        initializeStoresAndServices();
        NotificationUtils.createNotificationChannel(this);

        //log device information
        String deviceInfo = "--------- Device information -----------";
        Log.tag("App").i(deviceInfo);
        Log.tag("App").i("Android version: " + Build.VERSION.RELEASE + " (API " +
                Build.VERSION.SDK_INT + ")");
        Log.tag("App").i("Device manufacturer: " + StringUtils.capitalize(Build.MANUFACTURER));
        Log.tag("App").i("Device model: " + Build.MODEL);
        Log.tag("App").i("Device build: " + Build.ID);

        //log app version information
        String appInfo = "--------- Application information -----------";
        Log.tag("App").i(appInfo);
        Log.tag("App").i("Application package name: " + getPackageName());
        Log.tag("App").i("Application version name: " + getCoreComponentFactory().getAppVersionName());
        Log.tag("App").i("Library version name: " + BuildConfig.LIBRARY_VERSION_NAME);
        // The literal 41 must match the version passed to initDatabase in initializeDatabase, or
        // the log will report a different version than the one actually opened.
        Log.tag("App").i("Database version: " + 41);

        // log app policy
        String policyInfo = "--------- Application policy -----------";
        Log.tag("App").i(policyInfo);
        IAppPolicy policy = getCoreComponentFactory().getAppPolicy();
        Log.tag("App").i("Policy version: " + policy.policyVersion());
        NetworkLogKt.network(Log.INSTANCE).tag("App").i("SSO server URL: " + ObfuscationKt.obfuscate(policy.ssoServerUrl()));
        Log.tag("App").i("Pod domain: " + policy.podDomain());

        IAppPolicy.Basic basic = policy.basicAllows();
        appInfo = "Address book";
        Log.tag("App").i(appInfo + ": " + basic.addressBook());
        appInfo = "Copy";
        Log.tag("App").i(appInfo + ": " + basic.copy());
        appInfo = "Sharing";
        Log.tag("App").i(appInfo + ": " + basic.sharing());
        appInfo = "Photo picker";
        Log.tag("App").i(appInfo + ": " + basic.photoPicker());
        appInfo = "WebView";
        Log.tag("App").i(appInfo + ": " + basic.webView());
        appInfo = "Enforce open media and PDF";
        Log.tag("App").i(appInfo + ": " + basic.enforceOpenMediaAndPdf());
        appInfo = "Pin code";
        Log.tag("App").i(appInfo + ": " + basic.disableBiometricAuthentication());
        appInfo = "Enforce pin code";
        Log.tag("App").i(appInfo + ": " + basic.enforceBiometricAuthentication());
        appInfo = "SSO";
        Log.tag("App").i(appInfo + ": " + basic.disableSSO());
        appInfo = "Introduction";
        Log.tag("App").i(appInfo + ": " + basic.disableIntroduction());
        appInfo = "Feedback";
        Log.tag("App").i(appInfo + ": " + basic.disableFeedback());
        appInfo = "Sending emojis";
        Log.tag("App").i(appInfo + ": " + basic.enableSendingEmojis());
        appInfo = "Opening email address";
        Log.tag("App").i(appInfo + ": " + basic.enableOpeningEmailAddress());
        appInfo = "Upload directly from camera";
        Log.tag("App").i(appInfo + ": " + basic.isUploadDirectlyFromCameraOnly());
        appInfo = "Open secured external application";
        Log.tag("App").i(appInfo + ": " + basic.allowOpenSecuredExternalApplication());

        IAppPolicy.Advanced advanced = policy.advancedAllows();
        appInfo = "Analytics";
        Log.tag("App").i(appInfo + ": " + advanced.analytics());
        appInfo = "Crash reporting";
        Log.tag("App").i(appInfo + ": " + advanced.crashReporting());
        appInfo = "Network debugging";
        Log.tag("App").i(appInfo + ": " + advanced.networkDebugging());
        appInfo = "Refresh token period";
        Log.tag("App").i(appInfo + ": " + advanced.refreshTokenPeriod());
        appInfo = "Use HTTP client for SSO";
        // This line logs a factory setting, not a policy value; it is false unless a subclass
        // overrides useHttpClientForWebView.
        Log.tag("App").i(appInfo + ": " + getCoreComponentFactory().useHttpClientForWebView());

        // Initialize EmojiOne library
        EmojiOneJsonEmojiProvider emojiOneJsonEmojiProvider = new EmojiOneJsonEmojiProvider(this);
        EmojiManager.getInstance().install(emojiOneJsonEmojiProvider);

        // The activity lifecycle delegator is already registered by onMAMCreate. Here it receives
        // its four callbacks, in list order: background events, user entitlements, entitlement
        // refresh and notifications.
        final BackgroundAwareCallbackDelegator callbackDelegator = this.callbackDelegator;
        final RemoteDataManager remoteDataManager = getDependenciesContainer().getRemoteDataManager();
        final RefreshEntitlementUseCase useCase = getDependenciesContainer().getUseCaseDependencies().getRefreshEntitlementUseCase();
        final ArrayList<BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks> callbacksList = new ArrayList<>();
        callbacksList.add(new AppBackgroundEventCallbacks());
        callbacksList.add(new UserEntitlementsCallbacks());
        // Only the entitlement callbacks receive dependencies, namely the remote data manager and
        // the refresh use case taken from the container.
        callbacksList.add(new EntitlementsCallbacks(remoteDataManager, useCase));
        callbacksList.add(new NotificationCallbacks());
        callbackDelegator.setCallbacks(callbacksList);

        // Reset the new stream fetch timestamp
        UserSettings.get().edit().setNewStreamFetchTimestamp(0L).apply();
        // Registration is what delivers MessageStateUpdatedEvent to onMessageStateUpdatedEvent.
        // When delayAppInit is set and initApp is never called, no failure notifications appear.
        EventBus.getDefault().register(this);
        initializeRtc();
        initializeAnalytics();
        getDependenciesContainer().getLogRotation().scheduleLogRotation();
        // Sends the client event only if a user is already logged in, and this comes after
        // analytics has been initialized on the line above.
        trackClientEvent();
        // Runs the container's migrations through the MigrationInterface, with an
        // EmptyContinuation on the default coroutine dispatcher as the continuation argument. The
        // call returns control to initApp without any result being used.
        getMigration().migrate(getDependenciesContainer().getMigrations(), new EmptyContinuation(Dispatchers.getDefault()));
    }

    public void initializeAnalytics() {
        Log.i("---- Initialize Symphony Analytics ----");
        final RemoteDataManager remoteDataManager = getDependenciesContainer().getRemoteDataManager();
        // The same remote data manager is passed for both of the dependency parameters that the
        // analytics init takes.
        SymphonyAnalytics.init(this, remoteDataManager, remoteDataManager);
        String anonymousId = SymphonyAnalytics.getAnonymousId(this);
        // Stores the anonymous analytics ID in the session without waiting for the write to
        // complete.
        RxUtils.makeCompletable(getDependenciesContainer().getSessionManagerBridge().setAnalyticsAnonymousId(anonymousId)).subscribe();
    }

    public void initializeCrashReporting() {
        Log.i("---- Initialize crash reporting ------ ");
        RemoteLogging.init();
        // Installs a global RxJava 1 error hook, so errors that reach RxJavaHooks' error handler
        // are handled by the crash reporting handler.
        RxJavaHooks.setOnError(CrashReportingHandlers.ERROR_HANDLER);
    }

    public boolean initializeDatabase() {
        final CoreComponentFactory componentFactory = getCoreComponentFactory();
        // Opens or creates the encrypted database. A null result means both attempts failed, and
        // the data server is then left without a database.
        final ISQLiteDatabase sqLiteDatabase = componentFactory.initDatabase(41);
        if (sqLiteDatabase == null) {
            Log.e("initializeDatabase failed");
            return false;
        }
        getDependenciesContainer().getDataServer().setDatabase(sqLiteDatabase);
        return true;
    }

    public void initializeRtc() {
        Log.i("---- Initialize RTC ----");
        getCoreComponentFactory().getRTCManager().init();
    }

    public void initializeStoresAndServices() {
        final EntitlementManagerBridge entitlementManagerBridge = getDependenciesContainer().getEntitlementManagerBridge();
        final SessionManagerBridge sessionManagerBridge = getDependenciesContainer().getSessionManagerBridge();

        // Pre-caches entitlements and then, because of andThen, the session, strictly in that
        // order. Completion is handled by a DispatchRunnable built with this app.
        RxUtils.makeCompletable(entitlementManagerBridge.preCache().andThen(sessionManagerBridge.preCache()))
                .subscribe(new DispatchRunnable(this));
    }

    @Override
    public void onMAMCreate() {
        // The subclass hook runs before MAM's own onCreate and before appContext and
        // coreComponentFactory exist, so it must not use the static accessors.
        beforeInitApp();
        super.onMAMCreate();
        // This call creates the dependencies container before appContext is set, because it needs
        // the flush-logs use case from that container.
        setupUncaughtExceptionHandler();
        initializeDebugTools();

        // The static flag keeps the zone provider and the time-zone-change receiver from being
        // installed more than once per process.
        if (!JodaTimeInitializer.initialized) {
            JodaTimeInitializer.initialized = true;
            try {
                DateTimeZone.setProvider(new ResourceZoneInfoProvider(this));
            } catch (IOException e) {
                // A missing zone resource map is treated as fatal and aborts application creation.
                throw new RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
            }
            getApplicationContext().registerReceiver(
                    new TimeZoneChangedReceiver(),
                    new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        }
        // Both statics are written only after the Joda setup, and initApp below depends on them
        // through getCoreComponentFactory().
        BaseApp.appContext = getApplicationContext();
        BaseApp.coreComponentFactory = createCoreComponentFactory();
        registerActivityLifecycleCallbacks(callbackDelegator);
        if (!delayAppInit) {
            initApp();
        }
    }

    @Subscribe
    public void onMessageStateUpdatedEvent(@NonNull MessageStateUpdatedEvent event) {
        // Notifications are raised only while the app is not visible. When the app is visible,
        // this method does nothing with the event.
        if (!isAppVisible()) {
            for (Message message : event.getMessages()) {
                final Message.State state = message.state;
                // Only the SendFailed and Rejected states trigger a notification, and each one is
                // keyed by that message's cmid and threadId. For example, an event with three
                // messages of which two are Rejected produces two notifications.
                if (state == Message.State.SendFailed || state == Message.State.Rejected) {
                    NotificationUtils.showMessageFailedError(this, message.cmid, message.threadId);
                }
            }
        }
    }

    /**
     * Each call registers a fresh MultiUseBroadcastReceiver for connectivity changes, so calling
     * it twice results in two receivers.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter;

        // Register for any network change
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new MultiUseBroadcastReceiver(), intentFilter);
    }

    public void setDelayAppInit(boolean delayAppInit) {
        this.delayAppInit = delayAppInit;
    }

    @VisibleForTesting
    public void setDependenciesContainer(@NonNull DependenciesContainer dependenciesContainer) {
        this.dependenciesContainer = dependenciesContainer;
    }

    public void setupUncaughtExceptionHandler() {
        UncaughtExceptionHandlerExtensionsKt.setupUncaughtExceptionHandler(
                getDependenciesContainer().getUseCaseDependencies().getFlushLogsUseCase());
    }

    public void startInitService() {
        // Both conditions are required: a logged-in user and a visible app. If either is false,
        // nothing starts.
        if (DataServer.instance().isUserLoggedIn() && isAppVisible()) {
            runOnLoggedInCallbacks();
        }
    }

    @VisibleForTesting
    public void trackClientEvent() {
        if (DataServer.instance().isUserLoggedIn()) {
            SymphonyAnalytics.trackClientEvent();
        }
    }

    @NonNull
    public abstract CoreComponentFactory createCoreComponentFactory();

    /**
     * No-op hook; subclasses can override it. It runs in onMAMCreate after the uncaught exception
     * handler is set up.
     */
    public void initializeDebugTools() {}

    /**
     * No-op hook; subclasses can override it. It runs at the very start of onMAMCreate, which
     * makes it the place to call setDelayAppInit.
     */
    public void beforeInitApp() {}

    /**
     * Subclasses customise components by overriding the create and get methods. Most getters cache
     * their result in the public fields below on first call, while the create methods build a new
     * object every time.
     */
    public abstract static class CoreComponentFactory {
        public IClipDataFactory clipDataFactory;
        public ClipboardManagerInterface clipboardManager;
        public IRTCManager rtcManager;
        public IUrlManager urlManager;
        public IAutoLinkManager autoLinkManager;
        public IAppPolicy appPolicy;

        /**
         * Default hook that always returns true; subclasses can override it to report per-activity
         * setup.
         */
        public boolean activityInit(@NonNull Activity activity) {
            return true;
        }

        @NonNull
        public IAttachmentHandler createAttachmentHandler() {
            return new AttachmentHandler();
        }

        @NonNull
        public IClipDataFactory createClipDataFactory() {
            return new DefaultClipDataFactory();
        }

        @NonNull
        public EditText createEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new MAMEditText(context, attrs);
        }

        @NonNull
        public final Client createHttpClient(@Nullable Interceptor[] interceptors) {
            // Convenience overload that cannot be overridden; it always enables network logging
            // and passes no credentials provider to the three-argument version.
            return createHttpClient(interceptors, true, null);
        }

        @NonNull
        public EditText createKeyCodesEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new KeyCodesEditText(context, attrs);
        }

        @NonNull
        public EditText createTextComposer(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new TextComposer(context, attrs);
        }

        @NonNull
        public TextView createTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new MAMTextView(context, attrs);
        }

        @NonNull
        public WebView createWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new MAMWebView(context, attrs);
        }

        @NonNull
        public Intent getAccessPointIntent(@NonNull Intent prevIntent) {
            // By default the incoming intent is returned unchanged.
            return prevIntent;
        }

        @NonNull
        public String getAppVersionName() {
            return BuildConfig.LIBRARY_VERSION_NAME;
        }

        @NonNull
        public IAppPolicy getAppPolicy() {
            if (appPolicy == null) {
                // Built on first call from BaseApp.getContext(), so calling it before onMAMCreate
                // passes a null context.
                appPolicy = new AppPolicy(BaseApp.getContext());
            }
            return appPolicy;
        }

        @NonNull
        public abstract String getApplicationId();

        @NonNull
        public IAutoLinkManager getAutoLinkManager() {
            if (autoLinkManager == null) {
                autoLinkManager = new DefaultAutoLinkManager();
            }
            return autoLinkManager;
        }

        @NonNull
        public final IClipDataFactory getClipDataFactory() {
            // The method is final, but the object it caches comes from the overridable
            // createClipDataFactory, so subclasses change the product rather than the caching.
            if (clipDataFactory == null) {
                clipDataFactory = createClipDataFactory();
            }
            return clipDataFactory;
        }

        @NonNull
        public final ClipboardManagerInterface getClipboardManager() {
            if (clipboardManager == null) {
                // Wraps the shared clipboard module singleton. Every method forwards directly,
                // except setPrimaryClip.
                clipboardManager = new ClipboardManagerInterface() {
                    @Override
                    public void addPrimaryClipChangedListener(@NonNull ClipboardManager.OnPrimaryClipChangedListener listener) {
                        com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.addPrimaryClipChangedListener(listener);
                    }

                    @Override
                    @Nullable
                    public ClipData getPrimaryClip() {
                        return com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.getPrimaryClip();
                    }

                    @Override
                    @Nullable
                    public ClipDescription getPrimaryClipDescription() {
                        return com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.getPrimaryClipDescription();
                    }

                    @Override
                    public boolean hasPrimaryClip() {
                        return com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.hasPrimaryClip();
                    }

                    @Override
                    public @Nullable Integer maxClipDataSizeInBytes() {
                        return com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.maxClipDataSizeInBytes();
                    }

                    @Override
                    public void removePrimaryClipChangedListener(@NonNull ClipboardManager.OnPrimaryClipChangedListener listener) {
                        com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.removePrimaryClipChangedListener(listener);
                    }

                    @NonNull
                    @Override
                    public SetPrimaryClipResponse setPrimaryClip(@NonNull ClipData clip) {
                        final SetPrimaryClipResponse result = com.torrotra.modules.clipboard.manager.ClipboardManager.INSTANCE.setPrimaryClip(clip);
                        // On a size-limit failure a long toast is shown, but the failure result is
                        // still returned so callers can react to it as well.
                        if (result instanceof SetPrimaryClipResponse.Failure.MaxSizeExceeded) {
                            ToastUtils.showToast(BaseApp.getContext(), R.string.clipboard_size_limit_exceeded, Toast.LENGTH_LONG);
                        }
                        return result;
                    }
                };
            }
            return clipboardManager;
        }

        @NonNull
        public IEncryptedFileHelper getEncryptedFileHelper() {
            // Unlike the cached getters, this returns a new helper on every call.
            return new EncryptedFileHelper();
        }

        @NonNull
        public abstract String getGCMDefaultSenderId();

        @NonNull
        public IRTCManager getRTCManager() {
            // Lazily created and then reused, so runOnLoggedInCallbacks and
            // runOnLoggedOutCallbacks start and stop the same RTC manager instance.
            if (rtcManager == null) {
                rtcManager = new RTCManager();
            }
            return rtcManager;
        }

        @NonNull
        public SharedPreferences getSharedPreferences(@NonNull String name, int mode) {
            // Reads the static appContext, so this requires onMAMCreate to have run.
            return BaseApp.appContext.getSharedPreferences(name, mode);
        }

        @NonNull
        public IUrlManager getUrlManager() {
            if (urlManager == null) {
                urlManager = new DefaultUrlManager();
            }
            return urlManager;
        }

        @Nullable
        public ISQLiteDatabase initDatabase(int databaseVersion) {
            Log.d("Init database version: %s", databaseVersion);
            // The SQLCipher native libraries are loaded before any open or create attempt.
            SQLiteDatabase.loadLibs(BaseApp.appContext);
            // Opening is tried first, and creating a new database happens only when open returns
            // null. Both calls use the same key from UserSettingsUtils and the same version, and
            // the create result may itself be null.
            ISQLiteDatabase database = DatabaseUtils.openDatabase(BaseApp.appContext, UserSettingsUtils.getDBKey(), databaseVersion);
            if (database == null) {
                database = DatabaseUtils.createNewDatabase(BaseApp.appContext, UserSettingsUtils.getDBKey(), databaseVersion);
                RemoteLogging.log("Database has been created.");
            } else {
                RemoteLogging.log("Database has been opened.");
            }
            return database;
        }

        public boolean serviceInit(@NonNull Context service) {
            // Default hook that always returns true; subclasses can override it to report
            // per-service setup.
            return true;
        }

        @NonNull
        public Client createHttpClient(@Nullable Interceptor[] interceptors, boolean networkLoggingEnabled, @Nullable Client.SymphonyCredentialsProvider credentialsProvider) {
            // Every client built here receives the Firebase Performance instance along with the
            // interceptors, the logging flag and the credentials provider.
            return new OkHttpClient(interceptors, networkLoggingEnabled, credentialsProvider, FirebasePerformance.getInstance());
        }

        public boolean useHttpClientForWebView() {
            // Defaults to false; initApp logs whatever the subclass returns here.
            return false;
        }
    }
}
