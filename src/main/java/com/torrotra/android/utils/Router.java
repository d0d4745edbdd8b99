/*
 * Builds Android intents for the app's screens, external apps and background services, and starts
 * most of them through the IntentUtils wrappers. Each method puts the extras its target reads
 * under fixed string keys, adds task or animation flags, and hands the result to IntentUtils. The
 * conversation overloads narrow step by step and end in createConversationIntent, so conversation
 * extras are set in one place. The network-monitor start and completion calls share
 * sendNetworkMonitorIntent and are linked by the request id. No state is stored here; the methods
 * only read the BaseApp and DataServer singletons.
 */
package com.torrotra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.biometric.BiometricCoveringActivity;
import com.torrotra.android.conversations.ConversationsActivity;
import com.torrotra.android.conversations.RichDataActivity;
import com.torrotra.android.conversations.create.CreateConversationActivity;
import com.torrotra.android.conversations.details.AddParticipantActivity;
import com.torrotra.android.conversations.details.ConversationDetailsActivity;
import com.torrotra.android.conversations.status.MessageStatusActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.debug.LogActivity;
import com.torrotra.android.debug.LogViewerActivity;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.invitation.InviteUsersActivity;
import com.torrotra.android.login.UpgradeAppActivity;
import com.torrotra.android.login.loginstart.LoginStartActivity;
import com.torrotra.android.login.sso.SsoLoginActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.networkperformance.NetworkMonitorService;
import com.torrotra.android.password.change.ChangePasswordActivity;
import com.torrotra.android.password.reset.ResetPasswordActivity;
import com.torrotra.android.posts.CreatePostActivity;
import com.torrotra.android.posts.UserPostsActivity;
import com.torrotra.android.posts.ViewPostActivity;
import com.torrotra.android.profile.ProfileActivity;
import com.torrotra.android.profile.followinfo.FollowInfoActivity;
import com.torrotra.android.rooms.UserRoomsActivity;
import com.torrotra.android.rooms.create.CreateRoomActivity;
import com.torrotra.android.rtc.RtcIncomingCallActivity;
import com.torrotra.android.rtc.RtcMeetDetailsActivity;
import com.torrotra.android.search.GlobalSearchActivity;
import com.torrotra.android.service.AppVersionCheckService;
import com.torrotra.android.service.CheckLegalNoticeService;
import com.torrotra.android.service.MessageDeliveryStatusService;
import com.torrotra.android.service.PushRegistrationService;
import com.torrotra.android.settings.LicensesActivity;
import com.torrotra.android.settings.SettingsActivity;
import com.torrotra.android.sign.out.SignOutActivity;
import com.torrotra.android.signals.SignalMessagesActivity;
import com.torrotra.android.signals.SignalsActivity;
import com.torrotra.android.signals.create.CreateSignalActivity;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, with no fields, so callers use the class directly and no instance is
 * ever needed.
 */
public class Router {

    /**
     * Builds an explicit ConversationsActivity intent without starting it, so callers can add
     * flags or extras first. Nullable arguments are only written when they carry something. The
     * receiver therefore sees a missing key rather than a null value for an absent message id,
     * forward or title.
     */
    @NonNull
    public static Intent createConversationIntent(@NonNull Context context,
                                                  @NonNull String streamId,
                                                  @Nullable String messageId,
                                                  boolean hasUnreadMessages,
                                                  boolean clearTop,
                                                  @Nullable Message forwardedmessage,
                                                  @Nullable StreamData forwardedStream,
                                                  @Nullable String streamTitle,
                                                  @Nullable ExecutionTrace executionTrace) {
        Intent intent = new Intent(context, ConversationsActivity.class);
        // The stream id is the one extra that is always written. Every other conversation extra
        // depends on it.
        intent.putExtra("stream_id", streamId);

        // With a message id, the conversation can be opened at that message. Without one, the key
        // is left out entirely.
        if (messageId != null) {
            intent.putExtra("message_id", messageId);
        }

        // CLEAR_TOP makes Android reuse a ConversationsActivity already in the task and finish the
        // activities above it. It does not push a second copy.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Written on every call, even when false, so the receiver can read it with a default and
        // never meets a stale value.
        intent.putExtra("has_unread_messages", hasUnreadMessages);
        
        // The forwarded stream is attached only together with a forwarded message. A stream passed
        // with a null message is dropped, and a null stream passed with a message is still written
        // under its key.
        if (forwardedmessage != null) {
            intent.putExtra("forwardedmessage", forwardedmessage);
            intent.putExtra("forwardedstream", forwardedStream);
        }
        // isEmpty treats both null and "" as absent. An empty title therefore leaves the key unset
        // rather than storing an empty string.
        if (!StringUtils.isEmpty(streamTitle)) {
            intent.putExtra("stream_title", streamTitle);
        }
        // The trace goes through the Utils helper under its own key instead of a plain putExtra
        // call. It is skipped when null.
        if (executionTrace != null) {
            Utils.putParcelableIntoIntentBundleExtras(intent, "execution_trace", executionTrace);
        }
        return intent;
    }

