package com.torrotra.android.attachments.videos;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.o_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.t_2;
import com.google.android.exoplayer2.z_2;

import java.util.List;

import m3.h_2;

import q2.a_2;

import y1.y_2;

/**
 * Gives every callback of t_2.c_2 an empty default body. Implementers override only what they
 * need, as VideoPlayerFragment does with onPlayerError alone.
 */
public interface ExoPlayerEventListener extends t_2.c_2 {
  @Override
  default void onAvailableCommandsChanged(t_2.b_2 commands) {}

  @Override
  default void onEvents(t_2 player, t_2.d_2 events) {}

  @Override
  default void onIsLoadingChanged(boolean isLoading) {}

  @Override
  default void onIsPlayingChanged(boolean isPlaying) {}

  @Override
  default void onLoadingChanged(boolean isLoading) {}

  @Override
  default void onMediaItemTransition(@Nullable o_2 mediaItem, int reason) {}

  @Override
  default void onMediaMetadataChanged(p_2 mediaMetadata) {}

  @Override
  default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

  @Override
  default void onPlaybackParametersChanged(y_2 playbackParameters) {}

  @Override
  default void onPlaybackStateChanged(int playbackState) {}

  @Override
  default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

  @Override
  default void onPlayerError(ExoPlaybackException error) {}

  @Override
  default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

  @Override
  default void onPositionDiscontinuity(int reason) {}

  /**
   * Both overloads of onPositionDiscontinuity are stubbed, so overriding one leaves the other a
   * no-op.
   */
  @Override
  default void onPositionDiscontinuity(
      t_2.f_2 oldPosition, t_2.f_2 newPosition, int reason) {}

  @Override
  default void onRepeatModeChanged(int repeatMode) {}

  @Override
  default void onSeekProcessed() {}

  @Override
  default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  @Override
  default void onStaticMetadataChanged(List<a_2> metadataList) {}

  @Override
  default void onTimelineChanged(z_2 timeline, int reason) {}

  /**
   * Both overloads of onTimelineChanged are stubbed, so overriding one leaves the other a no-op.
   */
  @Override
  default void onTimelineChanged(z_2 timeline, Object manifest, int reason) {}

  @Override
  default void onTracksChanged(y2.o_2 trackGroups, h_2 trackSelections) {}
}
