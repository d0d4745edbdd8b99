/*
 * Implements the IRTCManager contract with no call capability. Entitlement checks emit false, the
 * intent and view factories return null, participant and device queries report nothing, and the
 * lifecycle, notification and control methods do nothing. Callers that rely on the contract
 * therefore always see a user who cannot join or start calls.
 */
package com.torrotra.android.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.framework.IRTCManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public class RTCManager implements IRTCManager {

  /**
   * Determine whether the current user has the entitlement to initiate a call.
   */
  @NonNull
  @Override
  public Observable<Boolean> canParticipateInCalls() {
    // Emits a single false synchronously and then completes.
    return ScalarSynchronousObservable.create(Boolean.FALSE);
  }

  /**
   * Determine whether the current user is restricted to only screen share.
   */
  @NonNull
  @Override
  public Observable<Boolean> entitlementsIsScreenSharingOnlyAsync() {
    // Always false, like the call entitlement above.
    return ScalarSynchronousObservable.create(Boolean.FALSE);
  }

  @Nullable
  @Override
  public Intent createOpenMeetingIntent(@NonNull Context context, @NonNull String streamId) {
    // Callers must handle null, because no meeting intent is ever built.
    return null;
  }

  @Nullable
  @Override
  public Intent createRtcActivityIntent(@NonNull Context context) {
    return null;
  }


  @Nullable
  @Override
  public View doJoin(@NonNull Context context, @NonNull String streamId) {
    // No join view is created for any stream.
    return null;
  }

  @Override
  public void incomingCallNotification(
      @NonNull final String imId, @NonNull final String fromUserId, @NonNull final String fromDisplayName) {

  }

  @Override
  public void removeIncomingCallNotification() {

  }

  @Override
  public void init() {

  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {

  }

  @Override
  public void refreshSessions() {

  }

  @Override
  public void refreshSessionForStreamId(@NonNull String streamId) {

  }

  @Nullable
  @Override
  public String getCurrentAudioDevice() {
    return null;
  }

  @NonNull
  @Override
  public Set<String> getAudioDevices() {
    // Returns a new, empty and mutable set on each call, unlike the immutable empty collections
    // returned by the participant queries below.
    return new HashSet<>();
  }

  @Override
  public void setAudioDevice(@NonNull String audioDevice) {

  }

  @Override
  public int getNumberOfParticipantsInMeeting(@NonNull String streamId) {
    // Reports zero participants for every stream.
    return 0;
  }

  @NonNull
  @Override
  public List<Map> getConnectedParticipantsInMeeting(@NonNull String streamId) {
    // The shared empty list is immutable, so adding to it throws UnsupportedOperationException.
    return Collections.emptyList();
  }

  @Override
  public boolean isJoined(@Nullable String streamId) {
    // False for every stream id, null included.
    return false;
  }

  @NonNull
  @Override
  public Set<String> getUniqueIdsForConnectedParticipantsInMeeting(
      @NonNull String streamId) {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  public String[] getStreamIdsWithOngoingMeeting() {
    // A zero-length array, never null, so callers can iterate it without a check.
    return new String[0];
  }

  @Override
  public boolean meetingExistsForStreamId(@NonNull String streamId) {
    return false;
  }

  @Override
  public void hangup(@Nullable String streamId) {

  }

  /**
   * The callback is never invoked, so callers must not wait for it.
   */
  @Override
  public void startMeeting(@NonNull Context context, @NonNull String streamId, @Nullable NewMeetingCallback callback) {

  }

  @Override
  public void setProximityEnabled(boolean enabled) {

  }

  @Override
  public void onNewIntent(@Nullable Intent intent) {

  }

  @Override
  public void onHostResume(@Nullable Activity activity) {

  }

  @Override
  public void onHostDestroy(@Nullable Activity activity) {

  }

  @Override
  public void onHostPause(@Nullable Activity activity) {

  }
}
