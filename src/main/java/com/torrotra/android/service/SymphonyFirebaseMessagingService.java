/*
 * Turns incoming Firebase push messages into local notifications, but only while the app is hidden
 * or the PubNub service is not running. onMessageReceived rebuilds the data map from the raw
 * bundle when needed, reads the fields, and logs the send time. It then picks one branch:
 * screen-sharing call, following alert, signals alert, chat message (mention, grouped or
 * ungrouped, plus a message prefetch when logged in), connection request, or plain notification.
 * groupNotifications, set in onCreate from the result of service init, chooses grouped over
 * ungrouped chat notifications. A new token calls Router.startPushRegistrationService.
 */
package com.torrotra.android.service;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.PrefetchMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.pubnub.PubNubService;
import com.torrotra.android.utils.NotificationUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.modules.logging.Log;

import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;

public class SymphonyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so it is shared by every instance; it is created lazily for the first chat message
     * handled while logged in, then reused.
     */
    public static PrefetchMessagesManager prefetchManager;
    public boolean groupNotifications;

    @Override
    public void onCreate() {
        super.onCreate();
        this.groupNotifications = BaseApp.getCoreComponentFactory().serviceInit(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.i("Message received");
        // When the app is visible and PubNub is running, the message is ignored entirely.
        if (!BaseApp.isAppVisible() || !PubNubService.isPubNubServiceRunning()) {
            // The data map is rebuilt from the bundle's string extras, leaving out keys starting
            // with google. or gcm. and the from, message_type and collapse_key entries; the result
            // is stored on the message.
            if (message.data == null) {
                Bundle bundle = message.bundle;
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Values that are not strings are skipped.
                    if (value instanceof String) {
                        String stringValue = (String) value;
                        if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                            arrayMap.put(key, stringValue);
                        }
                    }
                }
                message.data = arrayMap;
            }
            Map<String, String> map = message.data;
            String title = map.get("title");
            String messageText = map.get("message");
            String messageId = map.get("messageId");
            String threadId = map.get("threadId");
            MessageChatType chatType = MessageChatType.fromString(map.get("chatType"));
            String requestingUserId = map.get("requestingUserId");
            String roomName = map.get("roomName");
            String userId = map.get("userId");
            String author = map.get("author");
            String requestingUserPrettyName = map.get("requestingUserPrettyName");
            String event = map.get("event");
            String objectHash = map.get("objectHash");
            // Events are matched exactly and case-sensitively; a missing event leaves all four
            // flags false.
            boolean isMention = "MENTION".equals(event);
            boolean isFollowingAlert = "FOLLOWING_ALERT".equals(event);
            boolean isSignalsAlert = "SIGNALS_ALERT".equals(event);
            boolean isScreenSharing = "INITIATE_SCREENSHARING".equals(event);
            Log.d("From: %s", message.bundle.getString("from"));
            Object[] logArgs = new Object[6];
            // The sent time can arrive as a Long or as a string; an unparsable string such as abc
            // logs a warning, and it, any other type, or no value at all is logged as 0.
            Object sentTimeValue = message.bundle.get("google.sent_time");
            long sentTime;
            if (sentTimeValue instanceof Long) {
                sentTime = (Long) sentTimeValue;
            } else if (sentTimeValue instanceof String) {
                try {
                    sentTime = Long.parseLong((String) sentTimeValue);
                } catch (NumberFormatException e) {
                    String invalidValue = String.valueOf(sentTimeValue);
                    // 19 is the length of the prefix appended next, so the builder holds the whole
                    // warning without growing.
                    StringBuilder warning = new StringBuilder(invalidValue.length() + 19);
                    warning.append("Invalid sent time: ");
                    warning.append(invalidValue);
                    android.util.Log.w("FirebaseMessaging", warning.toString());
                    sentTime = 0L;
                }
            } else {
                sentTime = 0L;
            }
            logArgs[0] = sentTime;
            logArgs[1] = chatType;
            logArgs[2] = event;
            logArgs[3] = threadId;
            logArgs[4] = messageId;
            logArgs[5] = StringUtils.nullToEmpty(map.get("ingestionDate"));
            Log.d("FCM sent time: %d, chatType: %s, event: %s, threadId: %s, messageId: %s, ingestionDate: %s", logArgs);
            // Screen sharing needs no message text but only rings for a logged-in user; every
            // other branch needs non-empty message text, and an empty title falls back to that
            // text.
            if (isScreenSharing) {
                if (DataServer.instance().isUserLoggedIn()) {
                    BaseApp.getCoreComponentFactory().getRTCManager().incomingCallNotification(threadId, requestingUserPrettyName, requestingUserId);
                }
            } else if (!org.apache.commons.lang.StringUtils.isEmpty(messageText)) {
                if (org.apache.commons.lang.StringUtils.isEmpty(title)) {
                    title = messageText;
                }
                // Following and signals alerts are checked before the chat branch, so they win
                // even when messageId and threadId are present.
                if (isFollowingAlert) {
                    NotificationUtils.showFollowingAlertGCMNotification(this, messageId, title, messageText);
                } else if (isSignalsAlert) {
                    try {
                        // The last id in the array is used, so ["a","b"] shows signal b; an empty
                        // array passes null, and malformed JSON is logged with no notification
                        // shown.
                        JSONArray signalIds = new JSONArray(map.get("signalIds"));
                        String signalId = null;
                        if (signalIds.length() > 0) {
                            signalId = signalIds.getString(signalIds.length() - 1);
                        }
                        NotificationUtils.showSignalAlertGCMNotification(this, signalId, title, messageText);
                    } catch (JSONException e) {
                        Log.e(e, "Error while converting JSON");
                    }
                } else if (org.apache.commons.lang.StringUtils.isNotEmpty(messageId) && org.apache.commons.lang.StringUtils.isNotEmpty(threadId)) {
                    if (isMention) {
                        NotificationUtils.showNewMentionGCMNotification(this, messageId, threadId, chatType, messageText);
                    } else if (this.groupNotifications) {
                        NotificationUtils.showNewMessageGroupedGCMNotification(this, messageId, threadId, userId, author, roomName, EntitlementProviderBridge.getPodEntitlement().getHasSuppressSensitiveNotificationContentEnabled());
                    } else {
                        NotificationUtils.showNewMessageUngroupedGCMNotification(this, messageId, threadId, title, messageText);
                    }
                    // The prefetch starts after the notification is shown, and only for a
                    // logged-in user.
                    if (DataServer.instance().isUserLoggedIn()) {
                        if (prefetchManager == null) {
                            prefetchManager = new PrefetchMessagesManager();
                        }
                        prefetchManager.fetchMessages(threadId, messageId, objectHash, chatType);
                    }
                } else if (org.apache.commons.lang.StringUtils.isNotEmpty(requestingUserId)) {
                    NotificationUtils.showConnectionRequestNotification(this, title, messageText, requestingUserId);
                } else {
                    NotificationUtils.showGCMNotification(this, title, messageText, 90);
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.i("New token");
        // The token value is not used here beyond the superclass call; only the push registration
        // service start is triggered.
        super.onNewToken(token);
        Router.startPushRegistrationService(this);
    }
}
