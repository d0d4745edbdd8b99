/*
 * Shows the pod-name entry screen of the login flow and forwards user actions to
 * GatherPodFromInputPresenter, which reports back through showError, showLoading and hideLoading.
 * createInstance stores the login data in the arguments bundle. createPresenterFactory reads it
 * back from there and hands it to GatherPodFromInputAdapter, which builds the presenter.
 * onCreateView wires the next button, the start-over and personal-account buttons, and taps on the
 * sign-in title.
 */
package com.torrotra.android.login.gatherpod.frominput;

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
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;

/**
 * Fragment for gather from input.
 *
 */
public class GatherPodFromInputFragment extends BaseLoginFlowFragment<GatherPodFromInputPresenter> implements IGatherPodFromInputView {

    // Members
    public CircularLoadingModal mLoading;
    public ErrorEditText mPodEditText;
    public static final int ZERO_INDEX = 0;

    /**
     * Creates a new instance of this class.
     *
     * @return A new instance of this class.
     */
    public static GatherPodFromInputFragment createInstance(SimpleLoginData simpleLoginData) {
        GatherPodFromInputFragment fragment = new GatherPodFromInputFragment();
        Bundle args = new Bundle();
        // createPresenterFactory reads this same key back; if the keys differ, the presenter gets
        // null login data.
        args.putSerializable("ARG_LOGIN_CREDENTIALS", simpleLoginData);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public IPresenterFactory<GatherPodFromInputPresenter> createPresenterFactory() {
        SimpleLoginData simpleLoginData = (SimpleLoginData) getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
        return new GatherPodFromInputAdapter(simpleLoginData);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_gather_pod_from_input, container, false);

        mPodEditText = v.findViewById(R.id.gather_pod_podname);
        mLoading = v.findViewById(R.id.loading);

        BindableButton nextButton = v.findViewById(R.id.next);
        nextButton.bindToEditText(mPodEditText.getEditText());
        nextButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(@NonNull View aView) {
                // Passes the raw text; the presenter does the empty and format checks.
                getPresenter().onNextClicked(mPodEditText.getText().toString());
            }
        });

        // The action codes pick the handler branch: 0 finishes the activity, and 1 runs the
        // personal-account setup.
        v.findViewById(R.id.start_over).setOnClickListener(new GatherPodClickHandler(this, 0));
        v.findViewById(R.id.button_personal_account).setOnClickListener(new GatherPodClickHandler(this, 1));

        // The adapter built from the fragment handles these taps by calling the presenter's
        // onSignInTapped.
        ViewUtils.addTapListener(v.findViewById(R.id.sign_in_title), new GatherPodFromInputAdapter(this), 1, 3);
        return v;
    }

    @Override
    public void showError(@StringRes int error) {
        // The message shows as the field's own error, so the user can fix the pod name in place.
        mPodEditText.setError(error);
    }

    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.hide();
    }
}
