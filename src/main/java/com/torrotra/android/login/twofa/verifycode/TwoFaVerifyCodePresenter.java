/*
 * Checks the entered two-factor code and starts the verify flow, or requests a resend. The flag
 * given at construction picks the registration or the login variant. Failures become specific
 * toasts according to the exception type, and any other throwable goes to the base presenter. A
 * success that leads to a verify-code screen is treated as a confirmed resend, while any other
 * transition goes to the base handler.
 */
package com.torrotra.android.login.twofa.verifycode;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.TwoFaNumberException;

import org.apache.commons.lang.StringUtils;

class TwoFaVerifyCodePresenter extends BaseLoginFlowPresenter<ITwoFaVerifyCodeView> {
  public SimpleLoginData loginData;
  public boolean isRegistration;

  public TwoFaVerifyCodePresenter(SimpleLoginData loginData, boolean isRegistration) {
    super(new ITwoFaVerifyCodeView.Proxy());
    this.loginData = loginData;
    this.isRegistration = isRegistration;
  }

  @Override
  public void handleSubscriptionFailure(Throwable throwable) {
    if (throwable instanceof TraditionalLoginManager.TraditionalLoginException) {
      TraditionalLoginManager.TraditionalLoginException traditionalException =
              (TraditionalLoginManager.TraditionalLoginException)throwable;
      // INVALID_LOGIN shows the same failed-verification message as INCORRECT_2FA below; failure
      // types with no case here show nothing.
      switch (traditionalException.getFailureType()) {
        case INVALID_LOGIN:
          getView().showError(R.string.str_act_login_failed_verifying_2fa_code);
          break;
        case CODE_EXPIRED:
          getView().showError(R.string.str_act_login_the_two_factor_auth_code_expired);
          break;
        case LOCKED_OUT:
          getView().showError(R.string.str_act_login_sorry_you_ve_tried_to_sign_in_many_times);
          break;
        default:
          break;
      }
    }
    else if (throwable instanceof TwoFaNumberException) {
      TwoFaNumberException twoFaNumberException = (TwoFaNumberException) throwable;
      switch (twoFaNumberException.getFailureType()) {
        case LOCKED_OUT:
          getView().showError(R.string.str_twofa_verify_code_locked_out);
          break;
        case INCORRECT_2FA:
          getView().showError(R.string.str_act_login_failed_verifying_2fa_code);
          break;
        default:
          //not reachable
      }
    }
    else {
      super.handleSubscriptionFailure(throwable);
    }
  }

  public void onResendClicked() {
    // On the login path, a phone number already on loginData selects the registered-login resend;
    // with no number, the plain login resend is used.
    subscribeToObservable(isRegistration
            ? LoginFlow.registrationResendTwoFaCode(loginData)
            : (loginData.getPhoneNumber() != null
                  ? LoginFlow.registeredLoginResendTwoFaCode(loginData)
                  : LoginFlow.loginResendTwoFaCode(loginData)));
  }

  public void onTwoFaCodeAdded(String userEnteredCode) {
    // Only exactly six digits pass. 123456 is submitted, while 12345 or 12a456 shows the
    // invalid-code error, and StringUtils.isNumeric returns false for null.
    if (StringUtils.isNumeric(userEnteredCode) && userEnteredCode.length() == 6) {
      // Stored on loginData because the verify request reads the code from there.
      loginData.setTwofa(userEnteredCode);
      subscribeToObservable(isRegistration
                      ? LoginFlow.registrationVerifyTwoFaCode(loginData)
                      : LoginFlow.loginVerifyTwoFaCode(loginData));
    }
    else {
      getView().showError(R.string.str_act_login_invalid_two_fa_code);
    }
  }

  @Override
  public void handleSubscriptionSuccess(LoginFlowResponse response) {
    // A transition to either verify-code screen is not passed to the base handler; only the
    // resent-code message is shown.
    if (response.getScreenTransition() == LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN
            || response.getScreenTransition() == LoginFlowView.TWO_FA_VERIFY_CODE_REGISTRATION) {
      getView().showMessage(R.string.str_twofa_verify_the_code_has_been_resent);
    }
    else {
      super.handleSubscriptionSuccess(response);
    }
  }
}
