/*
 * Turns Player.Listener into an adapter whose listed callbacks do nothing until overridden. A
 * listener added to an ExoPlayer then reacts only to the events its implementer picks. An override
 * replaces just that one empty body and leaves the rest silent.
 */
package com.torrotra.android.attachments.videos;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

/**
 * Gives every callback of Player.Listener an empty default body. Implementers override only what they
 * need, as VideoPlayerFragment does with onPlayerError alone.
 */
public interface ExoPlayerEventListener extends Player.Listener {
  @Override
  default void onAvailableCommandsChanged(Player.Commands commands) {}

  @Override
  default void onEvents(Player player, Player.Events events) {}

  @Override
  default void onIsLoadingChanged(boolean isLoading) {}

  @Override
  default void onIsPlayingChanged(boolean isPlaying) {}

  /**
   * Loading is reported both here and in onIsLoadingChanged, and each keeps its own empty body.
   */
  @Override
  default void onLoadingChanged(boolean isLoading) {}

  @Override
  default void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}

  @Override
  default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

  @Override
  default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

  @Override
  default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

  @Override
  default void onPlaybackStateChanged(int playbackState) {}

  @Override
  default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

  @Override
  default void onPlayerError(PlaybackException error) {}

  /**
   * Playback state is also reported through onPlaybackStateChanged and onPlayWhenReadyChanged.
   * Overriding only one of these forms leaves the others empty.
   */
  @Override
  default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

  @Override
  default void onPositionDiscontinuity(int reason) {}

  /**
   * This overload and the single-argument one above are separate defaults, so overriding one
   * leaves the other as a no-op.
   */
  @Override
  default void onPositionDiscontinuity(
      Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

  @Override
  default void onRepeatModeChanged(int repeatMode) {}

  @Override
  default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  @Override
  default void onTimelineChanged(Timeline timeline, int reason) {}

  @Override
  default void onTracksChanged(Tracks tracks) {}
}
