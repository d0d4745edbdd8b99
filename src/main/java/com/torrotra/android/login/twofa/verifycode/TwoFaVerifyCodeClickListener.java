/*
 * Routes clicks on the verify-code screen to the presenter. Action 0 submits the code currently
 * held in the verification cells, and any other action asks for the code to be resent.
 */
package com.torrotra.android.login.twofa.verifycode;

import android.view.View;

public final class TwoFaVerifyCodeClickListener implements View.OnClickListener {
  // 0: verify the entered code, any other value: resend the code
  public final int clickAction;
  public final TwoFaVerifyCodeFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (this.clickAction) {
      case 0:
        // The presenter checks that the code has exactly six digits, so an incomplete entry only
        // shows an error.
        fragment.getPresenter().onTwoFaCodeAdded(fragment.mVerificationCodeCells.getCode());
        return;
      default:
        fragment.getPresenter().onResendClicked();
        return;
    }
  }

  public TwoFaVerifyCodeClickListener(TwoFaVerifyCodeFragment twoFaVerifyCodeFragment, int i) {
    this.clickAction = i;
    this.fragment = twoFaVerifyCodeFragment;
  }
}
