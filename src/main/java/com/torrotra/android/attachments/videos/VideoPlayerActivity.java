/*
 * Hosts a single VideoPlayerFragment for one video Uri. Callers build the launch Intent with
 * createIntent, which stores the Uri under VIDEO_URI. On first creation the activity reads the Uri
 * back and passes it to the fragment under the same key; if the Uri is missing, it shows an error
 * toast and closes. The fragment calls displayErrorAndFinish when playback fails.
 */
package com.torrotra.android.attachments.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ToastUtils;

/** Video player activity. */
public class VideoPlayerActivity extends BaseActivity {

  /**
   * Key shared by the launch Intent extra and the fragment's arguments Bundle.
   */
  public static final String VIDEO_URI = "video_uri";

  public static @NonNull Intent createIntent(
      @NonNull Context context, @NonNull Uri mediaPageAttachmentUri) {
    Intent intent = new Intent(context, VideoPlayerActivity.class);
    intent.putExtra(VIDEO_URI, mediaPageAttachmentUri);
    return intent;
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }

  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player);
    setupToolbarWithClose("");
    // On re-creation the FragmentManager restores the fragment already added. Replacing it here
    // would discard the restored one along with its saved seek position.
    if (savedInstanceState != null) {
      return;
    }

    // Send arguments to Fragment
    Uri videoUri = getIntent().getParcelableExtra(VIDEO_URI);
    if (videoUri == null) {
      displayErrorAndFinish();
      return;
    }

    VideoPlayerFragment fragment = VideoPlayerFragment.createFragment(videoUri);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.video_player_fragment, fragment);
    transaction.commit();
  }

  public void displayErrorAndFinish() {
    ToastUtils.showDefaultToast(this, R.string.str_video_play_error);
    finish();
  }
}
