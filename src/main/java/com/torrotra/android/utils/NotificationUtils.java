/*
 * Builds and posts the app's status-bar notifications and registers the notification channels they
 * use. Each show method picks a title, a notification id and a launch intent, wraps the intent
 * through createActivityPendingIntent, and hands off to showNotification, which calls
 * buildAndNotify to post through MAMNotificationManagement. Titles come from ITitleBuilder
 * implementations that read plural resources keyed by message count. On Android O and later a
 * channel must exist before anything posted to it is shown, so createNotificationChannel and
 * createNotificationChannelForIncomingCallsIfNecessary must run before posting.
 * createIncomingCallNotification only builds a call notification and leaves posting it to the
 * caller.
 */
package com.torrotra.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.microsoft.intune.mam.client.app.MAMNotificationManagement;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.rtc.RtcCallSessionData;
import com.torrotra.android.splash.SplashActivity;

import java.util.Map;

public class NotificationUtils {

    /**
     * Vibration timings in milliseconds, read by Android as: wait 500 before starting, vibrate
     * 500, then pause 500. Both the incoming-call channel and the incoming-call notification use
     * it, so they vibrate the same way.
     */
    public static final long[] vibrationPattern = new long[] { 500, 500, 500 };

    /**
     * Used for summaries, and when neither a stream name nor a sender is known. It picks a plural
     * string by the message count, which is also its only format argument.
     */
    public static class GenericTitleBuilder implements ITitleBuilder {
        @Override
        public String buildTitle(@NonNull Context context, int messageCount) {
            return context.getResources().getQuantityString(
                    R.plurals.gcm_generic_messages,
                    messageCount,
                    messageCount);
        }
    }

    /**
     * Title for direct-message notifications. The plural string gets the count and then the sender
     * name as format arguments, in that order.
     */
    public static class ImTitleBuilder implements ITitleBuilder {
        public String userName;

        public ImTitleBuilder(String userName) {
            this.userName = userName;
        }

        @Override
        public String buildTitle(@NonNull Context context, int messageCount) {
            return context.getResources().getQuantityString(
                    R.plurals.gcm_im_messages,
                    messageCount,
                    messageCount,
                    this.userName);
        }
    }

    /**
     * Title for mentions. It returns the stored text unchanged and ignores both the context and
     * the count, so the count passed in has no effect.
     */
    public static class MentionTitleBuilder implements ITitleBuilder {
        public String title;

        public MentionTitleBuilder(String title) {
            this.title = title;
        }

        @Override
        public String buildTitle(@NonNull Context context, int messageCount) {
            return title;
        }
    }

    /**
     * Works like ImTitleBuilder, but the room name is the second format argument after the count.
     */
    public static class RoomTitleBuilder implements ITitleBuilder {

        public String roomName;

        public RoomTitleBuilder(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String buildTitle(@NonNull Context context, int messageCount) {
            return context.getResources().getQuantityString(
                    R.plurals.gcm_room_messages,
                    messageCount,
                    messageCount,
                    this.roomName);
        }
    }

    /**
     * Builds the title of a message notification for the given message count.
     */
    public interface ITitleBuilder {
        String buildTitle(Context context, int messageCount);
    }

    /**
     * Colors the whole string resource with one span, from index 0 to text.length(). The
     * incoming-call action labels use it so each button gets its own color.
     */
    @NonNull
    public static Spannable buildColoredText(@NonNull Context context,
                                              @StringRes int stringId,
                                              @ColorRes int colorId) {
        Spannable text = new SpannableString(context.getText(stringId));
        text.setSpan(
            new ForegroundColorSpan(context.getColor(colorId)),
            0,
            text.length(),
            0
        );
        return text;
    }

    /**
     * Every target intent goes through the core component factory's access-point intent before it
     * is wrapped as an activity PendingIntent. All callers of this method share request code 0.
     * FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches the new one, so the
     * newly supplied extras take effect.
     */
    @NonNull
    public static PendingIntent createActivityPendingIntent(@NonNull Context context, Intent targetIntent) {
        Intent pendingIntent = BaseApp.getCoreComponentFactory().getAccessPointIntent(targetIntent);
        return MAMPendingIntent.getActivity(
            context,
            0,
            pendingIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        );
    }

