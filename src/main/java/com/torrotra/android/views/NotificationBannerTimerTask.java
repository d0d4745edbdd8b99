/*
 * A timer task for NotificationBanner that fires on the Timer's thread and posts a BannerRunnable
 * to the banner's main-thread handler.
 */
package com.torrotra.android.views;

import java.util.TimerTask;

class NotificationBannerTimerTask extends TimerTask {

    public final NotificationBanner outer;

    public NotificationBannerTimerTask(NotificationBanner outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.mainHandler.post(new BannerRunnable(this));
    }
}
