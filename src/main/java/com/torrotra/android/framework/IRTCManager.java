package com.torrotra.android.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
/**
 * Real-time communication contract covering lifecycle, meetings, incoming-call notifications and
 * audio routing. Meetings are looked up by the stream ID of their conversation.
 */
public interface IRTCManager {
    void init();

    void start();

    void stop();

    /**
     * Refresh all sessions.
     */
    void refreshSessions();

    /**
     * Refresh the session for the given streamId
     */
    void refreshSessionForStreamId(@NonNull String streamId);

    /**
     * Never null, so callers can loop over it without a null check.
     */
    @NonNull
    String[] getStreamIdsWithOngoingMeeting();

    /**
     * Counts participants for the given stream only.
     */
    int getNumberOfParticipantsInMeeting(@NonNull String streamId);

    boolean meetingExistsForStreamId(@NonNull String streamId);

    /**
     * Called when the host activity is paused
     * @param activity current activity
     */
    void onHostPause(@Nullable Activity activity);

    /**
     * Called when the host activity is resumed
     * @param activity current activity
     */
    void onHostResume(@Nullable Activity activity);

    /**
     * Called when the host activity is destroyed
     * @param activity current activity
     */
    void onHostDestroy(@Nullable Activity activity);

    /**
     * Start a meeting
     * @param streamId the streamId to start the meeting on
     * @param callback callback for user interaction
     */
    void startMeeting(@NonNull Context context, @NonNull String streamId, @Nullable NewMeetingCallback callback);

    /**
     * @param streamId the streamId of the meeting to join
     */
    @Nullable
    View doJoin(@NonNull final Context context, @NonNull final String streamId);

    /**
     *
     * @param pushId push Id
     * @param title title of the notification
     * @param body body of the notification
     */
    void incomingCallNotification(@NonNull final String pushId, @NonNull final String title, @NonNull final String body);

    /**
     * Hang up
     * @param reason reason for hanging up
     */
    void hangup(@Nullable String reason);

    /**
     * Enable or disable the proximity sensor
     * @param enabled should proximity sensor be enabled or disabled
     */
    void setProximityEnabled(final boolean enabled);

    /**
     * @param intent intent
     */
    void onNewIntent(@Nullable Intent intent);

    /**
     * Get the current audio device
     */
    @Nullable
    String getCurrentAudioDevice();

    /**
     * Set the audio device
     * @param device audio device to use
     */
    void setAudioDevice(final @NonNull String device);

    /**
     * Create intent for the RTC activity
     */
    @Nullable
    Intent createRtcActivityIntent(@NonNull Context context);

    /**
     * Create intent that opens a meeting from a URL
     */
    @Nullable
    Intent createOpenMeetingIntent(@NonNull Context context, @NonNull String url);

    /**
     * Get a list of current audio devices
     * @return available audio devices
     */
    @NonNull
    Set<String> getAudioDevices();

    /**
     * @return Whether on a call in the given stream
     */
    boolean isJoined(@Nullable String streamId);

    /**
     * Removes the incoming call notification
     */
    void removeIncomingCallNotification();

    /**
     *
     * @return List of Maps of connected participant's information
     */
    @NonNull
    List<Map> getConnectedParticipantsInMeeting(@NonNull String streamId);

    /**
     * @return uniqueIds of connected participants
     */
    @NonNull
    Set<String> getUniqueIdsForConnectedParticipantsInMeeting(@NonNull String streamId);

    /**
     * Checks if the user can participate in the call
     */
    @NonNull
    Observable<Boolean> canParticipateInCalls();

    @NonNull
    Observable<Boolean> entitlementsIsScreenSharingOnlyAsync();

    /**
     * Passed to startMeeting to report whether the user went ahead with the new meeting or backed
     * out.
     */
    interface NewMeetingCallback {
        void confirmed();
        void cancelled();
    }
}
