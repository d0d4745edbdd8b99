/*
 * Turns a verification link into a verification step. createInstance copies the link's evt and pod
 * query parameters into the arguments, and the presenter factory passes them to
 * VerifyEmailPresenter. The presenter reports back through launchLoginFlowView or
 * launchLoginStartView. Loading and error callbacks are empty, so only the inflated layout shows
 * while verification runs.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;

public class VerifyEmailFragment extends BaseLoginFlowFragment<VerifyEmailPresenter> implements IVerifyEmailView {

    private static final String ARG_TOKEN = "token";
    private static final String ARG_POD = "pod";

    @NonNull
    public static VerifyEmailFragment createInstance(@Nullable Uri data) {
        VerifyEmailFragment instance = new VerifyEmailFragment();
        Bundle args = new Bundle();
        // With no URI the arguments stay empty, and the factory later reads null for both token
        // and pod.
        if (data != null) {
            // A link without evt stores a null token.
            args.putString(ARG_TOKEN, data.getQueryParameter("evt"));
            String pod = data.getQueryParameter("pod");
            Log.d("Email verification pod: '%s'", pod);
            // An absent or empty pod is not stored at all.
            if (pod != null && !pod.isEmpty()) {
                int index = pod.indexOf('.');
                // Keeps only the text before the first dot, so "eu1.example" becomes "eu1"; a pod
                // with no dot, or starting with one, is kept whole.
                if (index > 0) {
                    pod = pod.substring(0, index);
                }
                args.putString(ARG_POD, pod);
            }
        }
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public IPresenterFactory<VerifyEmailPresenter> createPresenterFactory() {
        Bundle arguments = getArguments();
        String token = arguments.getString(ARG_TOKEN);
        String pod = arguments.getString(ARG_POD);
        return () -> new VerifyEmailPresenter(token, pod);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_verify_email, container, false);
    }

    @Override
    public void launchLoginFlowView(@NonNull LoginFlowView view, @NonNull SimpleLoginData loginData) {
        super.launchLoginFlowView(view, loginData);
        // The hosting activity is finished once the next login-flow screen has been launched.
        finishActivity();
    }

    @Override
    public void launchLoginStartView() {
        Router.startLoginActivity(getContext());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int resourceId) {
    }
}
