/*
 * Hosts the message status screen. It inflates the layout and postpones the enter transition until
 * the fragment's list is ready to draw. On first creation it adds a MessageStatusFragment that
 * gets a copy of the launching intent's extras, including EXTRA_MESSAGE.
 */
package com.torrotra.android.conversations.status;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public class MessageStatusActivity extends BaseActivity {
  public static final String EXTRA_MESSAGE = "com.torrotra.android.extra.EXTRA_MESSAGE";

  /**
   * Builds the shared-element name from a string resource, an underscore and the message id, e.g.
   * "<resource>_abc" for id abc; the adapter gives its message row a name built by this method.
   */
  @NonNull
  public static String getTransitionName(@NonNull Context context, @NonNull String messageId) {
    return context.getString(R.string.transition_message_row) + "_" + messageId;
  }

  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_message_status);
    ActivityCompat.postponeEnterTransition(this);
    setupToolbarWithClose(getString(R.string.str_message_status_title));

    // After recreation the fragment manager restores the existing fragment, so a new one is added
    // only when there is no saved state; otherwise a second copy would stack in the container.
    if (savedInstanceState == null) {
      Fragment fragment = new MessageStatusFragment();
      if (getIntent() != null && getIntent().getExtras() != null) {
        Bundle arguments = new Bundle();
        arguments.putAll(getIntent().getExtras());
        fragment.setArguments(arguments);
      }

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.message_status_fragment, fragment);
      transaction.commit();
    }
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }
}