    /**
     * Packs one network request event into a bundle and sends it to NetworkMonitorService. It uses
     * the application context from BaseApp, so it can be called from code that holds no Context of
     * its own.
     */
    public static void sendNetworkMonitorIntent(@NonNull BaseDataRequest request,
                                                @Nullable BaseDataResponse response,
                                                boolean isStart) {
        Context context = BaseApp.getContext();
        Intent intent = new Intent(context, NetworkMonitorService.class);
        Bundle bundle = new Bundle();
        // The request id is what lets the service pair a start event with its later completion
        // event for the same request.
        bundle.putString("DATA_REQUEST_ID", request.getRequestId());
        bundle.putString("DATA_REQUEST_NAME", request.getClass().getSimpleName());
        bundle.putString("DATA_REQUEST_API_PATH", request.getApiPath());
        // A start event has no response yet, so its length is recorded as 0. For example,
        // startMonitorNetworkRequest passes null here and the bundle carries 0L.
        bundle.putLong("DATA_RESPONSE_LENGTH", response != null ? response.getLength() : 0L);
        // Marks whether this event opens or closes the request. The start and completion entry
        // points differ only in this flag and in the response.
        bundle.putBoolean("START_REQUEST", isStart);
        intent.putExtras(bundle);
        IntentUtils.startServiceSafely(context, intent);
    }

    /**
     * Closing half of the monitor pair. It must receive the same request object used in
     * startMonitorNetworkRequest so the request ids match.
     */
    public static void completeMonitorNetworkRequest(@NonNull BaseDataRequest request, @NonNull BaseDataResponse response) {
        sendNetworkMonitorIntent(request, response, false);
    }

    /**
     * Returns the intent instead of starting it, so the caller decides how it is launched.
     */
    public static Intent createNotificationsTabIntent(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "NOTIFICATIONS_TAB_TAG");
        // setFlags replaces any earlier flags. NEW_TASK with CLEAR_TASK discards the existing task
        // so MainActivity becomes its only activity, opened on the notifications tab.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @NonNull
    public static Intent createSsoLoginActivityIntent(@NonNull Context context, @NonNull String url) {
        return SsoLoginActivity.createIntent(context, url);
    }

