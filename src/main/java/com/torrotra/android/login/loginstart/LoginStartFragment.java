/*
 * Shows the login start screen and relays its events to LoginStartPresenter, obtained through
 * LoginStartAction.PRESENTER_FACTORY. Button and logo taps call the presenter, and the presenter
 * calls back through ILoginStartView. Results from the custom login and SSO activities arrive in
 * onActivityResult and become presenter calls. The loading views are looked up in onCreateView, so
 * the methods that use them need the view to exist first. A flag set only on a fresh creation
 * makes the presenter's first-display logic run once, not again after recreation.
 */
package com.torrotra.android.login.loginstart;

import static com.torrotra.android.login.model.LoginConstants.Extras.ARG_CREDENTIALS;
import static com.torrotra.android.login.model.LoginConstants.SingleSignOn.ARG_CUSTOM_LOGIN_RETRIEVAL_FAILED;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginConstants.ActivityCommunication;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.modules.logging.Log;

import java.io.Serializable;

public class LoginStartFragment extends BaseLoginFlowFragment<LoginStartPresenter> implements ILoginStartView {

	public static LoginStartFragment createInstance() {
		return new LoginStartFragment();
	}

	public CircularLoadingModal loadingModal;
	public LoginLoadingBannerView loadingBanner;
	/**
	 * Set when there is no saved state and cleared once the presenter has been told of the first
	 * display.
	 */
	public boolean firstDisplayPending;

	@Override
	public IPresenterFactory<LoginStartPresenter> createPresenterFactory () {
		return LoginStartAction.PRESENTER_FACTORY;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intentResult) {
		super.onActivityResult(requestCode, resultCode, intentResult);
		// Check if we have result coming from Custom login Activity
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case ActivityCommunication.REQUEST_CUSTOM_LOGIN_ACTIVITY:
					Serializable simpleLoginData = intentResult.getSerializableExtra(ARG_CREDENTIALS);
					// The same extra key carries either SimpleLoginData for a traditional login
					// or, failing that, is read again as SSOData.
					if (simpleLoginData instanceof SimpleLoginData) {
						getPresenter().onCustomLoginResult( (SimpleLoginData) simpleLoginData);
					} else {
						handleCustomSsoResult(intentResult);
					}
					break;
				case ActivityCommunication.REQUEST_SSO_ACTIVITY:
					loadingModal.show(false);
					// Reports authentication on the banner before the credentials go to the
					// presenter; hideLoading later clears both loading views.
					loadingBanner.showAuthenticatingFollowing();
					handleCustomSsoResult(intentResult);
			}
		}
	}

	/**
	 * Throws IllegalArgumentException when the extra is missing. A ClassCastException from a wrong
	 * extra type becomes the same exception with the cast message appended, so bad results from
	 * either login activity fail loudly.
	 */
	public final void handleCustomSsoResult(final Intent intentResult) {
		try {
			final SSOData credential = intentResult.getParcelableExtra(ARG_CREDENTIALS);
			if (credential == null) {
				throw new IllegalArgumentException(ARG_CUSTOM_LOGIN_RETRIEVAL_FAILED);
			}
			LoginStartPresenter presenter = (LoginStartPresenter)getPresenter();
			presenter.onCustomSSOResult(credential);
		} catch (ClassCastException e) {
			Log.e(e);
			throw new IllegalArgumentException(ARG_CUSTOM_LOGIN_RETRIEVAL_FAILED.concat(" message: ").concat(e.getMessage()));
		}
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// use this flag to ensure view is first displayed only once in case it's destroyed & recreated later
		// (i.e., screen rotation)
		if (savedInstanceState == null) {
			firstDisplayPending = true;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_login_start, container, false);
		// The listener reaches the presenter only when tapped, so it uses whatever presenter is
		// attached at that moment.
		view.findViewById(R.id.sign_in).setOnClickListener(v -> getPresenter().onSignInClicked());
		loadingBanner = (LoginLoadingBannerView) view.findViewById(R.id.loading_banner_view);
		loadingModal = (CircularLoadingModal) view.findViewById(R.id.loading);

		return view;
	}

	@Override
	public void onPresenterAdded () {
		super.onPresenterAdded();

		// Clearing the flag after the call stops later presenter attachments on the same instance
		// from repeating the SSO or pod setup chosen in onViewFirstDisplayed.
		if (firstDisplayPending) {
			getPresenter().onViewFirstDisplayed();
			firstDisplayPending = false;
		}
	}

	@Override
	public void setupLogoShortcut (final @NonNull View view) {
		View logo = view.findViewById(R.id.logo);
		ViewUtils.addTapListener(logo, () -> getPresenter().onLogoTapped(), 2, 2);
	}

	@Override
	public void showLoading () {
		loadingModal.show();
	}

	@Override
	public void hideLoading() {
		loadingModal.hide();
		loadingBanner.hide();
	}


	@Override
	public void showError (@StringRes final int messageRes) {
		DialogUtil.showAlertDialog(this, "LOGIN_COMPLETION_ERROR_DIALOG_TAG", messageRes);
	}

	@Override
	public void showOnBoardingActivity() {
	}

	@Override
	public void launchCustomSSO() {
		// The request code routes the result to the REQUEST_SSO_ACTIVITY branch of
		// onActivityResult.
		Intent ssoIntent = Router.createSsoLoginActivityIntent(getContext(), BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl());
		IntentUtils.startActivityForResultSafely(this, ssoIntent, ActivityCommunication.REQUEST_SSO_ACTIVITY);
	}
}
