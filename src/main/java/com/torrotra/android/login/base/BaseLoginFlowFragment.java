/*
 * Base view for login-flow screens. It turns a requested LoginFlowView into the intent of the
 * matching activity and starts it without a transition animation. It finishes login by running
 * sign-in hooks and opening the logged-in screen, and it wires the optional version label and logo
 * shortcut once the view exists. The presenter drives it through IBaseLoginFlowView, so navigation
 * choices come from presenter responses and this class only maps them to activities.
 */
package com.torrotra.android.login.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.conversations.rows.DispatchingLongClickListener;
import com.torrotra.android.login.UpgradeAppActivity;
import com.torrotra.android.login.emailverification.openemail.OpenEmailActivity;
import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity;
import com.torrotra.android.login.gatherpod.fromemail.GatherPodFromEmailActivity;
import com.torrotra.android.login.gatherpod.frominput.GatherPodFromInputActivity;
import com.torrotra.android.login.logincompletion.LoginCompletionActivity;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.sso.SSOLauncherActivity;
import com.torrotra.android.login.traditionallogin.TraditionalLoginActivity;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberActivity;
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeActivity;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.biometric.authentication.Biometric;

import app.dispatch.Dispatcher;

public abstract class BaseLoginFlowFragment<T extends BaseLoginFlowPresenter> extends
        BaseFragment<T> implements IBaseLoginFlowView {
    /**
     * Passed as both animation resources to overridePendingTransition, where zero means no
     * animation.
     */
    public static final int NO_FLAGS = 0;

    // region Login flow navigation

    @Override
    public void launchLoginFlowView(@NonNull final LoginFlowView loginFlowView,
            @NonNull final SimpleLoginData simpleLoginData) {
        final Intent intent;

        // Login and registration variants reuse the same activity and differ only in the boolean
        // argument. TRADITIONAL_LOGIN passes false and OLD_STYLE_LOGIN passes true, and each
        // two-factor screen passes false for the login case and true for the registration case.
        // GATHER_POD_EMAIL and UPDATE_NEEDED take no login data, and FORGOT_PASSWORD takes only
        // the username.
        switch (loginFlowView) {
            case GATHER_POD_EMAIL:
                intent = GatherPodFromEmailActivity.createIntent(getContext());
                break;
            case GATHER_POD_INPUT:
                intent = GatherPodFromInputActivity.createIntent(getContext(), simpleLoginData);
                break;
            case SSO_LOGIN:
                intent = SSOLauncherActivity.createIntent(getContext(), simpleLoginData);
                break;
            case TRADITIONAL_LOGIN:
                intent = TraditionalLoginActivity.createIntent(getContext(), simpleLoginData, false);
                break;
            case OLD_STYLE_LOGIN:
                intent = TraditionalLoginActivity.createIntent(getContext(), simpleLoginData, true);
                break;
            case FORGOT_PASSWORD:
                intent = ForgotPasswordWebViewActivity.getIntent(getContext(),
                        simpleLoginData.getUsername());
                break;
            case TWO_FA_ADD_NUMBER_LOGIN:
                intent = TwoFaAddNumberActivity.createIntent(getContext(), simpleLoginData, false);
                break;
            case TWO_FA_VERIFY_CODE_LOGIN:
                intent = TwoFaVerifyCodeActivity.createIntent(getContext(), simpleLoginData, false);
                break;
            case OPEN_EMAIL:
                intent = OpenEmailActivity.createIntent(getContext(), simpleLoginData);
                break;
            case TWO_FA_ADD_NUMBER_REGISTRATION:
                intent = TwoFaAddNumberActivity.createIntent(getContext(), simpleLoginData, true);
                break;
            case TWO_FA_VERIFY_CODE_REGISTRATION:
                intent = TwoFaVerifyCodeActivity.createIntent(getContext(), simpleLoginData, true);
                break;
            case LOGIN_COMPLETION:
                intent = LoginCompletionActivity.createIntent(getContext(), simpleLoginData);
                break;
            case UPDATE_NEEDED:
                intent = UpgradeAppActivity.createIntent(getContext());
                break;
            // Values without a case, such as LOGIN_COMPLETE, leave the intent null; the presenter
            // routes LOGIN_COMPLETE to completeLogin instead of here.
            default:
                intent = null;
                break;
        }

        IntentUtils.startActivitySafely(this, intent);
        // Called after the start request so that the switch to the new activity shows no
        // animation.
        getActivity().overridePendingTransition(NO_FLAGS, NO_FLAGS);
    }

    @Override
    public final void completeLogin() {
        Biometric.INSTANCE.onSignIn(((BaseApp) BaseApp.getContext())
                .getDependenciesContainer()
                .getEntitlementProviderDependencies()
                .getPodEntitlementProvider());

        BaseApp.runOnLoggedInCallbacks();
        Router.startLoggedInActivity(getContext());

    }
    // endregion

    @Override
    public void launchShowLogActivity() {
        Router.startLogActivity(requireActivity());
    }


    /**
     * Both setup steps look up optional views and do nothing when the layout lacks them.
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupVersionText(view);
        setupLogoShortcut(view);
    }

    public void setupLogoShortcut(final View rootView) {
        View logo = rootView.findViewById(R.id.logo);
        if (logo != null) {
            // Long presses and the tap gesture on the logo both dispatch to this fragment.
            logo.setOnLongClickListener(new DispatchingLongClickListener(this));
            ViewUtils.addTapListener(logo, new Dispatcher(this), 1, 3);
        }
    }

    public void setupVersionText(final View view) {

        TextView tv = (TextView) view.findViewById(R.id.login_version_text);
        if (tv != null) {
            // The label is formatted from the app's version name. For example, an app version name
            // of 1.0 yields the version string with 1.0, and because 1.0 differs from the compared
            // library version, a space and the library string follow.
            String versionText = getResources().getString(
                    R.string.str_act_login_version_colon,
                    BaseApp.getCoreComponentFactory().getAppVersionName());

            // The library version is appended when it differs from the app version.
            if (!"62.0.0.2503".equalsIgnoreCase(BaseApp.getCoreComponentFactory().getAppVersionName())) {
                versionText += " " + getResources().getString(
                        R.string.str_act_login_lib_colon,
                        "62.0.0.2503");
            }
            tv.setText(versionText);
        }
    }
}
