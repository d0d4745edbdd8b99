/*
 * Hosts the add-participants screen. It lays out a toolbar with a close button around a fragment
 * container and reads the stream id. On first creation it puts an AddParticipantFragment for that
 * stream into the container. Screenshot blocking is turned off for this activity.
 */
package com.torrotra.android.conversations.details;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;

public class AddParticipantActivity extends BaseActivity {
  public static final int CODE_ADD_PARTICIPANTS = 1;
  @Override public void onInitializedCreate(Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_appbar_base);
    setupToolbarWithClose(getString(R.string.str_members_add_participants));
    // Reads the id from the saved state when the activity is being recreated, and from the
    // launching intent otherwise.
    final String streamId =
        savedInstanceState != null ? savedInstanceState.getString("stream_id") : getIntent().getStringExtra("stream_id");
    // After recreation the fragment manager restores the existing fragment itself, so adding one
    // again here would place a second copy in the container.
    if (savedInstanceState == null) {
      final BaseFragment fragment = AddParticipantFragment.newInstance(streamId);
      final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.fragment, fragment, "AddParticipantFragment");
      fragmentTransaction.commit();
    }
  }
  @Override public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }
}
