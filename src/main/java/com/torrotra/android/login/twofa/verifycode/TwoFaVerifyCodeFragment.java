/*
 * Screen where the user types the two-factor code or receives it by SMS. createInstance stores the
 * arguments and createPresenterFactory reads them back to build the presenter, so the argument
 * keys must match. onCreateView binds the code cells and the loading modal and wires the verify
 * button to action 0 and the resend button to action 1. The SMS receiver is created there,
 * registered in onResume and unregistered in onPause. A code it delivers goes to the same
 * presenter method as the verify button.
 */
package com.torrotra.android.login.twofa.verifycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.broadcast.SMSBroadcastReceiver;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.twofa.VerificationView;

public class TwoFaVerifyCodeFragment
        extends BaseLoginFlowFragment<TwoFaVerifyCodePresenter>
        implements ITwoFaVerifyCodeView
        ,SMSBroadcastReceiver.TwoFAListener {

  public static final int NO_VALUE = 0;

  public SMSBroadcastReceiver smsReceiver;
  public VerificationView mVerificationCodeCells;
  public CircularLoadingModal loadingModal;

  public static TwoFaVerifyCodeFragment createInstance(
          SimpleLoginData loginData, boolean isRegistration) {
    TwoFaVerifyCodeFragment fragment = new TwoFaVerifyCodeFragment();
    Bundle args = new Bundle();
    args.putSerializable("ARG_LOGIN_CREDENTIALS", loginData);
    args.putBoolean("IS_REGISTRATION_ARG", isRegistration);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public IPresenterFactory<TwoFaVerifyCodePresenter> createPresenterFactory() {
    SimpleLoginData loginData =
            (SimpleLoginData)getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
    boolean isRegistration = getArguments().getBoolean("IS_REGISTRATION_ARG");
    return new TwoFaVerifyCodePresenterFactory(loginData, isRegistration);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View fragmentView = inflater.inflate(R.layout.fragment_login_twofa_verify_code,
            container, false);

    // TwoFaVerifyCodeClickListener reads this field on every verify click, so it must be bound
    // before any click can happen.
    mVerificationCodeCells = fragmentView.findViewById(R.id.twofa_verification_code);
    loadingModal = fragmentView.findViewById(R.id.loading);

    fragmentView.findViewById(R.id.twofa_verification_verify).setOnClickListener(
            new TwoFaVerifyCodeClickListener(this, 0));

    fragmentView.findViewById(R.id.twofa_verification_resend).setOnClickListener(
            new TwoFaVerifyCodeClickListener(this, 1));

    mVerificationCodeCells.focus();

    // Created here but registered only in onResume, so SMS codes are delivered only while the
    // fragment is resumed.
    smsReceiver = new SMSBroadcastReceiver();
    smsReceiver.setListener(this);

    return fragmentView;
  }

  @Override
  public void showError(int message) {
    // Errors and plain messages end up as the same default toast.
    showMessage(message);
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
  public void showMessage(@StringRes int code) {
    ToastUtils.showDefaultToast(getContext(), code);
  }

  @Override
  public void on2FAReceived(String code) {
    // A code from SMS goes through the same six-digit check as a typed code.
    getPresenter().onTwoFaCodeAdded(code);
  }

  @Override
  public void onPause() {
    // The receiver is unregistered before super.onPause, the reverse of onResume, which registers
    // it after super.onResume.
    smsReceiver.unregisterReceiver(getContext());
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    smsReceiver.registerReceiver(getContext());
  }

}
