/*
 * Serves both as the command object behind ILoginStartView.Proxy and as the presenter factory for
 * the login start fragment.
 */
package com.torrotra.android.login.loginstart;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;

public final class LoginStartAction implements IBaseView.Proxy.Method, IPresenterFactory {
	public static final LoginStartAction SHOW_ONBOARDING = new LoginStartAction(0);
	public static final LoginStartAction LAUNCH_CUSTOM_SSO = new LoginStartAction(1);
	public static final LoginStartAction PRESENTER_FACTORY = new LoginStartAction(2);

	public final int type;

	public LoginStartAction(int type) {
		this.type = type;
	}

	/**
	 * Casts the view to ILoginStartView, so it must only be invoked with a view of that type.
	 */
	@Override
	public void invoke (Object view) {
		// type 0 shows on-boarding, every other type launches custom SSO
		switch (type) {
			case 0:
				((ILoginStartView)view).showOnBoardingActivity();
				return;
			default:
				((ILoginStartView)view).launchCustomSSO();
				return;
		}
	}

	/**
	 * Ignores type, so any instance, not only PRESENTER_FACTORY, returns a fresh
	 * LoginStartPresenter on every call.
	 */
	@Override
	public BasePresenter createPresenter () {
		return new LoginStartPresenter();
	}
}
