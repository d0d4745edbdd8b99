/*
 * Renders the open-email screen and acts as the view its presenter drives. createInstance stores
 * the login data in the fragment arguments. The presenter factory and onCreateView each read it
 * back: the factory to build an OpenEmailPresenter, onCreateView to fill in the instruction text.
 * Button taps go to the presenter, which calls back into showError, startExternalEmailView,
 * showLoading and hideLoading.
 */
package com.torrotra.android.login.emailverification.openemail;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class OpenEmailFragment extends BaseFragment<OpenEmailPresenter> implements IOpenEmailView {
    /**
     * Bundle key under which createInstance stores the login data and from which both
     * createPresenterFactory and onCreateView read it.
     */
    private static final String ARG_LOGIN_DATA = "ARG_LOGIN_CREDENTIALS";

    public CircularLoadingModal loadingModal;

    @NonNull
    public static OpenEmailFragment createInstance(@NonNull SimpleLoginData loginData) {
        OpenEmailFragment instance = new OpenEmailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOGIN_DATA, loginData);
        instance.setArguments(args);
        return instance;
    }

    @NonNull
    @Override
    public IPresenterFactory<OpenEmailPresenter> createPresenterFactory() {
        // The lambda captures this value, so every presenter the factory builds gets the same
        // login data.
        SimpleLoginData loginData = (SimpleLoginData) requireArguments().getSerializable(ARG_LOGIN_DATA);
        return () -> new OpenEmailPresenter(loginData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_open_email, container, false);

        // Set here and used directly by showLoading and hideLoading, so those must not run before
        // the view is created.
        loadingModal = view.findViewById(R.id.loading);

        Button resend = view.findViewById(R.id.open_email_resend);
        resend.setOnClickListener(v -> getPresenter().onResendEmailClicked());
        Button openEmail = view.findViewById(R.id.open_email);
        openEmail.setOnClickListener(v -> getPresenter().onOpenEmailClick());

        SimpleLoginData loginData = (SimpleLoginData) requireArguments().getSerializable(ARG_LOGIN_DATA);

        // The instruction text is filled in only when login data is stored; otherwise the address
        // view is left as inflated.
        if (loginData != null) {
            // The username is formatted into the string resource and the result is parsed as HTML,
            // so markup in the resource shows as styled text.
            Spanned instructions = Html.fromHtml(getString(R.string.str_open_email_check_your_email_for_instructions, loginData.getUsername()));
            TextView emailAddress = view.findViewById(R.id.open_email_address);
            emailAddress.setText(instructions);
        }

        return view;
    }

    @Override
    public void showError(@StringRes int resourceId) {
        ToastUtils.showToast(requireContext(), getString(resourceId), Toast.LENGTH_SHORT);
    }

    @Override
    public boolean startExternalEmailView() {
        // Passes on Router's result; the presenter treats false as no client launched and shows an
        // install hint.
        return Router.startExternalEmailClient(this);
    }

    @Override
    public void showLoading() {
        loadingModal.show();
    }

    @Override
    public void hideLoading() {
        loadingModal.hide();
    }
}
