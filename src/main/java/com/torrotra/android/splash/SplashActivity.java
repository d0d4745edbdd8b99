/*
 * Decides where the app goes at launch. onInitializedCreate starts a performance trace and asks
 * the app to check its database. A logged-in user gets an app start-up trace and keeps the remote
 * start trace, while a logged-out user gets a start-up-and-login trace stored in the shared trace
 * manager. onResume then reads the launch intent's deep link and routes to password reset, email
 * verification, a meeting, chat, login or the main screen. startMainActivityFromIntent moves
 * shortcut extras and the two traces onto the main screen's intent, and is the only place the
 * trace fields are passed on.
 */
package com.torrotra.android.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.App;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity;
import com.torrotra.android.biometric.BiometricDialogClickListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.deeplink.ActionType;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.deeplink.DeepLinkUtils;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.emailverification.verifyemail.VerifyEmailActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import org.apache.commons.lang.StringUtils;

import transport.TaskAdapter;

public class SplashActivity extends SymphonyFrameworkInitializableActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Set only for logged-in users in onInitializedCreate. While it stays null,
     * startMainActivityFromIntent adds no "execution_trace" extra.
     */
    @Nullable
    public ExecutionTrace startTrace;
    /**
     * Taken out of the shared trace manager during create and kept only when the user is logged
     * in.
     */
    @Nullable
    public ExecutionTrace remoteStartTrace;

    @Nullable
    public static String getName(@Nullable Uri uri) {
        return uri != null
                ? uri.getQueryParameter("name")
                : null;
    }

    /**
     * This method will return an open meeting link as string only if valid
     *
     * @param uri deep link
     * @return a link as string or null
     */
    @Nullable
    @VisibleForTesting
    public static String getOpenMeetingLink(@Nullable Uri uri) {
        // Two link shapes count. With the custom scheme, a path that contains the open-meeting
        // action returns the "url" query parameter. With any other scheme, a host that starts with
        // the open-meeting host value returns the whole uri as a string. Anything else, including
        // a uri with no scheme, returns null.
        if (uri == null || uri.getScheme() == null) {
            return null;
        } else if (uri.getScheme().equals("symphony")) {
            String path = uri.getPath();
            return path != null && path.contains(ActionType.OPEN_MEETING.getValue())
                    ? uri.getQueryParameter("url")
                    : null;
        } else {
            String host = uri.getHost();
            return host != null && host.startsWith(ActionType.OPEN_MEETING_HOST.getValue())
                    ? uri.toString()
                    : null;
        }
    }

    @Nullable
    public static String getUsername(@Nullable Uri uri) {
        String username = null;
        if (uri != null) {
            username = uri.getQueryParameter("username");
            if (username != null) {
                username = username.toLowerCase();
            }
        }
        return username;
    }

    @Override
    public final boolean shouldSecureActivity() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        String podInfo = getDependenciesContainer().getRemoteDataManager().getPodName();
        boolean isUserLoggedIn = DataServer.instance().isUserLoggedIn();
        PodEntitlementProvider entitlementProvider = ((BaseApp) getApplication())
                .getDependenciesContainer().getEntitlementProviderDependencies().getPodEntitlementProvider();

        ExecutionTraceManager executionTraceManager = ExecutionTraceManager.INSTANCE;
        // The remote trace is removed before the login check. A logged-out user therefore drops
        // it, and it is not kept in the manager either.
        ExecutionTrace remoteStartTrace = executionTraceManager.remove("TRACE_FULL_APP_START_UP_REMOTE_KEY");
        if (isUserLoggedIn) {
            // The biometric requirement is recorded on both traces, so start-up timings can be
            // told apart by whether biometrics were required.
            boolean isBiometricRequired = Biometric.INSTANCE.isBiometricRequired(entitlementProvider);
            startTrace = SymphonyExecutionTraceManager.startTraceAppStartUp(
                    podInfo,
                    getDependenciesContainer().getDataServer().getUserId(),
                    isBiometricRequired);
            if (remoteStartTrace != null) {
                SymphonyExecutionTraceManager.setSecured(remoteStartTrace, isBiometricRequired);
            }
            this.remoteStartTrace = remoteStartTrace;

        } else {
            // Stored under a key instead of a field, because the login flow that follows runs
            // outside this activity.
            executionTraceManager.put("TRACE_LOGIN_KEY", SymphonyExecutionTraceManager.startTraceAppStartUpAndLogin(podInfo));
        }

        ((App) getApplication()).checkDBStatusAndInitializeItIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();

        Uri data = getIntent().getData();
        // The history flag bit being 0 means a fresh launch. Deep links are only acted on for
        // fresh launches, so reopening from recents does not replay them.
        boolean isNotFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0;

        if (data != null && isNotFromHistory) {
            DeepLink deepLink = new DeepLink(data);
            // All three values are needed to open reset password. If any is null, the link falls
            // through to the checks below.
            if (deepLink.getActionType() == ActionType.RESET_PASSWORD
                    && deepLink.getPodUrl() != null
                    && deepLink.getPlid() != null
                    && deepLink.getUserId() != null) {
                // Clearing the intent data stops a later onResume from handling the same link
                // again.
                getIntent().setData(null);
                Router.openResetPasswordActivity(this, deepLink.getPodUrl(),
                        deepLink.getPlid(), deepLink.getUserId());
                return;
            }

            Uri verifyEmailUri = DeepLinkUtils.toVerifyEmailUri(deepLink);

            if (verifyEmailUri != null) {
                // Cleared for logged-in users too. Those not waiting for a verification email
                // continue below with the local data still set, so the link goes through chat deep
                // link routing.
                getIntent().setData(null);

                // A user who is logged out, or who is in the middle of a login, goes to email
                // verification. Any other user continues below.
                if (!DataServer.instance().isUserLoggedIn() || LoginFlow.pendingLoginData != null) {
                    Intent intent = new Intent(this, VerifyEmailActivity.class);
                    intent.setData(verifyEmailUri);
                    IntentUtils.startActivitySafely(this, intent);
                    return;
                }
            }
        }

        // Uses the local data, which still holds the uri after the intent data has been cleared
        // above. It is also computed for history launches.
        String openMeetingLink = getOpenMeetingLink(data);
        if (DataServer.instance().isUserLoggedIn()) {
            if (openMeetingLink != null) {
                // A logged-in user cannot open a meeting link, so confirming and cancelling both
                // lead to the main screen.
                DialogUtil.showOpenMeetingLinkNotPossible(this, new DialogUtil.Listener() {
                    @Override
                    public void didConfirm() {
                        startMainActivityFromIntent();
                    }

                    @Override
                    public void didCancel() {
                        startMainActivityFromIntent();
                    }
                });
            } else if (data != null && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)) {
                Router.goToDeepLinkForChat(this, new DeepLink(data));
                finish();
            } else {
                startMainActivityFromIntent();
            }
        } else {
            if (openMeetingLink != null) {
                // An open meeting link was detected: start the meeting activity
                // and close this one once it has started
                if (Router.startOpenMeetingActivity(this, openMeetingLink)) {
                    finish();
                } else {
                    DialogUtil.showMeetingAccessDeepLinkNotAllowedDialog(this, new BiometricDialogClickListener(this));
                }
            } else {
                // check for email verification deep link before starting the sign in page
                data = getIntent().getData();
                if (data != null && StringUtils.equals(data.getHost(), "emailVerification")) {
                    Intent intent = new Intent(this, VerifyEmailActivity.class);
                    intent.setData(data);
                    IntentUtils.startActivitySafely(this, intent);
                } else {
                    Router.startLoginActivity(this);
                }
                // Runs after either the verification or the login screen starts, so the splash
                // never stays on the back stack here.
                finish();

            }
        }
    }

    /**
     * Each extra is removed from the launch intent as it is read, so a later resume does not see
     * it again. Without screen share, the direct routes are tried in the order stream, post,
     * signal.
     */
    public final void startMainActivityFromIntent() {
        boolean startScreenShare = Utils.getAndRemoveBooleanFromIntentExtras(getIntent(),
                "start_screen_share", false);
        String shortcutStreamId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                "short_cut_stream_id");
        String shortcutPostId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                "short_cut_post_id");
        String shortcutSignalId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                "short_cut_signal_id");

        // If we want to start shortcut and we're not starting screenshare, start it directly.
        if (!startScreenShare) {
            if (shortcutStreamId != null) {
                // The conversation route opens asynchronously and this method returns without
                // finishing the activity.
                routeToConversation(shortcutStreamId);
                return;
            }

            if (shortcutPostId != null) {
                Router.startMainAndViewPostActivity(this, shortcutPostId);
                finish();
                return;
            }

            if (shortcutSignalId != null) {
                Router.startMainAndSignalMessagesActivity(this, shortcutSignalId);
                finish();
                return;
            }
        }

        // Otherwise start Main, passing the shortcut arguments along.
        Intent intent = new Intent(this, MainActivity.class);

        if (shortcutStreamId != null)
            intent.putExtra("short_cut_stream_id", shortcutStreamId);

        if (shortcutPostId != null) {
            // The post goes with the following tab. If a signal id is also present, the signal tab
            // set below replaces this choice, because the later putExtra wins.
            intent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "FOLLOWING_TAB_TAG");
            intent.putExtra("short_cut_post_id", shortcutPostId);
        }

        if (shortcutSignalId != null) {
            intent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "SIGNALS_TAB_TAG");
            intent.putExtra("short_cut_signal_id", shortcutSignalId);
        }

        // Read only on this path, after the direct routes have returned, so those routes leave the
        // message id in the launch intent.
        String shortcutMessageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                "short_cut_message_id");

        if (shortcutMessageId != null) {
            intent.putExtra("short_cut_message_id", shortcutMessageId);
        }

        String shareScreenConvId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                "start_screen_share_name");
        if (shareScreenConvId != null) {
            intent.putExtra("start_screen_share_name", shareScreenConvId);
        }

        // Always passed on, so the main screen receives false when the extra was missing.
        intent.putExtra("start_screen_share", startScreenShare);

        if (startTrace != null) {
            Utils.putParcelableIntoIntentBundleExtras(intent, "execution_trace", startTrace);
        }

        if (remoteStartTrace != null) {
            Utils.putParcelableIntoIntentBundleExtras(intent, "execution_trace_remote_refreshed", remoteStartTrace);
        }

        IntentUtils.startActivitySafely(this, intent);

        // Finishing after the start keeps the splash off the back stack.
        finish();
    }

    public void routeToConversation(@NonNull String streamId) {
        // Fetches the stream asynchronously and hands the result to a TaskAdapter built with this
        // activity, the entitlement provider and the stream id. The subscription is registered
        // through addSubscription.
        PodEntitlementProvider entitlementProvider = ((BaseApp) getApplication())
                .getDependenciesContainer().getEntitlementProviderDependencies().getPodEntitlementProvider();
        addSubscription(RxUtils.makeObservable(DataServer.instance().getStreamAsync(streamId))
                .subscribe(new TaskAdapter(this, entitlementProvider, streamId)));
    }
}
