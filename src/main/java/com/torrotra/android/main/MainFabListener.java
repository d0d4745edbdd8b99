package com.torrotra.android.main;

import com.github.clans.fab.FloatingActionMenu;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;

/**
 * Kind 0: repeated taps on the toolbar open the log screen. Kind 1: the new-item menu's toggle,
 * which names the menu button after what a press does next.
 */
public final class MainFabListener implements ViewUtils.OnViewTappedListener, FloatingActionMenu.OnMenuToggleListener {

    public final MainActivity activity;
    public final int kind;

    public MainFabListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onViewTapped() {
        Router.startLogActivity(activity);
    }

    @Override
    public void onMenuToggle(boolean opened) {
        activity.newActionMenu.getMenuIconView().setContentDescription(opened ? "New Chat" : "Action Menu");
    }
}
