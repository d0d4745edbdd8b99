/*
 * Screen that launches the external SSO login activity and turns its result into a login attempt.
 * The login data arrives as a fragment argument, which both builds the presenter factory and
 * supplies the SSO URL for the first launch. A successful result shows the authenticating banner
 * and passes the returned SSOData to the presenter. Cancelling the SSO activity or acknowledging
 * the error dialog finishes the activity, and so does closeActivity, which the view interface
 * exposes to the presenter.
 */
package com.torrotra.android.login.sso;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginConstants.ActivityCommunication;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

import org.apache.commons.lang.StringUtils;

public class SSOLauncherFragment extends BaseLoginFlowFragment<SSOLauncherPresenter> implements ISSOLauncherView, AlertDialogFragment.OnClickListener {

    public static final int defaultCode = 0;


    private static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";
    private static final String ERROR_DIALOG_TAG = "SSO_LAUNCHER_ERROR_DIALOG_TAG";

    public LoginLoadingBannerView loadingBannerView;

    /**
     * Stores the login data under ARG_LOGIN_CREDENTIALS, the key that createPresenterFactory and
     * onActivityCreated read back.
     */
    public static SSOLauncherFragment createInstance(SimpleLoginData loginData) {
        SSOLauncherFragment fragment = new SSOLauncherFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_LOGIN_CREDENTIALS, loginData);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void closeActivity() {
        finishActivity();
    }

    @Override
    public IPresenterFactory<SSOLauncherPresenter> createPresenterFactory() {
        SimpleLoginData loginData = (SimpleLoginData) getArguments().getSerializable(ARG_LOGIN_CREDENTIALS);
        return new SsoLoginCallback(loginData);
    }

    @Override
    public void hideLoading() {
        loadingBannerView.hide();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Launching only when there is no saved state keeps a recreated fragment from starting a
        // second SSO activity.
        if (savedInstanceState == null) {
            //The first time.
            SimpleLoginData loginData = (SimpleLoginData) getArguments().getSerializable(ARG_LOGIN_CREDENTIALS);
            // Without login data nothing is launched, and the screen stays as created.
            if (loginData != null) {
                String ssoURL = loginData.getSSOUrl();
                Intent intent = Router.createSsoLoginActivityIntent(getContext(), ssoURL);
                IntentUtils.startActivityForResultSafely(this, intent, ActivityCommunication.REQUEST_SSO_ACTIVITY);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On OK, only the SSO request code is acted on. A cancelled result finishes the activity
        // whatever the request code, and other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityCommunication.REQUEST_SSO_ACTIVITY) {
                loadingBannerView.showAuthenticatingFollowing();
                // The returned SSOData is read from the "extra.sso.data" extra of the result
                // intent.
                SSOData ssoData = data.getParcelableExtra("extra.sso.data");
                getPresenter().onGotSSOResponse(ssoData);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finishActivity();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] payload) {
        // Only the error dialog's tag closes the screen; clicks from other dialogs are ignored.
        if (StringUtils.equals(tag, ERROR_DIALOG_TAG)) {
            finishActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sso_launcher, container, false);

        // The banner is looked up here; hideLoading and onActivityResult use it afterwards.
        loadingBannerView = view.findViewById(R.id.loading_banner_view);
        showLoading();

        return view;
    }

    @Override
    public void showError(@StringRes int message) {
        // The dialog carries ERROR_DIALOG_TAG so that onClick can recognise it and finish the
        // activity.
        DialogUtil.showAlertDialog(this, ERROR_DIALOG_TAG, message);
    }

    @Override
    public void showLoading() {
    }

}