    /**
     * MainActivity receives the deep link and routes from there. CLEAR_TOP returns to an existing
     * MainActivity in the task and finishes the screens above it, instead of stacking a new one.
     */
    public static void goToDeepLinkForChat(@NonNull Context context, @NonNull DeepLink deepLink) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("deep_link", deepLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * Sends the user to SignOutActivity in a fresh task. The optional message is a resource id,
     * which the sign-out screen receives under the dialog-message key.
     */
    public static void logout2Login(@NonNull Context context, boolean isMultiPod, @Nullable Integer messageId) {
        // A new Exception captures the current call stack, so the LOGOUT log entry shows which
        // caller triggered the sign-out.
        Log.tag("LOGOUT").i(new Exception());
        Intent intent = new Intent(context, SignOutActivity.class);
        // The clear-biometric flag takes its value from isMultiPod. Callers decide biometric
        // clearing through that argument.
        intent.putExtra("EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION", isMultiPod);
        if (messageId != null) {
            intent.putExtra("EXTRA_SHOW_DIALOG_MSG_RES", messageId);
        }
        // Always marks the launch as coming from sign-out, so SignOutActivity can tell this path
        // from other launches.
        intent.putExtra("EXTRA_IS_FROM_SIGN_OUT", true);
        // Clearing the task removes every screen of the signed-in session from the back stack, so
        // Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void openBiometricSetupSettings(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, Biometric.INSTANCE.goToSettingsIntent());
    }

    /**
     * The three strings go under the keys ResetPasswordActivity reads. Renaming a key here without
     * changing the reader silently loses that value.
     */
    public static void openResetPasswordActivity(@NonNull Context context, @NonNull String podUrl, @NonNull String userName, @NonNull String captchaPayload) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("podUrl", podUrl);
        intent.putExtra("plid", userName);
        intent.putExtra("userId", captchaPayload);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startAddParticipantsActivity(@NonNull Context context, String streamId) {
        Intent intent = new Intent(context, AddParticipantActivity.class);
        intent.putExtra("stream_id", streamId);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * Services are started and later stopped with intents naming the same class. The stop helpers
     * near the end of the class mirror these start helpers one for one.
     */
    public static void startAppVerCheckService(@NonNull Context context) {
        IntentUtils.startServiceSafely(context, new Intent(context, AppVersionCheckService.class));
    }

    public static void startBiometricCoveringActivity(@NonNull Context context) {
        Intent intent = new Intent(context, BiometricCoveringActivity.class);
        // NO_ANIMATION makes the covering screen appear at once, without a transition that would
        // briefly show the content underneath.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startChangePasswordActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, ChangePasswordActivity.class));
    }

    public static void startCheckLegalNoticeService(@NonNull Context context) {
        IntentUtils.startServiceSafely(context, new Intent(context, CheckLegalNoticeService.class));
    }

    /**
     * Shortest conversation entry point. It adds a null trace and goes down the overload chain to
     * createConversationIntent.
     */
    public static void startConversationActivity(@NonNull Context context, @NonNull String streamId, @Nullable String messageId) {
        startConversationActivity(context,
                                  streamId,
                                  messageId,
                                  null);
    }

    public static void startConversationActivityFromMeetingAccessDeepLink(@NonNull Context context, @NonNull String streamId, @NonNull String streamTitle) {
        // Reuses the shared builder with no message, no unread flag, no clear-top and no forward,
        // keeping only the title.
        Intent conversationIntent = Router.createConversationIntent(context,
                                                                    streamId,
                                                                    null,
                                                                    false,
                                                                    false,
                                                                    null,
                                                                    null,
                                                                    streamTitle,
                                                                    null);
        // This extra is set only on this path, so the conversation screen can tell a
        // meeting-access deep link from other launches.
        conversationIntent.putExtra("from_meeting_access_deep_link", true);
        IntentUtils.startActivitySafely(context, conversationIntent);
    }

    public static void startConversationDetailsActivity(@NonNull Context context,
                                                        String streamId,
                                                        ConversationThread.ThreadType threadType,
                                                        ConversationDetailsActivity.DetailType type) {
        Intent intent = new Intent();
        intent.setClass(context, ConversationDetailsActivity.class);
        intent.putExtra("EXTRA_STREAM_ID", streamId);
        // Enums travel as ordinals. The receiver must map them back with the same enum, so
        // reordering ThreadType or DetailType constants changes what intents built here mean.
        intent.putExtra("EXTRA_THREAD_TYPE", threadType.ordinal());
        intent.putExtra("EXTRA_DETAIL_TYPE_SELECTION", type.ordinal());
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startCreateChatActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, CreateConversationActivity.class));
    }

