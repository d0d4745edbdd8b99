/*
 * Screen where the user enters a country code and phone number to add as the two-factor number.
 * createInstance stores the login data and registration flag as arguments, and
 * createPresenterFactory reads them back to build the presenter, so the argument keys must match
 * in both places. onCreateView binds the two fields, which onSubmitClicked reads and hands to the
 * presenter. Loading and error calls from the presenter go to the loading modal and a toast.
 */
package com.torrotra.android.login.twofa.addnumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class TwoFaAddNumberFragment
        extends BaseLoginFlowFragment<TwoFaAddNumberPresenter>
        implements ITwoFaAddNumberView {

  public static final int NO_VALUE = 0;

  public CircularLoadingModal loadingModal;
  public EditText countryCodeField;
  public EditText phoneNumberField;

  public static TwoFaAddNumberFragment createInstance(
          SimpleLoginData loginData, boolean isRegistration) {
    TwoFaAddNumberFragment fragment = new TwoFaAddNumberFragment();
    Bundle args = new Bundle();
    args.putSerializable("ARG_LOGIN_CREDENTIALS", loginData);
    args.putBoolean("IS_REGISTRATION_ARG", isRegistration);
    fragment.setArguments(args);
    return fragment;
  }

  // Called by the submit button's click listener.
  public static void onSubmitClicked(TwoFaAddNumberFragment fragment, View view) {
    // Passes the raw field text; defaulting the country code and validating the number happen in
    // the presenter, so empty fields arrive there as empty strings.
    fragment.getPresenter().onSubmitClicked(fragment.countryCodeField.getText().toString(),
            fragment.phoneNumberField.getText().toString());
  }

  @Override
  public IPresenterFactory<TwoFaAddNumberPresenter> createPresenterFactory() {
    // Relies on the arguments written by createInstance, under the same key strings.
    SimpleLoginData loginData =
            (SimpleLoginData)getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
    boolean isRegistration = getArguments().getBoolean("IS_REGISTRATION_ARG");
    return new TwoFaAddNumberPresenterFactory(loginData,isRegistration);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View fragmentView = inflater.inflate(R.layout.fragment_login_twofa_add_number,
            container, false);

    phoneNumberField = fragmentView.findViewById(R.id.twofa_add_phone_number);
    countryCodeField = fragmentView.findViewById(R.id.twofa_add_phone_country_code);
    loadingModal = fragmentView.findViewById(R.id.loading);
    // Focus starts on the phone number rather than the country code, which may be left empty.
    phoneNumberField.requestFocus();

    View addButton = fragmentView.findViewById(R.id.twofa_add_submit);
    // MultiClickListener is given this fragment; the submit handler is the static onSubmitClicked
    // above.
    addButton.setOnClickListener(new MultiClickListener(this));

    return fragmentView;
  }

  @Override
  public void showError(int message) {
    ToastUtils.showDefaultToast(getContext(), message);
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
