/*
 * Plays one video from the Uri in its arguments, using an ExoPlayer shown in a PlayerView.
 * onCreateView builds the player, reads any saved position, prepares a progressive media source
 * for the Uri and starts playback. onStop pauses and onResume resumes; onSaveInstanceState stores
 * the position for the next onCreateView, and onDestroyView releases the player. A playback error,
 * missing arguments or a missing context goes through finishWithError to the host activity, which
 * shows a toast and closes.
 */
package com.torrotra.android.attachments.videos;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.modules.logging.Log;

/**
 * Fragment that uses {@link ExoPlayer} to display {@link PlayerView} to play a video.
 */
public class VideoPlayerFragment extends BaseAttachmentFragment {
  private static final String SEEK_POSITION_MILLIS = "video_seek_position";

  @Nullable public Uri attachmentUri;
  public ProgressBar loadingView;
  public ExoPlayer player;
  public PlayerView playerView;

  @NonNull
  public static VideoPlayerFragment createFragment(@NonNull Uri attachmentUri) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(VideoPlayerActivity.VIDEO_URI, attachmentUri);
    VideoPlayerFragment videoViewFragment = new VideoPlayerFragment();
    videoViewFragment.setArguments(bundle);
    return videoViewFragment;
  }

  public final void finishWithError() {
    // Assumes the host is VideoPlayerActivity, since the cast throws otherwise. A null activity,
    // as after detaching, makes this a no-op.
    VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) getActivity();
    if (videoPlayerActivity != null) {
      videoPlayerActivity.displayErrorAndFinish();
    }
  }

  @Override
  @Nullable
  public Uri getAttachmentUri() {
    return attachmentUri;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_video_player, container, false);

    loadingView = view.findViewById(R.id.loading_view);
    playerView = view.findViewById(R.id.video_view);
    // The player is built before the argument and context checks, so it exists on every path. The
    // lifecycle methods below can therefore use it even after an early return.
    player = new ExoPlayer.Builder(requireContext())
        .setTrackSelector(new DefaultTrackSelector(requireContext()))
        .build();
    long seekPosition = 0L;
    // Bundle.getLong yields 0 when the key is absent, so both a first start and a restore without
    // a saved position begin at the start. A saved 42000 resumes 42 seconds in.
    if (savedInstanceState != null) {
      seekPosition = savedInstanceState.getLong(SEEK_POSITION_MILLIS);
    }

    Bundle arguments = getArguments();
    if (arguments == null) {
      finishWithError();
      return view;
    }
    Context context = getContext();
    if (context == null) {
      finishWithError();
      return view;
    }
    playerView.setPlayer(player);

    attachmentUri = arguments.getParcelable(VideoPlayerActivity.VIDEO_URI);

    loadingView.setVisibility(View.VISIBLE);
    MediaSource mediaSource = new ProgressiveMediaSource.Factory(
            new DefaultDataSourceFactory(context, "DOES_NOT_SUPPORT_HTTP_PLAYBACK"),
            new DefaultExtractorsFactory())
        .createMediaSource(MediaItem.fromUri(attachmentUri));
    // The only override: an error is logged and the host activity is closed, so a failed load ends
    // the screen instead of leaving a stalled player.
    player.addListener(new ExoPlayerEventListener() {
          @Override
          public void onPlayerError(PlaybackException error) {
            Log.e(error, "Could not play video");
            finishWithError();
          }
        });
    player.prepare(mediaSource);

    if (seekPosition > -1) {
      player.seekTo(seekPosition);
    }

    // Playback begins on its own once the player is ready.
    player.setPlayWhenReady(true);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Playback resumes only when the player is ready (state 3) and not playing. The same state
    // check with play-when-ready set gates the pause in onStop.
    boolean canResume = player.getPlaybackState() == 3 && !player.getPlayWhenReady();
    if (canResume) {
      player.setPlayWhenReady(true);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the current position under SEEK_POSITION_MILLIS, which onCreateView reads back as the start
    // position.
    outState.putLong(SEEK_POSITION_MILLIS, player.getCurrentPosition());
  }

  @Override
  public void onStop() {
    // Pauses only a ready player that is set to play, which is exactly the case onResume's check
    // later undoes.
    boolean canPause = player.getPlaybackState() == 3 && player.getPlayWhenReady();
    if (canPause) {
      player.setPlayWhenReady(false);
    }
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // The player made in onCreateView is released with its view; onResume keeps using it until then.
    player.release();
    super.onDestroyView();
  }
}
