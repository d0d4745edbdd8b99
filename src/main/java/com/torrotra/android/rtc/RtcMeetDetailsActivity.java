/*
 * Shows the members of one meeting in two tabs, joined and not joined, each backed by an
 * RtcMeetMembersFragment for the stream. onInitializedCreate reads the stream id and total count
 * from the intent and asks the RTC manager how many distinct participants are connected, then
 * hands over to the base class. getTabDefinitions turns those counts into labels, and
 * onCreateTabFragment maps each tag to its fragment. A stream update that hides or leaves this
 * stream closes the screen.
 */
package com.torrotra.android.rtc;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.eventbus.StreamUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcMeetDetailsActivity extends BaseTabViewActivity<BasePresenter, DummyTabViewViewModel> {

    public static final String EXTRA_JOINED_MEMBERS = "EXTRA_JOINED_MEMBERS";
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";
    public static final String EXTRA_TOTAL_MEMBERS_COUNT = "EXTRA_TOTAL_MEMBERS_COUNT";
    public String streamId;
    /**
     * Counts are taken once at creation; the tab labels do not change while the screen is open.
     */
    public int joinedMembersCount;
    public int totalMembersCount;
    public List<TabDefinition> tabDefinitions;

    @NonNull
    @Override
    public DummyTabViewViewModel createViewModel() {
        return new DummyTabViewViewModel();
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {
        // Built once and cached, so the labels keep the counts from when they were first built.
        if (tabDefinitions == null) {
            TabDefinition joinedTabDefinition = new TabDefinition("JOINED_TAB_TAG",
                    getString(R.string.str_rtc_meet_details_tab_joined, joinedMembersCount),
                    null, getString(R.string.str_rtc_meet_details_tab_joined, joinedMembersCount));

            // Not-joined count is total minus joined: 5 members with 2 connected gives 3.
            TabDefinition notJoinedTabDefinition = new TabDefinition("NOT_JOINED_TAB_TAG",
                    getString(R.string.str_rtc_meet_details_tab_not_joined, (totalMembersCount - joinedMembersCount)),
                    null, getString(R.string.str_rtc_meet_details_tab_not_joined, (totalMembersCount - joinedMembersCount)));

            tabDefinitions = new ArrayList<>(2);
            tabDefinitions.add(joinedTabDefinition);
            tabDefinitions.add(notJoinedTabDefinition);

            ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.conversation_details_tab_text);
            for (TabDefinition tabDefinition : tabDefinitions) {
                tabDefinition.setTextColorStateList(colorStateList);
            }
        }
        return tabDefinitions;
    }


    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Nullable
    @Override
    public BaseFragment onCreateTabFragment(@NonNull TabDefinition tabDefinition) {
        // Tags must match those in getTabDefinitions; any other tag yields no fragment.
        switch (tabDefinition.getTag()) {
            case "JOINED_TAB_TAG":
                return RtcMeetMembersFragment.newInstance(streamId, true);
            case "NOT_JOINED_TAB_TAG":
                return RtcMeetMembersFragment.newInstance(streamId, false);
        }
        return null;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        streamId = intent.getStringExtra(EXTRA_STREAM_ID);
        // Counts unique ids of connected participants, so a participant connected more than once
        // counts once.
        joinedMembersCount = BaseApp.getCoreComponentFactory().getRTCManager().getUniqueIdsForConnectedParticipantsInMeeting(streamId).size();
        // Defaults to 0 when the extra is absent.
        totalMembersCount = intent.getIntExtra(EXTRA_TOTAL_MEMBERS_COUNT, 0);
        // The fields are assigned before this call because getTabDefinitions and
        // onCreateTabFragment read them.
        super.onInitializedCreate(savedInstanceState);
        setupToolbarWithBack(getString(R.string.str_rtc_meet_details_title, totalMembersCount));
        // Opens on the joined tab.
        mCurrentTabIndex = 0;
        mViewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(StreamUpdateEvent event) {
        // Only updates for this screen's stream matter; a hidden or left stream closes it.
        if (event.streamId.equals(streamId)) {
            if (event.hidden || event.left) {
                finish();
            }
        }
    }

}