    /**
     * Posts with the default app icon. Callers that need a different small icon, such as
     * showMessageFailedError, call buildAndNotify directly.
     */
    public static void showNotification(@NonNull Context context,
                                         @NonNull CharSequence title,
                                         @Nullable CharSequence content,
                                         int notificationId,
                                         @NonNull PendingIntent pendingIntent,
                                         @Nullable NotificationCompat.Style style) {
        buildAndNotify(
                context,
                title,
                content,
                notificationId,
                pendingIntent,
                style,
                R.drawable.ic_notification);
    }

    /**
     * Posts to the "com.torrotra.android" channel, which createNotificationChannel creates.
     * Posting with an id already in use replaces that notification, which is how one stream's
     * grouped message notification is updated in place.
     */
    public static void buildAndNotify(@NonNull Context context,
                                       @NonNull CharSequence title,
                                       @Nullable CharSequence text,
                                       int notificationId,
                                       @NonNull PendingIntent pendingIntent,
                                       @Nullable NotificationCompat.Style style,
                                       int smallIconRes) {
        // PRIORITY_MAX and the sound and vibrate defaults apply only before Android O; from O on,
        // the channel's importance governs. setAutoCancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.torrotra.android"
                )
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(style)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // getSystemService can return null; in that case nothing is posted and no error is raised.
        if (notificationManager != null) {
            MAMNotificationManagement.notify(notificationManager, notificationId, notificationBuilder.build());
        }
    }


