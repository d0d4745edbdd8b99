package com.torrotra.android.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;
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

/**
 * Static entry point to the shared analytics client. Every tracking call goes through getInstance,
 * which builds a default client if init has not run.
 */
public class SymphonyAnalytics {
    public static final String EVENT_CLIENT = "CLIENT";

    /**
     * The unlocked check skips locking once B is set, and the locked re-check stops two threads
     * from each building a client. A null context throws only while no client exists.
     */
    @NonNull
    public static Analytics getInstance(@NonNull final Context context) {
        if (Analytics.B == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            synchronized (Analytics.class) {
                if (Analytics.B == null) {
                    // A missing write-key resource leaves the key null instead of failing here.
                    final int identifier = context.getResources().getIdentifier("analytics_write_key", "string", context.getPackageName());
                    String string = null;
                    if (identifier != 0) {
                        string = context.getResources().getString(identifier);
                    }
                    final Analytics.Builder builder = new Analytics.Builder(context, string);
                    try {
                        final String packageName = context.getPackageName();
                        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                        if ((MAMPackageManagement.getApplicationInfo(context.getPackageManager(), packageName, 0).flags & 2) != 0) {
                            builder.h = Analytics.LogLevel.INFO;
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                    }
                    Analytics.B = builder.build();
                }
            }
        }
        return Analytics.B;
    }

    @NonNull
    public static String threadTypeName(@NonNull final ConversationThread.ThreadType threadType) {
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

    /**
     * The caller's properties are copied, so the caller's object never gains "customEvent". The
     * flag also overrides any key of that name the caller passed.
     */
    public static void trackEvent(@NonNull final String event, @Nullable final Properties properties) {
        final Properties customProperties = new Properties();
        if (properties != null) {
            customProperties.d.putAll(properties);
        }
        customProperties.d.put("customEvent", Boolean.valueOf(true));
        getInstance(BaseApp.getContext()).g(event, customProperties, null);
    }

    @NonNull
    public static String getAnonymousId(@NonNull final Context context) {
        return getInstance(context).h.n().h();
    }

    /**
     * Must run before anything calls getInstance. Once a client exists, B is set and this throws
     * IllegalStateException, so it can succeed at most once.
     */
    public static void init(@NonNull final Context context, @Nullable final ISymphonyAuthHeaderProvider symphonyAuthHeaderProvider, @NonNull final ISymphonyAnalyticsURLProvider symphonyAnalyticsURLProvider) {
        // The client is built outside the lock, so a rejected init still constructs one before
        // throwing.
        final Analytics build = new SymphonyAnalyticsBuilder(context).trackApplicationLifecycleEvents().trackAttributionInformation().build(symphonyAuthHeaderProvider, symphonyAnalyticsURLProvider);
        final Handler z = Analytics.z;
        synchronized (Analytics.class) {
            if (Analytics.B != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            }
            Analytics.B = build;
        }
    }

    /**
     * An IllegalArgumentException, such as a null context before any client exists, is logged
     * instead of propagated.
     */
    public static void reset(@NonNull final Context context) {
        try {
            getInstance(context).e();
        }
        catch (IllegalArgumentException ex) {
            Log.e(ex, "Error while resetting analytics");
        }
    }

    public static void trackAccessBookmarkTabEvent() {
        final Properties properties = new Properties();
        properties.d.put("element", "Toplinks");
        properties.d.put("action", "BOOKMARKS");
        properties.d.put("label", "Bookmarks");
        properties.d.put("appId", null);
        trackEvent("UI_CLICK", properties);
    }

    /**
     * true records a bookmark and false an unbookmark. action and label always carry the same
     * word.
     */
    public static void trackBookmarkEvent(@NonNull final Message message, final boolean b) {
        final Properties properties = new Properties();
        properties.d.put("messageId", message.messageId);
        properties.d.put("streamId", message.threadId);
        properties.d.put("streamType", threadTypeName(message.threadType));
        properties.d.put("element", "Button");
        String s;
        if (b) {
            s = "Bookmark";
        }
        else {
            s = "Unbookmark";
        }
        properties.d.put("action", s);
        String s2;
        if (b) {
            s2 = "Bookmark";
        }
        else {
            s2 = "Unbookmark";
        }
        properties.d.put("label", s2);
        properties.d.put("appId", null);
        properties.d.put("appName", null);
        properties.d.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    /**
     * Sent straight to the client, so unlike trackEvent it carries no "customEvent" flag. Build
     * and version are fixed values.
     */
    public static void trackClientEvent() {
        final Properties properties = new Properties();
        properties.d.put("build", 2503);
        properties.d.put("version", "62.0.0.2503");
        getInstance(BaseApp.getContext()).g("CLIENT", properties, null);
    }

    public static void trackFinishedReplying(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.d.put("type", "quote");
        properties.d.put("userId", message.userId);
        properties.d.put("grouped", false);
        // For IM or team threads exactly one of imCount and roomCount is 1. For any other thread
        // type both are 0.
        properties.d.put("imCount", (message.threadType == ConversationThread.ThreadType.ConversationThreadIm) ? 1 : 0);
        properties.d.put("roomCount", (message.threadType == ConversationThread.ThreadType.ConversationThreadTeam) ? 1 : 0);
        trackEvent("SHARE_COMPLETED", properties);
    }

    /**
     * The map is copied first, so the caller's map never receives "customEvent".
     */
    public static void trackMeetingEvent(@NonNull final String s, @NonNull final Map<String, ?> map) {
        final Properties properties = new Properties();
        properties.d.putAll(map);
        trackEvent(s, properties);
    }

    public static void trackNavigationToBookmarkedMessage(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.d.put("messageId", message.messageId);
        properties.d.put("streamId", message.threadId);
        properties.d.put("streamType", threadTypeName(message.threadType));
        properties.d.put("element", "Link");
        properties.d.put("action", "chat_open");
        properties.d.put("label", "Context");
        properties.d.put("appId", null);
        properties.d.put("appName", null);
        properties.d.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    /**
     * Same as trackNavigationToBookmarkedMessage except that action is "profile_open".
     */
    public static void trackNavigationToBookmarkedPost(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.d.put("messageId", message.messageId);
        properties.d.put("streamId", message.threadId);
        properties.d.put("streamType", threadTypeName(message.threadType));
        properties.d.put("element", "Link");
        properties.d.put("action", "profile_open");
        properties.d.put("label", "Context");
        properties.d.put("appId", null);
        properties.d.put("appName", null);
        properties.d.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    public static void trackReplyEvent(@NonNull final Message message) {
        final Properties properties = new Properties();
        properties.d.put("messageId", message.messageId);
        properties.d.put("streamId", message.threadId);
        properties.d.put("streamType", threadTypeName(message.threadType));
        properties.d.put("element", "Button");
        properties.d.put("action", "reply");
        properties.d.put("label", "Reply");
        properties.d.put("appId", null);
        properties.d.put("appName", null);
        properties.d.put("serviceName", null);
        trackEvent("MESSAGE_ACTION", properties);
    }

    public static void trackStartedReplying(@NonNull final Message message) {
        final Properties properties = new Properties();
        String s;
        // Only team threads report "room". Every other type, posts included, reports "im".
        if (message.threadType == ConversationThread.ThreadType.ConversationThreadTeam) {
            s = "room";
        }
        else {
            s = "im";
        }
        properties.d.put("source", s);
        properties.d.put("type", "reply");
        properties.d.put("userId", message.userId);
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
            try {
                // If the factory or middleware step throws, the error is logged and a client is
                // still built without the part that failed.
                this.config.j = new SymphonyAnalyticsConnectionFactory(symphonyAuthHeaderProvider, symphonyAnalyticsURLProvider);
                this.config.d(new SymphonyAnalyticsMiddleware());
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
            this.config.c = collectDeviceId;
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder flushInterval(final long n, @NonNull final TimeUnit timeUnit) {
            try {
                // A rejected interval, for example a negative one, is logged and the earlier
                // setting kept.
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
            if (logLevel != null) {
                config.h = logLevel;
                return this;
            }
            throw new IllegalArgumentException("LogLevel must not be null.");
        }

        @NonNull
        public SymphonyAnalyticsBuilder recordScreenViews() {
            this.config.n = true;
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder tag(@NonNull final String s) {
            try {
                final Analytics.Builder config = this.config;
                Objects.requireNonNull(config);
                // Null or empty tags are rejected. The exception is caught below, so the earlier
                // tag stays.
                if (Utils.h(s)) {
                    throw new IllegalArgumentException("tag must not be null or empty.");
                }
                config.g = s;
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
            this.config.m = true;
            return this;
        }

        @NonNull
        public SymphonyAnalyticsBuilder trackAttributionInformation() {
            Objects.requireNonNull(this.config);
            return this;
        }
    }
}
