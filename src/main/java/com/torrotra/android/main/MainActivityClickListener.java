package com.torrotra.android.main;

import android.view.View;

import com.torrotra.android.utils.Router;

/**
 * Clicks of the main screen: 0 toggles the conversation filter, 1 new post, 2 the new-item menu
 * button (opens the menu; pressed again while open it starts a new chat), 3 new room, 4 new signal.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.conversationFilterState.setConversationFilterOpen(!activity.conversationFilterState.isConversationFilterOpen());
                activity.updateConversationFilterUi();
                return;
            case 2:
                if (activity.newActionMenu.isOpened()) {
                    activity.newActionMenu.close(false);
                    Router.startCreateChatActivity(activity);
                } else {
                    activity.newActionMenu.open(true);
                }
                return;
            default:
                // The menu is closed first so it is not left open behind the new screen.
                activity.newActionMenu.close(false);
                if (kind == 1) {
                    Router.startCreatePostActivity(activity);
                } else if (kind == 3) {
                    Router.startCreateRoomActivity(activity, null);
                } else {
                    Router.startCreateSignalActivity(activity);
                }
        }
    }
}
