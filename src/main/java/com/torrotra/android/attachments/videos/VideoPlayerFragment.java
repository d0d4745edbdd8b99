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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.d_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.o_2;
import com.google.android.exoplayer2.source.n_2;
import com.google.android.exoplayer2.t_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.f_2;
import com.google.android.exoplayer2.upstream.h_2;
import com.google.android.exoplayer2.util.a_2;
import com.google.android.exoplayer2.x_2;
import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.modules.logging.Log;

import java.util.Objects;

import m3.c_2;

/**
 * Fragment that uses {@link i_2} to display {@link PlayerView} to play a video.
 */
public class VideoPlayerFragment extends BaseAttachmentFragment {
  /**
   * Bundle key for the position written in onSaveInstanceState and read back in onCreateView.
   */
  private static final String SEEK_POSITION_MILLIS = "video_seek_position";

  @Nullable public Uri attachmentUri;
  public ProgressBar loadingView;
  public i_2 player;
  public PlayerView playerView;

  /**
   * The argument key is VideoPlayerActivity.VIDEO_URI, matching the activity's extra.
   */
  @NonNull
  public static VideoPlayerFragment createFragment(@NonNull Uri attachmentUri) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(VideoPlayerActivity.VIDEO_URI, attachmentUri);
    VideoPlayerFragment videoViewFragment = new VideoPlayerFragment();
    videoViewFragment.setArguments(bundle);
    return videoViewFragment;
  }

  public final void finishWithError() {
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
    // Set the track selector on the builder, then mark it as used and build the player.
    x_2.b_2 playerBuilder = new x_2.b_2(requireContext());
    c_2 trackSelector = new c_2();
    a_2.g(!playerBuilder.q);
    playerBuilder.d = trackSelector;
    a_2.g(!playerBuilder.q);
    playerBuilder.q = true;
    player = new x_2(playerBuilder);
    long seekPosition = 0L;
    // The position is restored only from saved state. A fresh start keeps 0.
    if (savedInstanceState != null) {
      seekPosition = savedInstanceState.getLong(SEEK_POSITION_MILLIS);
    }

    // Missing arguments or context close the activity but still return the inflated view. The
    // player built above is then left without a source or view.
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

    // createFragment always sets this key.
    attachmentUri = arguments.getParcelable(VideoPlayerActivity.VIDEO_URI);

    loadingView.setVisibility(View.VISIBLE);
    f_2 httpDataSourceFactory = new f_2(context, "DOES_NOT_SUPPORT_HTTP_PLAYBACK");
    e2.f_2 extractorsFactory = new e2.f_2();
    n1.c_2 extractorFactory = new n1.c_2(extractorsFactory);
    com.google.android.exoplayer2.drm.a_2 drmProvider = new com.google.android.exoplayer2.drm.a_2();
    h_2 loadErrorPolicy = new h_2();
    o_2.c_2 mediaItemBuilder = new o_2.c_2();
    mediaItemBuilder.b = attachmentUri;
    o_2 mediaItem = mediaItemBuilder.a();
    Objects.requireNonNull(mediaItem.b);
    o_2.g_2 playbackProperties = mediaItem.b;
    Object tag = playbackProperties.h;
    Objects.requireNonNull(playbackProperties);
    o_2.e_2 drmConfiguration = mediaItem.b.c;
    // Pick the DRM session manager, reusing the cached one while the configuration is unchanged.
    d_2 drmSessionManager;
    if (drmConfiguration != null && com.google.android.exoplayer2.util.c_2.a >= 18) {
      synchronized (drmProvider.a) {
        if (!com.google.android.exoplayer2.util.c_2.a(drmConfiguration, drmProvider.b)) {
          drmProvider.b = drmConfiguration;
          drmProvider.c = drmProvider.a(drmConfiguration);
        }
        drmSessionManager = drmProvider.c;
        Objects.requireNonNull(drmSessionManager);
      }
    } else {
      drmSessionManager = d_2.a;
    }
    n_2 mediaSource = new n_2(mediaItem, httpDataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);
    // Any player error is logged and closes the activity with the play-error toast.
    player.o(new ExoPlayerEventListener() {
          @Override
          public void onPlayerError(ExoPlaybackException error) {
            Log.e(error, "Could not play video");
            finishWithError();
          }
        });
    player.b(mediaSource);

    if (seekPosition > -1) {
      t_2 basePlayer = (com.google.android.exoplayer2.d_2) player;
      basePlayer.f(basePlayer.s(), seekPosition);
    }

    player.u(true);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // u(true) is called only when y() reports 3 and h() is false. The same y() check with h() true
    // gates u(false) in onStop.
    boolean canResume = player.y() == 3 && !player.h();
    if (canResume) {
      player.u(true);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores player.Q() under SEEK_POSITION_MILLIS, which onCreateView reads back as the start
    // position.
    outState.putLong(SEEK_POSITION_MILLIS, player.Q());
  }

  @Override
  public void onStop() {
    boolean canPause = player.y() == 3 && player.h();
    if (canPause) {
      player.u(false);
    }

    // Runs on every stop regardless of state, after the conditional u(false) and before
    // super.onStop(). onResume keeps using this same instance; a new player is made only when
    // onCreateView runs again.
    player.a();

    super.onStop();
  }
}
