/*
 * Shows an email field, a Next button and two extra controls, and forwards what the user does to
 * the presenter that the factory builds. onCreateView wires the views, and the presenter then
 * drives them back through showError, showLoading and hideLoading. Those three methods use
 * emailInput and loadingModal, which are assigned only in onCreateView, so they depend on the view
 * having been created first.
 */
package com.torrotra.android.login.gatherpod.fromemail;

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
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;

/**
 * Fragment to gather pod information.
 */
public class GatherPodFromEmailFragment extends BaseLoginFlowFragment<GatherPodFromEmailPresenter>
    implements IGatherPodFromEmailView {

  public static final int INITIAL_VALUE = 0;

  public ErrorEditText emailInput;
  public CircularLoadingModal loadingModal;

  public static GatherPodFromEmailFragment createInstance() {
    return new GatherPodFromEmailFragment();
  }

  @Override
  public IPresenterFactory<GatherPodFromEmailPresenter> createPresenterFactory() {
    // Each call to the factory builds a fresh presenter through its no-argument constructor.
    return GatherPodFromEmailPresenter::new;
  }

  @Override
  public void hideLoading() {
    loadingModal.hide();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View rootView =
        inflater.inflate(R.layout.fragment_login_gather_pod_from_email, container, false);

    emailInput = rootView.findViewById(R.id.gather_pod_email);
    loadingModal = rootView.findViewById(R.id.loading);
    BindableButton nextButton = rootView.findViewById(R.id.next);

    nextButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onClicked(@NonNull View v) {
        // Sends the raw field text, since validation happens in the presenter's onNextClicked.
        getPresenter().onNextClicked(emailInput.getText().toString());
      }
    });

    // Links the button to the inner EditText of the error field rather than to the wrapper view.
    nextButton.bindToEditText(emailInput.getEditText());
    // Start over closes the whole activity instead of stepping back one screen in the flow.
    rootView.findViewById(R.id.start_over).setOnClickListener(v -> finishActivity());
    // Taps on the title go to the presenter's sign-in path.
    ViewUtils.addTapListener(rootView.findViewById(R.id.sign_in_title),
        () -> getPresenter().onSignInTapped(), 1, 3);

    return rootView;
  }

  @Override
  public void showError(@StringRes int messageRes) {
    emailInput.setError(messageRes);
  }

  @Override
  public void showLoading() {
    loadingModal.show();
  }
}
