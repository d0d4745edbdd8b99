package com.torrotra.android.views;

/**
 * One Runnable for three posted banner actions, chosen by kind. 0 removes a NotificationBanner
 * after its slide-out, 1 dismisses it when its timer fires, and 2 removes a StatusBanner from its
 * window.
 */
public final class BannerRunnable implements Runnable {

	public final int kind;
	public final Object target;

	public BannerRunnable(StatusBanner target) {
		this.kind = 2;
		this.target = target;
	}

	public BannerRunnable(NotificationBanner target) {
		this.kind = 0;
		this.target = target;
	}

	public BannerRunnable(NotificationBannerTimerTask target) {
		this.kind = 1;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				NotificationBanner.removeFromWindow((NotificationBanner) target);
				break;
			case 1:
				NotificationBannerTimerTask timerTask = (NotificationBannerTimerTask) target;
				timerTask.outer.dismissNotification(false);
				break;
			// Only kind 2 reaches this branch.
			default:
				StatusBanner banner = (StatusBanner) this.target;
				banner.removeFromWindow();
		}

	}
}
