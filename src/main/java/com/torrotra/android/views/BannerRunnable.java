package com.torrotra.android.views;

/**
 * One Runnable for three posted banner actions, chosen by kind. 0 and 1 go to the
 * NotificationBanner$1/$2 targets, and 2 removes a StatusBanner from its window.
 */
public final class BannerRunnable implements Runnable {

	public final int kind;
	public final Object target;

	public BannerRunnable(StatusBanner target) {
		this.kind = 2;
		this.target = target;
	}

	public BannerRunnable(NotificationBanner$1 target) {
		this.kind = 0;
		this.target = target;
	}

	public BannerRunnable(NotificationBanner$2 target) {
		this.kind = 1;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				NotificationBanner$1 firstListener = (NotificationBanner$1) target;
				NotificationBanner._access$100(firstListener.this$0);
				break;
			case 1:
				NotificationBanner$2 secondListener = (NotificationBanner$2) target;
				secondListener.this$0.dismissNotification(false);
				break;
			// Only kind 2 reaches this branch.
			default:
				StatusBanner banner = (StatusBanner) this.target;
				banner.removeFromWindow();
		}

	}
}