    public static void startCreatePostActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, CreatePostActivity.class));
    }

    public static void startCreateRoomActivity(@NonNull Context context, @Nullable ArrayList<Contact> forwardContacts) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        // A null list writes no extra, so CreateRoomActivity sees no contacts to forward.
        if (forwardContacts != null) {
            intent.putParcelableArrayListExtra("com.torrotra.android.extra.EXTRA_CONTACTS",
                                               forwardContacts);
        }
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startCreateSignalActivity(@NonNull Context context) {
        Intent intent = new Intent(context, CreateSignalActivity.class);
        // The Mode enum is stored as a Serializable extra. Create mode sends no signal id, while
        // the edit variant below adds one.
        intent.putExtra("mode", CreateSignalActivity.Mode.MODE_CREATE);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startEditSignalActivity(@NonNull Context context, String signalId) {
        Intent intent = new Intent(context, CreateSignalActivity.class);
        intent.putExtra("mode", CreateSignalActivity.Mode.MODE_EDIT);
        // In edit mode the signal id travels under the key "channel", which the create screen must
        // read to load the signal being edited.
        intent.putExtra("channel", signalId);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * Asks an outside camera app to save a picture to the given uri. The result comes back to the
     * fragment under requestCode.
     */
    public static void startExternalCameraActivity(@NonNull Fragment fragment, int requestCode, @NonNull Uri uri) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the uri, so it can store the image in a location
        // the app owns.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Checking for a handler first means that, when no camera app exists, the user gets an
        // explanatory dialog instead of a launch attempt.
        boolean hasApp = intent.resolveActivity(fragment.requireContext().getPackageManager()) != null;
        if (hasApp) {
            IntentUtils.startActivityForResultSafely(fragment, intent, requestCode);
        } else {
            DialogUtil.showAlertDialog(fragment, null, R.string.str_attachments_take_picture_no_app);
        }
    }

    /**
     * Opens one hard-coded email package if it is installed and enabled. It returns true only when
     * the launch was handed to IntentUtils, and false in every other case.
     */
    public static boolean startExternalEmailClient(@NonNull Fragment fragment) {
        // The lookup goes through the MAM package-management wrapper rather than calling
        // PackageManager directly. A null result means no launchable entry exists for the package.
        Intent launchIntent = MAMPackageManagement.getLaunchIntentForPackage(BaseApp.getContext().getPackageManager(), "com.google.android.gm");
        if (launchIntent != null) {
            try {
                ApplicationInfo emailAppInfo = MAMPackageManagement.getApplicationInfo(BaseApp.getContext().getPackageManager(), "com.google.android.gm", 0);
                // A disabled app can still return a launch intent, so the enabled flag is checked
                // before starting it.
                if (emailAppInfo.enabled) {
                    IntentUtils.startActivitySafely(fragment, launchIntent);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(e, "No email clients found!");
            }
        }
        return false;
    }

    /**
     * Image picking is one preset of the media chooser: the image type filter, with multiple
     * selection and local-only content both turned on.
     */
    public static void startExternalImageChooserActivity(@NonNull Fragment fragment, int requestCode) {
        startExternalMediaChooserActivity(fragment,
                                          requestCode,
                                          new String[]{"image/*"},
                                          true,
                                          true);
    }

    public static void startExternalMediaChooserActivity(@NonNull Fragment fragment, int requestCode,
                                                          String[] mimeType, boolean isMultiSelect, boolean isLocal) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelect);
        // EXTRA_LOCAL_ONLY asks pickers to offer only content already on the device. Note that
        // startExternalImageChooserActivity passes true here.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, isLocal);
        IntentUtils.startActivityForResultSafely(fragment, intent, requestCode);
    }

    /**
     * The auto-link manager gets the first chance to handle a mailto uri built from the username.
     * Only when it returns false is a generic send-email intent started, and that result is
     * returned.
     */
    public static boolean startExternalSendActivity(@NonNull Context context, @NonNull String username, @NonNull String subject, @NonNull String body) {
        if (BaseApp.getCoreComponentFactory().getAutoLinkManager().onEmailClick(context, Uri.parse("mailto:" + username), subject, body)) {
            return true;
        }
        return IntentUtils.startActivitySafely(context, IntentUtils.createSendEmailIntent(username, subject, body));
    }

    /**
     * Opens a file in an outside viewer and returns whether a viewer was launched. It returns
     * false without starting anything when no installed activity accepts the uri and type.
     */
    public static boolean startExternalViewFileActivity(@NonNull Activity activity, @NonNull Uri uri, String defaultMimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = MAMContentResolverManagement.getType(activity.getContentResolver(), uri);
        // A null or generic octet-stream type gives viewers nothing to match on. For example,
        // "application/octet-stream" is replaced with defaultMimeType before matching.
        if (mimeType == null || mimeType.contains("octet-stream")) {
            mimeType = defaultMimeType;
        }
        intent.setDataAndType(uri, mimeType);
        // Grants the chosen viewer read access to the uri. Without it, an app outside this one
        // could not open a content uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The activity query runs before launching, so the boolean result reflects whether any
        // handler exists.
        List<ResolveInfo> resInfoList = MAMPackageManagement.queryIntentActivities(BaseApp.getContext().getPackageManager(), intent, 0);
        if (resInfoList.size() > 0) {
            // Launched for a result with request code 0, so a result, if one arrives, comes back
            // to this activity under that code.
            IntentUtils.startActivityForResultSafely(activity, intent, 0);
            return true;
        } else {
            return false;
        }
    }

    public static boolean startExternalViewUriActivity(@NonNull Context context, Uri uri) {
        return IntentUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The request code comes from FollowInfoActivity itself, so the fragment's onActivityResult
     * must check that same constant.
     */
    public static void startFollowInfoActivityForResult(@NonNull Fragment fragment, String userId, boolean isCrossPodUser) {
        IntentUtils.startActivityForResultSafely(fragment,
                                                 FollowInfoActivity.createIntent(fragment.getContext(), userId, isCrossPodUser),
                                                 FollowInfoActivity.REQUEST_FOLLOW_INFO_ACTIVITY);
    }

    public static void startGlobalSearchActivity(@NonNull Context context, String initialSearchText) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        // The initial text may be null. The no-argument overload further down omits the extra
        // entirely.
        intent.putExtra("INITIAL_SEARCH_TEXT", initialSearchText);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startInviteContactsActivity(@NonNull Context context, boolean isPartOfSignUp) {
        Intent intent = new Intent(context, InviteUsersActivity.class);
        intent.putExtra("com.torrotra.android.invitation.InviteUsersActivity.EXTRA_IS_PART_OF_SIGN_UP", isPartOfSignUp);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startLicenseActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, LicensesActivity.class));
    }

    public static void startLogActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, LogActivity.class));
    }

    public static void startLogViewerActivity(@NonNull Context context) {
        IntentUtils.startActivitySafely(context, new Intent(context, LogViewerActivity.class));
    }

    /**
     * Clearing the task makes MainActivity the root after login, so Back does not return to the
     * login screens.
     */
    public static void startLoggedInActivity(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * Defaults to no dialog message and not-from-logout, then uses the full login overload.
     */
    public static void startLoginActivity(@NonNull Context context) {
        startLoginActivity(context, null, false);
    }

    /**
     * Opens a conversation with MainActivity placed beneath it, so Back from the conversation
     * lands on the main screen rather than leaving the app.
     */
    public static void startMainAndConversationActivity(@NonNull Context context,
                                                        @NonNull String streamId,
                                                        @Nullable String messageId,
                                                        boolean hasUnreadMessages,
                                                        @Nullable String streamTitle,
                                                        @Nullable ExecutionTrace executionTrace) {

        // This main intent adds no task flags. It goes on top of the caller's current task, while
        // the signal and post variants below clear the task.
        Intent streamsIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The conversation is built through the shared builder without clear-top or forward.
        // NO_ANIMATION avoids a visible transition while both screens appear together.
        Intent conversationsIntent = Router.createConversationIntent(context,
                                                                     streamId,
                                                                     messageId,
                                                                     hasUnreadMessages,
                                                                     false,
                                                                     null,
                                                                     null,
                                                                     streamTitle,
                                                                     executionTrace)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);

        // Array order is back-stack order: index 0 sits at the bottom and index 1 is shown.
        IntentUtils.startActivitiesSafely(context, new Intent[]{streamsIntent, conversationsIntent});
    }

    public static void startMainAndSignalMessagesActivity(@NonNull Context context, String signalId) {
        // Clears any existing task and opens MainActivity on the signals tab, beneath the signal
        // messages screen.
        Intent streamsIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "SIGNALS_TAB_TAG");
        Intent signalMessageIntent = SignalMessagesActivity.createIntent(context, signalId)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);
        IntentUtils.startActivitiesSafely(context, new Intent[]{streamsIntent, signalMessageIntent});
    }

    public static void startMainAndViewPostActivity(@NonNull Context context, String postId) {
        // Same two-screen pattern as the signal variant, with MainActivity opened on the following
        // tab under the post.
        Intent streamsIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "FOLLOWING_TAB_TAG");
        Intent postIntent = ViewPostActivity.createIntent(context, postId)
                                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                            .putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);
        IntentUtils.startActivitiesSafely(context, new Intent[]{streamsIntent, postIntent});
    }

    public static void startMeetingDetailsActivity(@NonNull Context context, String streamId, int mTotalMembersCount) {
        Intent intent = new Intent();
        intent.setClass(context, RtcMeetDetailsActivity.class);
        intent.putExtra("EXTRA_STREAM_ID", streamId);
        intent.putExtra("EXTRA_TOTAL_MEMBERS_COUNT", mTotalMembersCount);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startMessageDeliveryStatusService(@NonNull Context context) {
        IntentUtils.startServiceSafely(context, new Intent(context, MessageDeliveryStatusService.class));
    }

    /**
     * Opens delivery status for one message. When a source view is given, a shared-element
     * transition from that view is used.
     */
    public static void startMessageStatusActivity(@NonNull Fragment fragment, @Nullable View sourceView, @NonNull Message magicMessage) {
        Intent intent = new Intent(fragment.getActivity(), MessageStatusActivity.class);
        intent.putExtra("com.torrotra.android.extra.EXTRA_MESSAGE", magicMessage);

        Bundle sceneTransitionBundle = null;

        if (sourceView != null) {
            // The transition name is keyed by the server message id. It falls back to cmid when
            // messageId is null or empty, so messages without a server id still get a name.
            String sceneTransitionToken = MessageStatusActivity.getTransitionName(fragment.getActivity(), StringUtils.isNotEmpty(magicMessage.messageId)
                                                                                                          ? magicMessage.messageId
                                                                                                          : magicMessage.cmid);
            // The bundle stays null when there is no source view, in which case the launch uses
            // the default animation.
            sceneTransitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), sourceView, sceneTransitionToken).toBundle();
        }

        // The result returns to the fragment under request code 98, which its result handler must
        // check.
        IntentUtils.startActivityForResultSafely(fragment, intent, 98, sceneTransitionBundle);
    }

    /**
     * Opens the monitor pair. It sends a start event with no response, so the recorded length is
     * 0.
     */
    public static void startMonitorNetworkRequest(@NonNull BaseDataRequest request) {
        sendNetworkMonitorIntent(request, null, true);
    }

    public static void startMyProfileActivity(@NonNull Context context) {
        // Reuses the general profile path with the signed-in user's id from DataServer, marked as
        // not cross-pod.
        startProfileActivity(context, DataServer.instance().getUserId(), false);
    }

    public static void startNetworkMonitorService(@NonNull Context context) {
        IntentUtils.startServiceSafely(context, new Intent(context, NetworkMonitorService.class));
    }

    /**
     * The RTC manager builds the intent and may return null. In that case nothing starts and false
     * is returned.
     */
    public static boolean startOpenMeetingActivity(@NonNull Context context, @NonNull String streamId) {
        Intent intent = BaseApp.getCoreComponentFactory().getRTCManager().createOpenMeetingIntent(context, streamId);
        if (intent != null) {
            IntentUtils.startActivitySafely(context, intent);
            return true;
        }

        return false;
    }

    public static void startProfileActivity(@NonNull Context context, String userId, boolean isCrossPodUser) {
        // On a CEP pod the method returns without opening anything or telling the caller.
        if (DataServer.instance().isCepPod()) {
            return;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("X_POD_USER", isCrossPodUser);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startPushRegistrationService(@NonNull Context context) {
        IntentUtils.startServiceSafely(context, new Intent(context, PushRegistrationService.class));
    }

    public static void startRichDataActivity(@NonNull Context context, @NonNull RichMessageData richMessageData) {
        IntentUtils.startActivitySafely(context, RichDataActivity.createIntent(context, richMessageData));
    }

    public static void startRtcIncomingCallActivity(@NonNull Context context, String streamId, String initiatorName, String initiatorUserId) {
        Intent intent = new Intent(context, RtcIncomingCallActivity.class);
        // The incoming call screen starts in a fresh task, replacing the current one, so it can be
        // shown from a context outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("streamId", streamId);
        intent.putExtra("initiatorName", initiatorName);
        intent.putExtra("initiatorUserId", initiatorUserId);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startRtcMeetingActivity(@NonNull Context context, String streamId) {
        // When the RTC manager returns no intent, the method ends silently and the stream id is
        // never attached.
        Intent intent = BaseApp.getCoreComponentFactory().getRTCManager().createRtcActivityIntent(context);
        if (intent != null) {
            intent.putExtra("streamId", streamId);
            IntentUtils.startActivitySafely(context, intent);
        }
    }

    public static void startSettingsActivity(@NonNull Context context, String rootKey) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // A null rootKey still writes the key, with a null value.
        intent.putExtra("com.torrotra.android.settings.SettingsActivity.EXTRA_ROOT_PREFERENCE_KEY", rootKey);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startSignalMessagesActivity(@NonNull Context context, String signalId) {
        IntentUtils.startActivitySafely(context, SignalMessagesActivity.createIntent(context, signalId));
    }

    public static void startSignalsActivity(@NonNull Context context, String searchQuery) {
        IntentUtils.startActivitySafely(context, SignalsActivity.createIntent(context, searchQuery));
    }

    public static void startStreamsActivity(@NonNull Context context) {
        // No flags are added, so the launch uses the target's declared launch mode on the caller's
        // task.
        IntentUtils.startActivitySafely(context, new Intent(context, MainActivity.class));
    }

    public static void startUpgradeActivity(@NonNull Context context) {
        Intent intent = new Intent(context, UpgradeAppActivity.class);
        // setFlags here sets NEW_TASK and nothing else, which Android requires when an activity is
        // started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startUserPostsActivity(@NonNull Context context, String userId, String userName) {
        IntentUtils.startActivitySafely(context, UserPostsActivity.createIntent(context, userId, userName));
    }

    public static void startUserRoomsActivity(@NonNull Context context, String userId, String userName) {
        IntentUtils.startActivitySafely(context, UserRoomsActivity.createIntent(context, userId, userName));
    }

    public static void startViewPostActivity(@NonNull Context context, String postId) {
        IntentUtils.startActivitySafely(context, ViewPostActivity.createIntent(context, postId));

    }

    public static void startViewPostActivityForResult(@NonNull Fragment fragment, @NonNull String postId) {
        IntentUtils.startActivityForResultSafely(fragment, ViewPostActivity.createIntent(fragment.getContext(), postId),
                ViewPostActivity.REQUEST_VIEW_POST_ACTIVITY);
    }

    /**
     * Each stop helper builds an intent naming the same service class its start helper used, so
     * the matching service is stopped.
     */
    public static void stopAppVerCheckService(@NonNull Context context) {
        IntentUtils.stopServiceSafely(context, new Intent(context, AppVersionCheckService.class));
    }

    public static void stopCheckLegalNoticeService(@NonNull Context context) {
        IntentUtils.stopServiceSafely(context, new Intent(context, CheckLegalNoticeService.class));
    }

    public static void stopMessageDeliveryStatusService(@NonNull Context context) {
        IntentUtils.stopServiceSafely(context, new Intent(context, MessageDeliveryStatusService.class));
    }

    public static void stopNetworkMonitorService(@NonNull Context context) {
        IntentUtils.stopServiceSafely(context, new Intent(context, NetworkMonitorService.class));
    }

    public static void stopPushRegistrationService(@NonNull Context context) {
        IntentUtils.stopServiceSafely(context, new Intent(context, PushRegistrationService.class));
    }

    /**
     * Fills in the defaults of no clear-top, no forwarded message, no stream and no title. Passing
     * eight arguments resolves to the overload that builds and starts the intent.
     */
    public static void startConversationActivity(@NonNull Context context,
                                                  @NonNull String streamId,
                                                  @Nullable String messageId,
                                                  @Nullable ExecutionTrace executionTrace) {
        startConversationActivity(context,
                                  streamId,
                                  messageId,
                                  false,
                                  null,
                                  null,
                                  null,
                                  executionTrace);
    }

    /**
     * Full login entry point. The message is a resource id, shown in a dialog when present.
     */
    public static void startLoginActivity(@NonNull Context context, @Nullable Integer messageId, boolean isFromLogout) {
        Intent intent = new Intent(context, LoginStartActivity.class);

        if (messageId != null) {
            intent.putExtra("EXTRA_SHOW_DIALOG_MSG_RES", messageId);
        }
        // Always written, so LoginStartActivity can tell a post-logout arrival from a normal
        // start.
        intent.putExtra("EXTRA_IS_FROM_LOGOUT", isFromLogout);
        // Clearing the task removes any remaining screens, so Back from login leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    public static void startConversationActivity(@NonNull Context context,
                                                 @NonNull String streamId,
                                                 @Nullable String messageId,
                                                 boolean clearTop,
                                                 @Nullable Message forwardedmessage,
                                                 @Nullable StreamData forwardedStream,
                                                 @Nullable String streamTitle) {
        // Adds a null execution trace and goes on to the eight-argument overload.
        startConversationActivity(context, streamId, messageId, clearTop, forwardedmessage, forwardedStream, streamTitle, null);
    }

    public static void startConversationActivity(@NonNull Context context,
                                                 @NonNull String streamId,
                                                 @Nullable String messageId,
                                                 boolean clearTop,
                                                 @Nullable Message forwardedmessage,
                                                 @Nullable StreamData forwardedStream,
                                                 @Nullable String streamTitle,
                                                 @Nullable ExecutionTrace executionTrace) {
        // The unread flag is fixed to false on this path. Callers that need it use the overload
        // that takes hasUnreadMessages.
        IntentUtils.startActivitySafely(context, createConversationIntent(context,
                                                                          streamId,
                                                                          messageId,
                                                                          false,
                                                                          clearTop,
                                                                          forwardedmessage,
                                                                          forwardedStream,
                                                                          streamTitle,
                                                                          executionTrace));
    }

    public static void startGlobalSearchActivity(@NonNull Context context) {
        // Unlike the overload that takes text, no initial-search extra is written.
        IntentUtils.startActivitySafely(context, new Intent(context, GlobalSearchActivity.class));
    }

    public static void startConversationActivity(@NonNull Context context,
                                                 @NonNull String streamId,
                                                 @Nullable String messageId,
                                                 boolean hasUnreadMessages,
                                                 @Nullable String streamTitle,
                                                 @Nullable ExecutionTrace executionTrace) {

        // This path takes the unread flag but fixes clear-top to false and never forwards a
        // message or stream.
        IntentUtils.startActivitySafely(context, createConversationIntent(context,
                                                                          streamId,
                                                                          messageId,
                                                                          hasUnreadMessages,
                                                                          false,
                                                                          null,
                                                                          null,
                                                                          streamTitle,
                                                                          executionTrace));
    }
}
