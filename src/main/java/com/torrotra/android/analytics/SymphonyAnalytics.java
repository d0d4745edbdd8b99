/*
 * Sends the app's usage events through the Segment analytics client. init builds one client with a
 * custom connection factory and source middleware and installs it as the library singleton. Every
 * later call reaches that client through getInstance. The track helpers fill a Properties map with
 * message and stream fields and hand it to trackEvent, which adds the customEvent flag before
 * sending; trackClientEvent sends straight to the client instead. The nested builder wraps
 * Analytics.Builder and turns most setter failures into logged errors, so a chain of calls keeps
 * going.
 */
package com.torrotra.android.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.internal.Utils;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.modules.logging.Log;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SymphonyAnalytics {
    /**
     * Name of the event trackClientEvent sends, although that method writes the literal instead of
     * using this constant.
     */
    public static final String EVENT_CLIENT = "CLIENT";

    /**
     * Analytics.with builds the default client on first use and keeps it as the singleton. A null
     * context throws only while no client exists.
     */
    @NonNull
    public static Analytics getInstance(@NonNull final Context context) {
        return Analytics.with(context);
    }

    @NonNull
    public static String threadTypeName(@NonNull final ConversationThread.ThreadType threadType) {
        // Maps a thread type to its stream type label: IM gives INSTANT_CHAT, post gives POST, and
        // every other type, such as ConversationThreadTeam, falls through to CHATROOM.
        switch (threadType) {
            case ConversationThreadIm: {
                return "INSTANT_CHAT";
            }
            case ConversationThreadPost: {
                return "POST";
            }
            default: {
                return "CHATROOM";
            }
        }
    }

    public static void trackEvent(@NonNull final String event, @Nullable final Properties properties) {
        // A fresh map receives the caller's entries, so the flag added below never changes the
        // caller's Properties. A null argument sends the flag alone.
        final Properties customProperties = new Properties();
        if (properties != null) {
            customProperties.putAll(properties);
        }
        // This is put after the copy, so a caller entry named customEvent is replaced with true.
        customProperties.put("customEvent", Boolean.valueOf(true));
        // The event goes through the client for the app context, with no extra options.
        getInstance(BaseApp.getContext()).track(event, customProperties, null);
    }

    @NonNull
    public static String getAnonymousId(@NonNull final Context context) {
        return getInstance(context).getAnalyticsContext().traits().anonymousId();
    }

    /**
     * Must run before anything calls getInstance. Once a client exists, setSingletonInstance throws
     * IllegalStateException, so it can succeed at most once.
     */
    public static void init(@NonNull final Context context, @Nullable final ISymphonyAuthHeaderProvider symphonyAuthHeaderProvider, @NonNull final ISymphonyAnalyticsURLProvider symphonyAnalyticsURLProvider) {
        // The builder enables lifecycle tracking and calls trackAttributionInformation, then build
        // installs the connection factory and middleware. A null header provider means no auth
        // headers are added to requests.
        final Analytics build = new SymphonyAnalyticsBuilder(context).trackApplicationLifecycleEvents().trackAttributionInformation().build(symphonyAuthHeaderProvider, symphonyAnalyticsURLProvider);
        Analytics.setSingletonInstance(build);
    }

    public static void reset(@NonNull final Context context) {
        // An IllegalArgumentException from getInstance or from reset is logged, not thrown, so
        // callers such as DispatchRunnable's kind 8 need no catch.
        try {
            getInstance(context).reset();
        }
        catch (IllegalArgumentException ex) {
            Log.e(ex, "Error while resetting analytics");
        }
    }

    /**
     * Records a bookmarks tab click as a UI_CLICK event, with appId present but null.
     */
    public static void trackAccessBookmarkTabEvent() {
        final Properties properties = new Properties();
        properties.put("element", "Toplinks");
        properties.put("action", "BOOKMARKS");
        properties.put("label", "Bookmarks");
        properties.put("appId", null);
        trackEvent("UI_CLICK", properties);
    }

    /**
     * Action and label both follow the flag: true gives Bookmark for each, and false gives
     * Unbookmark, which is what trackUnbookmarkEvent uses. All four MESSAGE_ACTION senders in this
     * class put the same nine keys, with appId, appName and serviceName null, and trackEvent adds
     * customEvent.
     */
    public static void trackBookmarkEvent(@NonNull final Message message, final boolean b) {
        final Properties properties = new Properties();
        properties.put("messageId", message.messageId);
        properties.put("streamId", message.threadId);
        properties.put("streamType", threadTypeName(message.threadType));
        properties.put("element", "Button");
        String s;
        if (b) {
            s = "Bookmark";
        }
        else {
            s = "Unbookmark";
        }
        properties.put("action", s);
        String s2;
        if (b) {
            s2 = "Bookmark";
        }
        else {
            s2 = "Unbookmark";
        }
        properties.put("label", s2);
        properties.put("appId", null);
        properties.put("appName", null);
        properties.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    /**
     * Build and version are fixed values. The event goes straight to the client, so unlike the
     * other helpers it carries no customEvent flag.
     */
    public static void trackClientEvent() {
        final Properties properties = new Properties();
        properties.put("build", 2503);
        properties.put("version", "62.0.0.2503");
        getInstance(BaseApp.getContext()).track("CLIENT", properties, null);
    }

    /**
     * type is always quote and grouped is always false. imCount and roomCount mark the thread
     * type: an IM message gives 1 and 0, a team message gives 0 and 1, and a post gives 0 and 0.
     */
    public static void trackFinishedReplying(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.put("type", "quote");
        properties.put("userId", message.userId);
        properties.put("grouped", false);
        properties.put("imCount", (message.threadType == ConversationThread.ThreadType.ConversationThreadIm) ? 1 : 0);
        properties.put("roomCount", (message.threadType == ConversationThread.ThreadType.ConversationThreadTeam) ? 1 : 0);
        trackEvent("SHARE_COMPLETED", properties);
    }

    /**
     * The event name comes from the caller. Any customEvent key in the map is overwritten with
     * true by trackEvent.
     */
    public static void trackMeetingEvent(@NonNull final String s, @NonNull final Map<String, ?> map) {
        final Properties properties = new Properties();
        properties.putAll(map);
        trackEvent(s, properties);
    }

    /**
     * This differs from trackNavigationToBookmarkedPost only in its action: chat_open here,
     * profile_open there.
     */
    public static void trackNavigationToBookmarkedMessage(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.put("messageId", message.messageId);
        properties.put("streamId", message.threadId);
        properties.put("streamType", threadTypeName(message.threadType));
        properties.put("element", "Link");
        properties.put("action", "chat_open");
        properties.put("label", "Context");
        properties.put("appId", null);
        properties.put("appName", null);
        properties.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    public static void trackNavigationToBookmarkedPost(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.put("messageId", message.messageId);
        properties.put("streamId", message.threadId);
        properties.put("streamType", threadTypeName(message.threadType));
        properties.put("element", "Link");
        properties.put("action", "profile_open");
        properties.put("label", "Context");
        properties.put("appId", null);
        properties.put("appName", null);
        properties.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    public static void trackReplyEvent(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.put("messageId", message.messageId);
        properties.put("streamId", message.threadId);
        properties.put("streamType", threadTypeName(message.threadType));
        properties.put("element", "Button");
        properties.put("action", "reply");
        properties.put("label", "Reply");
        properties.put("appId", null);
        properties.put("appName", null);
        properties.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    /**
     * The source is room only for ConversationThreadTeam. IM, post and any other thread type
     * report im.
     */
    public static void trackStartedReplying(@NonNull final Message message) {
        final Properties properties = new Properties();
        String s;
        if (message.threadType == ConversationThread.ThreadType.ConversationThreadTeam) {
            s = "room";
        }
        else {
            s = "im";
        }
        properties.put("source", s);
        properties.put("type", "reply");
        properties.put("userId", message.userId);
        trackEvent("MESSAGE_FORWARD_INITIATED", properties);
    }

    public static void trackUnbookmarkEvent(@NonNull final Message message) {
        trackBookmarkEvent(message, false);
    }

    @VisibleForTesting
    public static class SymphonyAnalyticsBuilder {
        public final Analytics.Builder config;

        @VisibleForTesting
        public SymphonyAnalyticsBuilder(@NonNull final Context context) {
            this.config = new Analytics.Builder(context, context.getString(R.string.analytics_write_key));
        }

        @NonNull
        public Analytics build(@Nullable final ISymphonyAuthHeaderProvider symphonyAuthHeaderProvider, @NonNull final ISymphonyAnalyticsURLProvider symphonyAnalyticsURLProvider) {
            // If connectionFactory throws, useSourceMiddleware is skipped and the error is logged.
            // config.build still runs, so a client is returned even then, carrying whatever
            // options were already set.
            try {
                this.config.connectionFactory(new SymphonyAnalyticsConnectionFactory(symphonyAuthHeaderProvider, symphonyAnalyticsURLProvider));
                this.config.useSourceMiddleware(new SymphonyAnalyticsMiddleware());
            }
            catch (IllegalArgumentException ex) {
                Log.e(ex, "Connection factory must not be null");
            }
            catch (Exception ex2) {
                Log.e(ex2, "Error building client");
            }
            return this.config.build();
        }

        @NonNull
        public SymphonyAnalyticsBuilder collectDeviceId(boolean collectDeviceId) {
            this.config.collectDeviceId(collectDeviceId);
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder flushInterval(final long n, @NonNull final TimeUnit timeUnit) {
            try {
                this.config.flushInterval(n, timeUnit);
            }
            catch (IllegalArgumentException ex) {
                Log.e(ex, "Flush interval must not be negative");
            }
            catch (Exception ex2) {
                Log.e(ex2, "Error setting flush interval");
            }
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder flushQueueSize(final int n) {
            try {
                this.config.flushQueueSize(n);
            }
            catch (IllegalArgumentException ex) {
                Log.e(ex, "Flush queue size must not be negative");
            }
            catch (Exception ex2) {
                Log.e(ex2, "Error setting flush queue size");
            }
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder logLevel(@NonNull final Analytics.LogLevel logLevel) {
            final Analytics.Builder config = this.config;
            Objects.requireNonNull(config);
            // Unlike the other setters, a null level is not logged: the IllegalArgumentException
            // reaches the caller.
            if (logLevel != null) {
                config.logLevel(logLevel);
                return this;
            }
            throw new IllegalArgumentException("LogLevel must not be null.");
        }

        @NonNull
        public SymphonyAnalyticsBuilder recordScreenViews() {
            this.config.recordScreenViews();
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder tag(@NonNull final String s) {
            try {
                final Analytics.Builder config = this.config;
                Objects.requireNonNull(config);
                // A null or empty tag throws inside the try and lands in the first catch, so the
                // tag stays unset, the error is logged and this builder is returned. For example,
                // tag("") logs and never reaches config.
                if (Utils.isNullOrEmpty(s)) {
                    throw new IllegalArgumentException("tag must not be null or empty.");
                }
                config.tag(s);
            }
            catch (IllegalArgumentException ex) {
                Log.e(ex, "Tag must not be null nor empty");
            }
            catch (Exception ex2) {
                Log.e(ex2, "Error setting tag");
            }
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder trackApplicationLifecycleEvents() {
            this.config.trackApplicationLifecycleEvents();
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder trackAttributionInformation() {
            Objects.requireNonNull(this.config);
            return this;
        }
    }
}
