/*
 * Fragment that reads login data and a pod-field flag from its arguments, inflates the traditional
 * login form and forwards button taps to the presenter. The Next button sends the current field
 * values through collectLoginData, which writes them into the same SimpleLoginData read from the
 * arguments. When the arguments already carry a username, password and pod, the form is filled and
 * submitted at once. The presenter's callbacks use the fields bound in onCreateView, so they need
 * that method to have returned a layout first.
 */
package com.torrotra.android.login.traditionallogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;
import com.torrotra.android.views.layout.ErrorPanel;

import org.apache.commons.lang.StringUtils;

/**
 * Presents the traditional login view.
 */
public class TraditionalLoginFragment
        extends BaseLoginFlowFragment<TraditionalLoginPresenter> implements ITraditionalLoginView {

    /**
     * Argument keys written by createInstance and read back in onCreateView; both sides must use
     * the same strings.
     */
    private static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";

    private static final String SHOW_POD_FIELD_ARG = "SHOW_POD_FIELD_ARG";

    public ErrorEditText usernameField;
    public ErrorEditText podField;
    public ErrorEditText passwordField;

    public CircularLoadingModal loadingModal;
    public ErrorPanel errorPanel;

    /**
     * Set from the arguments in onCreateView and changed in place by collectLoginData; null before
     * that.
     */
    public SimpleLoginData loginData;
    public boolean showPodField;

    /**
     * @param loginData existing login data
     * @param showPodField whether the Pod field is shown
     * @return the new fragment
     */
    @NonNull
    public static TraditionalLoginFragment createInstance(@NonNull SimpleLoginData loginData, boolean showPodField) {
        TraditionalLoginFragment traditionalLoginFragment = new TraditionalLoginFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOGIN_CREDENTIALS, loginData);
        args.putBoolean(SHOW_POD_FIELD_ARG, showPodField);
        traditionalLoginFragment.setArguments(args);
        return traditionalLoginFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Missing arguments and missing login data both return no view, so the field references
        // stay unset.
        if (bundle == null) {
            return null;
        }

        loginData = (SimpleLoginData) bundle.getSerializable(ARG_LOGIN_CREDENTIALS);
        showPodField = bundle.getBoolean(SHOW_POD_FIELD_ARG);

        if (loginData == null) {
            return null;
        }

        View layout = inflater.inflate(R.layout.fragment_login_traditional_login, container, false);

        loadingModal = layout.findViewById(R.id.loading);
        errorPanel = layout.findViewById(R.id.error_panel);
        // Codes 0, 1 and 2 are passed to TraditionalLoginClickListener for the start over, SSO and
        // reset password buttons.
        layout.findViewById(R.id.start_over).setOnClickListener(new TraditionalLoginClickListener(this, 0));
        View ssoLoginButton = layout.findViewById(R.id.sso);
        ssoLoginButton.setOnClickListener(new TraditionalLoginClickListener(this, 1));
        layout.findViewById(R.id.button_reset_password).setOnClickListener(new TraditionalLoginClickListener(this, 2));

        BindableButton nextButton = layout.findViewById(R.id.next);
        // The fields are read when the button is tapped, not when the listener is created.
        nextButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(@NonNull View it) {
                getPresenter().onNextButtonClicked(collectLoginData());
            }
        });

        podField = layout.findViewById(R.id.pod);
        usernameField = layout.findViewById(R.id.username);
        // Next is bound to each required edit text; the pod field is bound only when it is shown,
        // near the end of this method.
        nextButton.bindToEditText(usernameField.getEditText());

        passwordField = layout.findViewById(R.id.password);
        nextButton.bindToEditText(passwordField.getEditText());

        // If all credentials are provided, populate the fields and submit them
        if (StringUtils.isNotEmpty(loginData.getUsername()) &&
                StringUtils.isNotEmpty(loginData.getPassword()) &&
                StringUtils.isNotEmpty(loginData.getPod())) {
            podField.setText(loginData.getPod());
            usernameField.setText(loginData.getUsername());
            passwordField.setText(loginData.getPassword());
            // Triggers the Next listener before the layout is even returned, sending the prefilled
            // values to the presenter.
            nextButton.callOnClick();
        } else if (StringUtils.isNotEmpty(loginData.getUsername())) {
            usernameField.setText(loginData.getUsername());
            passwordField.requestFocus();
        }

        // Without an SSO URL there is no SSO option, so the button is removed from the layout with
        // GONE.
        if (StringUtils.isEmpty(loginData.getSSOUrl())) {
            ssoLoginButton.setVisibility(View.GONE);
        }

        ViewUtils.setVisibility(podField, showPodField);
        if (showPodField) {
            nextButton.bindToEditText(podField.getEditText());
        }

        return layout;
    }

    @Override
    public IPresenterFactory<TraditionalLoginPresenter> createPresenterFactory() {
        return new CallbackDispatcher(this);
    }

    @Override
    public void showUsernameError(@StringRes int stringResId) {
        usernameField.setError(stringResId);
    }

    @Override
    public void showPodError(@StringRes int stringResId) {
        podField.setError(stringResId);
    }

    @Override
    public void showPasswordError(@StringRes int stringResId) {
        passwordField.setError(stringResId);
    }

    @Override
    public void showError(@StringRes int errorMessage) {
        // errorMessage is a string resource id, resolved with getString before the panel shows it.
        errorPanel.setMessage(getString(errorMessage));
        errorPanel.show();
    }

    @Override
    public void showLoading() {
        loadingModal.show();
    }

    @Override
    public void hideLoading() {
        loadingModal.hide();
    }

    @Override
    public void launchLoginFlowView(@NonNull LoginFlowView flowView, @NonNull SimpleLoginData collectedLoginData) {
        // The typed password is cleared before moving to another flow screen, so it is not shown
        // again if the user comes back.
        passwordField.setText("");
        super.launchLoginFlowView(flowView, collectedLoginData);
    }

    /**
     * Collects the username, pod and password from the view.
     *
     * @return Collected login data
     */
    public final SimpleLoginData collectLoginData() {
        // Username and password are always overwritten, even with empty strings; the presenter's
        // checks then reject the empty ones.
        loginData.setUsername(usernameField.getText().toString());
        loginData.setPassword(passwordField.getText().toString());

        // An empty pod field keeps any pod already in loginData; for example, with the field
        // hidden and a pod passed in the arguments, that pod is kept.
        if (StringUtils.isNotEmpty(podField.getText().toString())) {
            loginData.setPod(podField.getText().toString());
        }

        return loginData;
    }
}
