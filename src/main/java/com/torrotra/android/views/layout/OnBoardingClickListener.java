/*
 * Maps a type code to one on-boarding callback: 0 calls onFinishedClicked, 1 calls onNextClicked,
 * and any other value calls onSkipClicked. The same listener is stored whatever the type.
 */
package com.torrotra.android.views.layout;

import android.view.View;

/**
 * Click listener for the on-boarding control panel's finish, next and skip buttons
 */
public final class OnBoardingClickListener implements View.OnClickListener {
    //
    //  Properties
    //
    public final UserOnBoardingControlPanel.OnBoardingControlPanelListener listener;
    /**
     * Any value other than 0 or 1, for example 2 or -1, is treated as skip.
     */
    public final int type;

    //
    //  Constructors
    //
    public OnBoardingClickListener(UserOnBoardingControlPanel.OnBoardingControlPanelListener listener, int type) {
        this.type = type;
        switch (type) {
            case 0:
                this.listener = listener;
                break;
            case 1:
                this.listener = listener;
                break;
            default:
                this.listener = listener;
                break;
        }
    }

    //
    //  Overrides
    //
    @Override
    public final void onClick(View v) {
        // Each click calls exactly one callback of the stored listener, chosen by the code fixed
        // at construction.
        switch (type) {
            case 0:
                listener.onFinishedClicked();
                break;
            case 1:
                listener.onNextClicked();
                break;
            default:
                listener.onSkipClicked();
                break;
        }
    }
}
