/*
 * Shows a conversation's details as tabs: members, attachments, and, for rooms (ThreadTeam), a
 * room-details tab. The stream id and thread type come from the launching Intent;
 * getTabDefinitions builds and caches the tab list from the thread type, and onCreateTabFragment
 * maps each tab's tag to a fragment for the same stream. The screen closes when the stream is
 * hidden or left.
 */
package com.torrotra.android.conversations.details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsListFragment;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.eventbus.StreamUpdateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationDetailsActivity
    extends BaseTabViewActivity<BasePresenter, DummyTabViewViewModel> {

  public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

  /**
   * Carries the ordinal of a ConversationThread.ThreadType, not its name.
   */
  public static final String EXTRA_THREAD_TYPE = "EXTRA_THREAD_TYPE";

  /**
   * Index of the tab to open first.
   */
  public static final String EXTRA_DETAIL_TYPE_SELECTION = "EXTRA_DETAIL_TYPE_SELECTION";

  /**
   * The tab tags are the keys that onCreateTabFragment switches on.
   */
  private static final String MEMBERS_TAB_TAG = "MEMBERS_TAB_TAG";

  private static final String ATTACHMENTS_TAB_TAG = "ATTACHMENTS_TAB_TAG";

  private static final String ROOM_DETAILS_TAB_TAG = "ROOM_DETAILS_TAB_TAG";

  public String streamId;

  public int threadType;

  public List<TabDefinition> tabDefinitions;

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // Both fields are set before super.onInitializedCreate runs, so anything it calls already sees
    // the stream id and thread type.
    streamId = intent.getStringExtra(EXTRA_STREAM_ID);
    // With no extra, ThreadNone's ordinal is used, which never matches the room type, so only two
    // tabs are built.
    threadType = intent.getIntExtra(EXTRA_THREAD_TYPE,
        ConversationThread.ThreadType.ThreadNone.ordinal());
    super.onInitializedCreate(savedInstanceState);
    setupToolbarWithBack(getString(R.string.str_conversation_details));

    // Defaults to 0, the members tab.
    mCurrentTabIndex = intent.getIntExtra(EXTRA_DETAIL_TYPE_SELECTION, 0);
    mViewPager.setCurrentItem(mCurrentTabIndex);
    if (threadType == ConversationThread.ThreadType.ConversationThreadTeam.ordinal()) {
      setTabMode(0);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStreamUpdateEvent(StreamUpdateEvent streamUpdateEvent) {
    if (streamUpdateEvent.streamId.equals(streamId)
        && (streamUpdateEvent.hidden || streamUpdateEvent.left)) {
      finish();
    }
  }

  @NonNull
  @Override
  public List<TabDefinition> getTabDefinitions() {
    // Built once and cached, so the thread type is read only on the first call; later calls return
    // the same list.
    if (tabDefinitions == null) {
      TabDefinition memberTabDef =
          new TabDefinition(MEMBERS_TAB_TAG, getString(R.string.str_conversation_members_tab_desc),
              null, getString(R.string.str_conversation_members_tab_desc));
      TabDefinition attachmentsTabDef = new TabDefinition(ATTACHMENTS_TAB_TAG,
          getString(R.string.str_attachments_tab_desc), null,
          getString(R.string.str_attachments_tab_desc));

      TabDefinition roomDetailsTabDef = new TabDefinition(ROOM_DETAILS_TAB_TAG,
          getString(R.string.str_room_details_tab_desc),
          null, getString(R.string.str_room_details_tab_desc));

      // Three is the most tabs there can be.
      tabDefinitions = new ArrayList<>(3);

      tabDefinitions.add(memberTabDef);
      tabDefinitions.add(attachmentsTabDef);

      if (threadType == ConversationThread.ThreadType.ConversationThreadTeam.ordinal()) {
        tabDefinitions.add(roomDetailsTabDef);
      }

      ColorStateList textColors =
          ContextCompat.getColorStateList(this, R.color.conversation_details_tab_text);
      // The tabs share one ColorStateList.
      for (TabDefinition tabDefinition : tabDefinitions) {
        tabDefinition.setTextColorStateList(textColors);
      }
    }
    return tabDefinitions;
  }

  @Nullable
  @Override
  public BaseFragment onCreateTabFragment(@NonNull TabDefinition tabDefinition) {
    String tag = tabDefinition.getTag();
    // A tab without a tag throws NullPointerException; a tag outside the three constants gives
    // null.
    Objects.requireNonNull(tag);
    switch (tag) {
      case MEMBERS_TAB_TAG:
        return ConversationMembersFragment.newInstance(streamId);
      case ATTACHMENTS_TAB_TAG:
        return AttachmentsListFragment.newInstance(streamId);
      case ROOM_DETAILS_TAB_TAG:
        return RoomDetailsFragment.newInstance(streamId);
    }
    return null;
  }

  @NonNull
  @Override
  public DummyTabViewViewModel createViewModel() {
    return new DummyTabViewViewModel();
  }

  /**
   * The constants follow the order in which getTabDefinitions adds the tabs.
   */
  public enum DetailType {
    MEMBERS, ATTACHMENTS, ROOM
  }
}
