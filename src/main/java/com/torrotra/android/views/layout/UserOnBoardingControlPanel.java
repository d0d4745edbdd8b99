package com.torrotra.android.views.layout;

/**
 * The on-boarding control panel with finish, next and skip buttons; OnBoardingClickListener
 * forwards their clicks to its listener.
 */
public class UserOnBoardingControlPanel {

    public interface OnBoardingControlPanelListener {
        void onFinishedClicked();

        void onNextClicked();

        void onSkipClicked();
    }
}
