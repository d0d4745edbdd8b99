/*
 * Builds the add-number presenter from the login data and registration flag that the fragment read
 * from its arguments. Each createPresenter call returns a new presenter that holds this same
 * loginData object.
 */
package com.torrotra.android.login.twofa.addnumber;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SimpleLoginData;

public final class TwoFaAddNumberPresenterFactory implements IPresenterFactory {
  public final SimpleLoginData loginData;
  public final boolean isRegistration;

  @Override
  public final BasePresenter createPresenter() {
    SimpleLoginData loginData = this.loginData;
    boolean isRegistration = this.isRegistration;
    int noValue = TwoFaAddNumberFragment.NO_VALUE;
    return new TwoFaAddNumberPresenter(loginData, isRegistration);
  }

  public TwoFaAddNumberPresenterFactory(SimpleLoginData loginData, boolean isRegistration) {
    this.loginData = loginData;
    this.isRegistration = isRegistration;
  }
}
