/*
 * Checks the entered phone number and starts either the registration or the login add-number flow.
 * It stores the number on the login data it holds. Failures become toasts through the view proxy.
 */
package com.torrotra.android.login.twofa.addnumber;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.twofa.TwoFaNumberException;
import com.torrotra.android.utils.Validator;

import org.apache.commons.lang.StringUtils;

class TwoFaAddNumberPresenter extends BaseLoginFlowPresenter<ITwoFaAddNumberView> {
  public SimpleLoginData loginData;
  public boolean isRegistration;

  public TwoFaAddNumberPresenter(SimpleLoginData loginData, boolean isRegistration) {
    super(new ITwoFaAddNumberView.Proxy());
    this.loginData = loginData;
    this.isRegistration = isRegistration;
  }

  @Override
  public void handleSubscriptionFailure(Throwable throwable) {
    // A TwoFaNumberException whose type is not LOCKED_OUT shows nothing, while any other throwable
    // shows the generic add-number error.
    if (throwable instanceof TwoFaNumberException) {
      if(((TwoFaNumberException)throwable).getFailureType()
              == TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT) {
        getView().showError(R.string.str_twofa_verify_code_locked_out);
      }
    }
    else {
      getView().showError(R.string.str_twofa_add_there_was_an_error_adding_number);
    }
  }

  public void onSubmitClicked(String countryCode, String phoneNumber) {
    // An empty or null country code defaults to 1, so 5551234567 entered with no code is checked
    // as 15551234567.
    if (StringUtils.isEmpty(countryCode)) {
      countryCode = "1";
    }
    String fullPhoneNumber = countryCode + phoneNumber;
    if (!Validator.isValidPhoneNumber(fullPhoneNumber)) {
      getView().showError(R.string.str_act_login_please_enter_a_valid_phone_number);
    }
    else {
      // The combined number is stored on loginData before subscribing, so the flow sends the code
      // and the number together.
      loginData.setPhoneNumber(fullPhoneNumber);
      subscribeToObservable(isRegistration
              ? LoginFlow.registrationAddTwoFaNumber(loginData)
              : LoginFlow.loginAddTwoFaNumber(loginData));
    }
  }
}
