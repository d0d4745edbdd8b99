package com.torrotra.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    /**
     * Keys for extras on intents built here and read elsewhere. Renaming one breaks intents
     * already created with the old key.
     */
    public static final String EXTRA_SHORTCUT_USER_ID = "userId";
    public static final String EXTRA_SHORTCUT_POD = "pod";
    public static final String EXTRA_SHORTCUT_EVT = "evt";
    public static final String EXTRA_SHORTCUT_PLID = "plid";
    public static final String EXTRA_SHORTCUT_SIGNAL_ID = "short_cut_signal_id";
    public static final String EXTRA_SHORTCUT_MESSAGE_ID = "short_cut_message_id";
    public static final String EXTRA_SHORTCUT_POST_ID = "short_cut_post_id";
    public static final String EXTRA_SHORTCUT_STREAM_ID = "short_cut_stream_id";
    public static final String EXTRA_SHORTCUT_DEEP_LINK = "deep_link";
    public static final String EXTRA_START_CONVERSATION_USERNAME = "start_conversation_username";
    public static final String EXTRA_START_CONVERSATION_NAME = "start_conversation_name";
    public static final String EXTRA_START_SCREEN_SHARE = "start_screen_share";
    public static final String EXTRA_START_SCREEN_SHARE_USER_ID = "start_screen_share_user_id";
    public static final String EXTRA_START_SCREEN_SHARE_NAME = "start_screen_share_name";

    /**
     * Extra holding the Intent to redirect to
     */
    public static final String EXTRA_REDIRECT_INTENT = "redirect_intent";

    public static final String EXTRA_EXECUTION_TRACE = "execution_trace";

    public static final String EXTRA_EXECUTION_TRACE_REMOTE_REFRESHED = "execution_trace_remote_refreshed";

    /**
     * Creates a send email intent
     *
     * @param recipient intent recipient
     * @param subject   intent subject
     * @param body      intent body
     */
    @NonNull
    public static Intent createSendEmailIntent(@NonNull String recipient, @NonNull String subject, @NonNull String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the handlers to mail apps. EXTRA_EMAIL must be a String array.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /**
     * Returns a main Intent for launching SplashActivity with the given category
     *
     * @param category the intent category
     */
    @NonNull
    public static Intent createMainActivityIntent(@Nullable String category) {
        // Built from the application context, so NEW_TASK is required to start it. CLEAR_TASK
        // removes the existing task, leaving SplashActivity as its root.
        Intent intent = new Intent(BaseApp.getContext(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Intent.filterEquals compares categories but ignores extras. Intents with different
        // categories therefore do not share a PendingIntent.
        if (category != null) {
            intent.addCategory(category);
        }
        return intent;
    }

    /**
     * Returns the class name of the component of the given {@link Intent}
     *
     * @param intent The {@link Intent} from which to resolve the component
     * @return The class name of the Intent's component, or "unknown" if one wasn't given
     */
    @NonNull
    public static String getIntentClassName(@NonNull Intent intent) {
        // Implicit intents have no component until resolved, so they log as "unknown".
        return intent.getComponent() != null ? intent.getComponent().getClassName() : "unknown";
    }

    /**
     * Creates a shortcut launch Intent for a message.
     *
     * @param streamId  the stream ID
     * @param messageId the message ID
     * @param category  the intent category
     */
    @NonNull
    public static Intent createMessageShortcutLaunchIntent(@Nullable String streamId, @Nullable String messageId, @Nullable String category) {
        Intent intent = createMainActivityIntent(category);
        // Null IDs are left out rather than stored as null extras, so readers see them as absent.
        if (streamId != null) {
            intent.putExtra(EXTRA_SHORTCUT_STREAM_ID, streamId);
        }
        if (messageId != null) {
            intent.putExtra(EXTRA_SHORTCUT_MESSAGE_ID, messageId);
        }
        return intent;
    }

    /**
     * Creates a shortcut launch Intent for a post.
     *
     * @param postId   the post ID
     * @param category the intent category
     */
    @NonNull
    public static Intent createPostShortcutLaunchIntent(@Nullable String postId, @Nullable String category) {
        Intent intent = createMainActivityIntent(category);
        if (postId != null) {
            intent.putExtra(EXTRA_SHORTCUT_POST_ID, postId);
        }
        return intent;
    }

    /**
     * Creates an Intent to redirect to another Intent, copying its categories and action as categories.
     *
     * @param intent         Base Intent to decorate
     * @param redirectIntent Intent to redirect to
     */
    @NonNull
    public static Intent createRedirectIntent(@NonNull Intent intent, @Nullable Intent redirectIntent) {
        // Without a redirect, the given intent is returned unchanged.
        if (redirectIntent == null) {
            return intent;
        }
        intent.putExtra(EXTRA_REDIRECT_INTENT, redirectIntent);
        // Intent.filterEquals ignores extras. Copying the redirect's categories and action as
        // categories makes intents with different redirects compare unequal.
        if (redirectIntent.getCategories() != null) {
            for (String category : redirectIntent.getCategories()) {
                intent.addCategory(category);
            }
        }
        // A null or empty action is skipped.
        if (!TextUtils.isEmpty(redirectIntent.getAction())) {
            intent.addCategory(redirectIntent.getAction());
        }
        return intent;
    }

    /**
     * Creates a shortcut launch Intent for a signal.
     *
     * @param signalId the signal ID
     * @param category the intent category
     */
    @NonNull
    public static Intent createSignalShortcutLaunchIntent(@Nullable String signalId, @Nullable String category) {
        Intent intent = createMainActivityIntent(category);
        if (signalId != null) {
            intent.putExtra(EXTRA_SHORTCUT_SIGNAL_ID, signalId);
        }
        return intent;
    }

    /**
     * Uses {@link Context#startActivities(Intent[])} to start the given {@link Intent}s.
     * Care should be taken to ensure that the {@link Intent}s are in the correct order on the back stack.
     * <p/>
     * This method will catch any errors that occur and log them.
     *
     * @param context  to start the {@link Activity}s with
     * @param intents  to navigate to in an array
     * @return true if started, false on {@link android.content.ActivityNotFoundException} or {@link SecurityException}
     */
    public static boolean startActivitiesSafely(@NonNull Context context, @NonNull Intent[] intents) {
        // Names are gathered first so that both the success log and the failure log list every
        // intent.
        List<String> intentClassNames = new ArrayList<>();
        for (Intent intent : intents) {
            intentClassNames.add(getIntentClassName(intent));
        }
        Log.d("Starting activities %s", intentClassNames);
        try {
            // The last intent ends on top of the back stack; the others sit beneath it in array
            // order.
            context.startActivities(intents);
            Log.d("Started activities %s successfully", intentClassNames);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activities %s", intentClassNames);
            return false;
        }
    }

    /**
     * Uses {@link Activity#startActivityForResult(Intent, int)} to start the given {@link Intent}.
     * This method will catch any errors that occur and log them.
     *
     * @param activity    to start the {@link Activity} with
     * @param intent      to navigate to
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits.
     */
    public static boolean startActivityForResultSafely(@NonNull Activity activity, @NonNull Intent intent, int requestCode) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity for result %s", intentClassName);
        try {
            // Only ActivityNotFoundException and SecurityException are caught here and in the
            // other start methods. Other runtime exceptions propagate.
            activity.startActivityForResult(intent, requestCode);
            Log.d("Started activity for result %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", intentClassName);
            return false;
        }
    }

    /**
     * Uses {@link Context#startActivity(Intent)} to start the given {@link Intent},
     * catching and logging any errors that occur.
     *
     * @param context to start the activity with
     * @param intent  to navigate to
     */
    public static boolean startActivitySafely(@NonNull Context context, @NonNull Intent intent) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity %s", intentClassName);
        try {
            // With a non-Activity context the intent needs FLAG_ACTIVITY_NEW_TASK. Otherwise the
            // platform throws AndroidRuntimeException, which is not caught.
            context.startActivity(intent);
            Log.d("Started activity %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity %s", intentClassName);
            return false;
        }
    }

    /**
     * Uses {@link Activity#startActivityForResult(Intent, int, Bundle)} to start the given {@link Intent}.
     * This method will catch any errors that occur and log them.
     *
     * @param activity    to start the {@link Activity} with
     * @param intent      to navigate to
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits.
     * @param options     bundle
     */
    public static boolean startActivityForResultSafely(@NonNull Activity activity, @NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity for result %s", intentClassName);
        try {
            activity.startActivityForResult(intent, requestCode, options);
            Log.d("Started activity for result %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", intentClassName);
            return false;
        }
    }

    /**
     * Same as {@link IntentUtils#startActivitySafely(Context, Intent)} but works for fragments.
     *
     * @param fragment to start the activity with
     * @param intent   to navigate to
     */
    public static boolean startActivitySafely(@NonNull Fragment fragment, @NonNull Intent intent) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity %s", intentClassName);
        try {
            // Fragment.startActivity throws IllegalStateException when the fragment is not
            // attached to a host; that is not caught.
            fragment.startActivity(intent);
            Log.d("Started activity %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity %s", intentClassName);
            return false;
        }
    }

    /**
     * Same as {@link IntentUtils#startActivityForResultSafely(Activity, Intent, int)} but works for
     * fragments.
     *
     * @param fragment    to start the activity with
     * @param intent      to navigate to
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits.
     */
    public static boolean startActivityForResultSafely(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity for result %s", intentClassName);
        try {
            // The result is delivered to this fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
            Log.d("Started activity for result %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", intentClassName);
            return false;
        }
    }

    /**
     * Same as {@link IntentUtils#startActivityForResultSafely(Activity, Intent, int, Bundle)} but works for
     * fragments.
     *
     * @param fragment    to start the activity with
     * @param intent      to navigate to
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits.
     * @param options     bundle
     */
    public static boolean startActivityForResultSafely(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        String intentClassName = getIntentClassName(intent);
        Log.d("Starting activity for result %s", intentClassName);
        try {
            fragment.startActivityForResult(intent, requestCode, options);
            Log.d("Started activity for result %s successfully", intentClassName);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", intentClassName);
            return false;
        }
    }

    /**
     * A safe version of {@link Context#startService(Intent)}.
     *
     * @param context helper {@link Context} to start the service
     * @param intent  used to start the service
     */
    public static void startServiceSafely(@NonNull Context context, @NonNull Intent intent) {
        String intentClassName = IntentUtils.getIntentClassName(intent);
        Log.d("Starting service %s", intentClassName);
        try {
            // startService throws IllegalStateException when the app may not start a background
            // service. It is logged and dropped, and the caller gets no result.
            context.startService(intent);
            Log.d("Started service %s successfully", intentClassName);
        } catch (IllegalStateException e) {
            Log.e(e, "Error while starting service %s", intentClassName);
        }
    }

    /**
     * A safe version of {@link Context#stopService(Intent)}.
     *
     * @param context helper {@link Context} to stop the service
     * @param intent  used to stop the service
     */
    public static void stopServiceSafely(@NonNull Context context, @NonNull Intent intent) {
        String intentClassName = IntentUtils.getIntentClassName(intent);
        Log.d("Stopping service %s", intentClassName);
        try {
            // The return value, whether a service was running, is discarded.
            context.stopService(intent);
            Log.d("Stopped service %s successfully", intentClassName);
        } catch (IllegalStateException e) {
            Log.e(e, "Error while stopping service %s", intentClassName);
        }
    }
}