    /**
     * Each mention gets its own notification, because the id is the hash of "mention:" plus the
     * message id. A repeat mention of the same message replaces its earlier notification. POST
     * chat types launch the post shortcut intent with the stream id; all other types launch the
     * message shortcut intent.
     */
    public static void showNewMentionGCMNotification(
        Context context,
        String streamId,
        String messageId,
        MessageChatType groupType,
        String titleText
    ) {
        ITitleBuilder titleBuilder = new MentionTitleBuilder(titleText);
        String notificationTag = "mention:" + messageId;
        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            (groupType == MessageChatType.POST)
                ? IntentUtils.createPostShortcutLaunchIntent(streamId, notificationTag)
                : IntentUtils.createMessageShortcutLaunchIntent(streamId, messageId, notificationTag)
        );
        // The same text becomes both the collapsed title and the InboxStyle big title, and the
        // content stays null.
        String title = titleBuilder.buildTitle(context, 0);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);

        showNotification(
            context,
            title,
            null,
            notificationTag.hashCode(),
            pendingIntent,
            inboxStyle
        );
    }

    /**
     * One notification per message. The id is messageId.hashCode(), so a repeat of the same
     * message id replaces the notification instead of adding another.
     */
    public static void showNewMessageUngroupedGCMNotification(
        @NonNull Context context,
        String messageId,
        String streamId,
        String title,
        String content
    ) {
        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            IntentUtils.createMessageShortcutLaunchIntent(streamId, messageId, messageId)
        );

        showNotification(
            context,
            title,
            content,
            messageId.hashCode(),
            pendingIntent,
            null
        );
    }

    /**
     * Keeps one notification per stream, with id streamId.hashCode(), and rebuilds it on each call
     * from the per-sender counts held by DataServer. A summary always gets GenericTitleBuilder.
     * Otherwise a non-empty stream name gives RoomTitleBuilder, else a non-empty sender gives
     * ImTitleBuilder, else the generic title stays.
     */
    public static void showNewMessageGroupedGCMNotification(@NonNull Context context,
                                                      String messageId,
                                                      String streamId,
                                                      String message,
                                                      String sender,
                                                      String streamName,
                                                      boolean isSummary) {
        int messageCount = 0;

        ITitleBuilder titleBuilder = new GenericTitleBuilder();
        if (!isSummary) {
            if (org.apache.commons.lang.StringUtils.isNotEmpty(streamName)) {
                titleBuilder = new RoomTitleBuilder(streamName);
            } else {
                if (org.apache.commons.lang.StringUtils.isNotEmpty(sender)) {
                    titleBuilder = new ImTitleBuilder(sender);
                }
            }
        }

        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            IntentUtils.createMessageShortcutLaunchIntent(streamId, messageId, streamId)
        );

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // The count is incremented before it is read back, so the current message is included in
        // the totals and lines built below.
        DataServer.instance().incrementNotificationsCount(streamId, message, sender);
        // Each entry maps a sender name to that sender's count. Example: entries {A=2, B=1} give a
        // messageCount of 3. When the notification is not a summary, they also give two inbox
        // lines, each using its own count as the plural quantity.
        for (Map.Entry<String, Integer> entry : DataServer.instance().getNotificationsCount(streamId).entrySet()) {
            messageCount += entry.getValue();

            if (!isSummary) {
                int messagesCount = entry.getValue();
                String messageSender = entry.getKey();
                // gcm_sent_messages takes the sender first and the count second as format
                // arguments, the reverse of the title plurals.
                inboxStyle.addLine(context
                        .getResources()
                        .getQuantityString(
                                R.plurals.gcm_sent_messages,
                                messagesCount,
                                messageSender,
                                messagesCount));
            }
        }

        // The title is built after the loop because its plural form depends on the total across
        // all senders.
        String title = titleBuilder.buildTitle(context, messageCount);
        inboxStyle.setBigContentTitle(title);
        showNotification(context, title, null, streamId.hashCode(), pendingIntent, inboxStyle);
    }

    /**
     * The "signal:" tag goes only into the launch intent. The notification id is
     * signalId.hashCode(), so a second alert for the same signal replaces the first.
     */
    public static void showSignalAlertGCMNotification(
        @NonNull Context context,
        String signalId,
        String title,
        String content
    ) {
        String notificationTag = "signal:" + signalId;
        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            IntentUtils.createSignalShortcutLaunchIntent(signalId, notificationTag)
        );

        showNotification(
            context,
            title,
            content,
            signalId.hashCode(),
            pendingIntent,
            null           // style
        );
    }

    /**
     * Follows the same scheme as signal alerts, keyed by post id. The "post:" tag goes into the
     * launch intent, and postId.hashCode() is the notification id.
     */
    public static void showFollowingAlertGCMNotification(
        @NonNull Context context,
        String postId,
        String title,
        String content
    ) {
        String notificationTag = "post:" + postId;
        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            IntentUtils.createPostShortcutLaunchIntent(postId, notificationTag)
        );

        showNotification(
            context,
            title,
            content,
            postId.hashCode(),
            pendingIntent,
            null           // style
        );
    }

    /**
     * Tapping opens the notifications tab, not a specific request. The id is the hash of the
     * "connectionRequest:" tag, so each request id gets its own notification.
     */
    public static void showConnectionRequestNotification(@NonNull Context context,
                                                         CharSequence title,
                                                         CharSequence content,
                                                         String connectionRequestId) {
        String notificationTag = "connectionRequest:" + connectionRequestId;
        PendingIntent pendingIntent = createActivityPendingIntent(
            context,
            Router.createNotificationsTabIntent(context)
        );

        showNotification(
                context,
                title,
                content,
                notificationTag.hashCode(),
                pendingIntent,
            null);   // style
    }

    /**
     * Builds its PendingIntent directly so it can use messageId.hashCode() as the request code.
     * That keeps it apart from the request-code-0 intents made by createActivityPendingIntent. It
     * posts through buildAndNotify in order to use the red not-sent icon.
     */
    public static void showMessageFailedError(@NonNull Context context,
                                              String messageId,
                                              String streamId) {
        Intent launchIntent = IntentUtils.createMessageShortcutLaunchIntent(streamId, messageId, streamId);
        Intent targetIntent = BaseApp.getCoreComponentFactory().getAccessPointIntent(launchIntent);

        PendingIntent pendingIntent = MAMPendingIntent.getActivity(
                context,
                messageId.hashCode(),
                targetIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        buildAndNotify(
                context,
                context.getString(R.string.str_notification_message_failed_title),
                context.getString(R.string.str_notification_message_failed_text),
                messageId.hashCode(),
                pendingIntent,
                null,  //style
                R.drawable.red_not_sent);
    }

    /**
     * Tapping relaunches the app through SplashActivity with the MAIN action and LAUNCHER
     * category. The caller chooses the notification id.
     */
    public static void showGCMNotification(@NonNull Context context,
                                           @NonNull CharSequence title,
                                           @Nullable CharSequence content,
                                           int notificationId) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        showNotification(
            context,
            title,
            content,
            notificationId,
            createActivityPendingIntent(
                context,
                intent
            ),
            null           // style
        );
    }

    /**
     * cancelAll removes every notification this app has posted, including the per-stream grouped
     * ones.
     */
    public static void clearAllNotifications(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Channels exist only from Android O, so older versions skip this entirely. The main channel
     * id must match the one buildAndNotify posts to. The meeting channel is created at low
     * importance, so its notifications make no sound.
     */
    public static void createNotificationChannel(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(R.string.channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("com.torrotra.android", name, importance);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);

                NotificationChannel meetingChannel = new NotificationChannel(
                        "com.torrotra.android.rtc",
                        context.getString(R.string.channel_meeting_name),
                        NotificationManager.IMPORTANCE_LOW
                );
                notificationManager.createNotificationChannel(meetingChannel);
            }
        }
    }

    /**
     * When the channel id already exists, the platform keeps the sound, vibration, lockscreen
     * visibility and badge settings it had when first created and ignores the new values. Changes
     * here therefore reach only devices where the channel has not been created yet.
     */
    public static void createNotificationChannelForIncomingCallsIfNecessary(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.str_rtc_incoming_call_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("com.torrotra.android.meeting.incoming.call", name, importance);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                channel.setVibrationPattern(NotificationUtils.vibrationPattern);

                // The ringtone comes from the app's raw resources. Usage COMMUNICATION_REQUEST
                // with the legacy ring stream makes it follow the ring volume.
                Uri alarmSound = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/raw/ringtone");
                channel.setSound(alarmSound, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                        .build());
                channel.setShowBadge(false);

                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Builds, but does not post, an insistent incoming-call notification on the incoming-call
     * channel. The three plain Intent parameters are wrapped here: reject as a service
     * PendingIntent, accept as a broadcast, and full-screen as an activity. They share request
     * code 1010 without overwriting each other because their PendingIntent kinds differ.
     * FLAG_UPDATE_CURRENT replaces the extras left by an earlier call.
     */
    public static Notification createIncomingCallNotification(@NonNull Context context,
                                                              @NonNull RtcCallSessionData notificationData,
                                                              @NonNull Intent rejectPendingIntent,
                                                              @NonNull Intent acceptPendingIntent,
                                                              @NonNull Intent fullScreenPendingIntent) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "com.torrotra.android.meeting.incoming.call")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getStatus())
                .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_notification,
                        R.color.rtc_heads_up_notification_logo_color))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL);


        // isIM picks the wording: decline and accept when it is true, join later and join now
        // otherwise. The reject color switches the same way, while accept always uses the accept
        // color.
        int labelRes = (notificationData.isIM ?
                R.string.str_rtc_incoming_call_decline :
                R.string.str_rtc_incoming_call_join_later);
        int labelColor = (notificationData.isIM ?
                R.color.rtc_reject_call_color :
                R.color.rtc_join_later_call_color);

        PendingIntent pendingRejectIntent = MAMPendingIntent.getService(context, 1010,
                rejectPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action rejectAction = new NotificationCompat.Action(
                R.drawable.ic_phone_small,
                NotificationUtils.buildColoredText(context, labelRes, labelColor),
                pendingRejectIntent);

        notificationBuilder.addAction(rejectAction);

        int labelResText = (notificationData.isIM ?
                R.string.str_rtc_incoming_call_accept :
                R.string.str_rtc_incoming_call_join_now);
        int labelColorText = R.color.rtc_accept_call_color;

        PendingIntent pendingAcceptIntent = MAMPendingIntent.getBroadcast(context, 1010, acceptPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action acceptAction = new NotificationCompat.Action(
                R.drawable.ic_phone_small,
                NotificationUtils.buildColoredText(context, labelResText, labelColorText),
                pendingAcceptIntent);

        notificationBuilder.addAction(acceptAction);

        // The vibration pattern and sound set on the builder apply before Android O. From O on,
        // the channel created in createNotificationChannelForIncomingCallsIfNecessary supplies
        // them instead.
        notificationBuilder.setVibrate(vibrationPattern);

        Uri sound = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/raw/ringtone");
        notificationBuilder.setSound(sound);

        PendingIntent fullScreenPendingIntentToLaunchWhenNotificationIsShown = MAMPendingIntent.getActivity(context,
                1010,
                fullScreenPendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Passing true marks the full-screen intent as high priority. The system may then launch
        // the activity directly, such as when the screen is off, and otherwise shows a heads-up
        // notification.
        notificationBuilder.setFullScreenIntent(fullScreenPendingIntentToLaunchWhenNotificationIsShown, true);

        Notification finalNotification = notificationBuilder.build();
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
        // shade is opened, so the call keeps ringing.
        finalNotification.flags |= Notification.FLAG_INSISTENT;
        return finalNotification;
    }

}
