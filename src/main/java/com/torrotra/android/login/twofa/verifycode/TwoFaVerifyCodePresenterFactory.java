/*
 * Builds the verify-code presenter from the login data and registration flag that the fragment
 * read from its arguments. Each createPresenter call returns a new presenter that holds this same
 * loginData object, which the presenter later updates with the entered code.
 */
package com.torrotra.android.login.twofa.verifycode;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SimpleLoginData;

public final class TwoFaVerifyCodePresenterFactory implements IPresenterFactory {
  public final SimpleLoginData loginData;
  public final boolean isRegistration;

  @Override
  public final BasePresenter createPresenter() {
    SimpleLoginData loginData = this.loginData;
    boolean isRegistration = this.isRegistration;
    int noValue = TwoFaVerifyCodeFragment.NO_VALUE;
    return new TwoFaVerifyCodePresenter(loginData, isRegistration);
  }

  public TwoFaVerifyCodePresenterFactory(SimpleLoginData loginData, boolean isRegistration) {
    this.loginData = loginData;
    this.isRegistration = isRegistration;
  }
}
