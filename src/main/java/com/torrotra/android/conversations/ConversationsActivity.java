/*
 * Hosts one ConversationsFragment for a stream and gives it the stream id, message id and title,
 * taken either from the saved state or from the launching intent. The fragment is registered under
 * the tag "ConversationsFragment". Back presses and permission results are routed to it by looking
 * that tag up again, so the string must match in all three places. The status banner delay is set
 * on create and set again on resume. The xpod indicator view is looked up once during creation and
 * shown on request.
 */
package com.torrotra.android.conversations;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.main.IContentLoadingListener;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.StatusBannerManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

public class ConversationsActivity extends BaseActivity
    implements IContentLoadingListener, ConversationsFragment.IConversationsFragmentListener {
  public String streamId;
  public String messageId;
  public String streamTitle;
  public View xpodIndicatorView;

  public static final String ACT_COMM_FORWARDED_MESSAGE = "forwardedmessage";
  public static final String ACT_COMM_FORWARD_STREAM = "forwardedstream";


  public String getStreamId() {
    return streamId;
  }

  @Override
  public void onBackPressed() {
    ConversationsFragment fragment = (ConversationsFragment) getSupportFragmentManager().
        findFragmentByTag("ConversationsFragment");

    // The fragment gets the first chance at the back press; default handling runs only when the
    // fragment is missing or does not handle it.
    if (fragment == null || !fragment.handledBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    // Hides the keyboard before the base class teardown runs.
    hideKeyboard();
    super.onDestroy();
  }

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_conversations);
    xpodIndicatorView = findViewById(R.id.xpod_indicator_view);

    setTitle("");

    // A recreated activity reads its values from the saved bundle, and a fresh start takes them
    // from the intent extras.
    if (savedInstanceState != null) {
      streamId = savedInstanceState.getString("stream_id");
      messageId = savedInstanceState.getString("message_id");
      streamTitle = savedInstanceState.getString("stream_title");

    } else {
      streamId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "stream_id");
      messageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "message_id");
      streamTitle = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "stream_title");
    }

    // The fragment is built only on a fresh start, because after recreation the fragment manager
    // restores the existing one. For the same reason, the forwarded message, forwarded stream and
    // execution trace are read from the intent only on that first start.
    if (null == savedInstanceState) {
      Message forwardedMessage = (Message) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), ACT_COMM_FORWARDED_MESSAGE);
      StreamData forwardedStream = (StreamData) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), ACT_COMM_FORWARD_STREAM);
      ExecutionTrace trace = (ExecutionTrace) Utils.getAndRemoveParcelableFromIntentBundleExtras(getIntent(), "execution_trace");
      ConversationsFragment fragment = ConversationsFragment.newInstance(
          streamId, messageId, streamTitle,
          forwardedMessage, forwardedStream, trace);

      getSupportFragmentManager().beginTransaction().
          replace(R.id.conversations_fragment, fragment, "ConversationsFragment").
          commit();
    }

    setupToolbarWithBack(null);

    // The banner manager may be absent, so it is checked first. Example: a fresh start gives a
    // delay of 2000 ms, and a return from background gives 0.
    if (mStatusBannerManager != null) {
      mStatusBannerManager.setInitialDelay(mFromBackground ? 0 : 2000); // Do not delay banner when back-grounded before
    }
    addGlobalLayoutListener(findViewById(R.id.activity_root));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results reach the activity first and are then passed on to the tagged fragment,
    // if it is attached.
    BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(
        "ConversationsFragment");
    if (baseFragment != null){
      baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mStatusBannerManager != null) {
      mStatusBannerManager.setInitialDelay(mFromBackground ? 0 : 2000);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that onInitializedCreate reads back on recreation.
    outState.putString("stream_id", streamId);
  }

  @Override
  public void showXPodBar() {
    // Depends on onInitializedCreate having run, since the view reference is assigned there.
    xpodIndicatorView.setVisibility(View.VISIBLE);
  }
}
